/*
 * Shows one row per sync log in a RecyclerView: the sync type as readable text, a success or
 * failure marker, and the last sync time. Rows alternate between a grey and a transparent
 * background. The grey shade depends on the "darkMode" preference, which is read on each bind.
 * Entries without a last sync date show an empty row.
 */
package com.cyvevo.accutrim.listadapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvevo.accutrim.R;
import com.cyvevo.accutrim.databinding.ListItemSyncDetailsBinding;
import com.cyvevo.accutrim.viewmodels.SyncDetailsViewModel;

import database.dataprovider.ApiServiceBroker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import com.cyvevo.accutrim.util.SharedPreferenceController;

public class SyncDetailsAdapter extends RecyclerView.Adapter<SyncDetailsAdapter.SyncDetailsViewHolder>
{
    /**
     * The constructor replaces this with the caller's list, kept by reference.
     */
    ArrayList<SyncDetailsViewModel> lstSyncLogs = new ArrayList<>();
    private Context context;
    private ApiServiceBroker mApiService;
    private Long herdId;
    private boolean darkMode = false;

    public SyncDetailsAdapter(
            ArrayList<SyncDetailsViewModel> results,
            Context context,
            ApiServiceBroker apiServiceBroker,
            Long herdId)
    {
        this.lstSyncLogs = results;
        this.context = context;
        this.mApiService = apiServiceBroker;
        this.herdId = herdId;
    }

    @Override
    public int getItemCount()
    {
        return lstSyncLogs.size();
    }

    @Override
    public SyncDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflate the layout for the individual list item.
        ListItemSyncDetailsBinding itemBinding = ListItemSyncDetailsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        // Create a new ViewHolder with the layout.
        return new SyncDetailsViewHolder(itemBinding);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onBindViewHolder(SyncDetailsViewHolder holder, int position)
    {
        SyncDetailsViewModel item = lstSyncLogs.get(position);

        // Re-read on every bind, so a preference change shows on rows as they are redrawn.
        darkMode = SharedPreferenceController.getBooleanFromPreferences(context, "darkMode", false);
        if (darkMode)
        {
            // Even positions get grey and odd ones transparent, so positions 0 and 2 are grey and
            // position 1 is transparent.
            holder.binding.contMain.setBackgroundResource(position % 2 == 0 ? R.drawable.button_rect_list_dark_grey : R.drawable.button_rect_list_transparent);
        }
        else
        {
            holder.binding.contMain.setBackgroundResource(position % 2 == 0 ? R.drawable.button_rect_list_light_grey : R.drawable.button_rect_list_transparent);
        }

        // Name, result and date are set only when a last sync date exists, and cleared otherwise.
        if (item.getLastSyncDate() != null)
        {
            // Underscores become spaces, then only the first letter stays upper case, so
            // "HOOF_TRIM" gives "Hoof trim".
            if (item.getSyncType().contains("_"))
            {
                String syncText = String.join(" ", item.getSyncType().split("_"));
                holder.binding.txtName.setText(syncText.substring(0, 1).toUpperCase() + syncText.substring(1).toLowerCase());
            }
            else
            {
                // The same capitalisation without splitting, so "ANIMALS" gives "Animals".
                holder.binding.txtName.setText(item.getSyncType().substring(0, 1).toUpperCase() + item.getSyncType().substring(1).toLowerCase());
            }

            // Exactly one of the two result markers is left visible.
            if (item.isSyncResult())
            {
                holder.binding.txtSuccessResult.setVisibility(View.VISIBLE);
                holder.binding.txtNotSuccessResult.setVisibility(View.GONE);
            }
            else
            {
                holder.binding.txtNotSuccessResult.setVisibility(View.VISIBLE);
                holder.binding.txtSuccessResult.setVisibility(View.GONE);
            }

            // A new formatter is made per bind with a fixed day/month/year hour:minute pattern in
            // the device time zone, applied to the date after toDate.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            holder.binding.txtLastSyncDate.setText(sdf.format(item.getLastSyncDate().toDate()));
        }
        else
        {
            // Every field is reset here because recycled holders may still show another entry's
            // values.
            holder.binding.txtName.setText("");
            holder.binding.txtSuccessResult.setVisibility(View.GONE);
            holder.binding.txtNotSuccessResult.setVisibility(View.GONE);
            holder.binding.txtLastSyncDate.setText("");
        }
    }

    static class SyncDetailsViewHolder extends RecyclerView.ViewHolder
    {
        ListItemSyncDetailsBinding binding;

        public SyncDetailsViewHolder(ListItemSyncDetailsBinding binding)
        {
            super(binding.getRoot()); // Call the super constructor with the binding.root
            this.binding = binding;
        }
    }
}
