/*
 * Lists visit dates in a RecyclerView, and tapping a date opens the trim visit screen for that
 * visit. The visit reaches the new activity through TrimVisitActivity.DataHolder, which is filled
 * just before the activity starts.
 */
package com.cyvevo.accutrim.listadapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvevo.accutrim.activities.TrimVisitActivity;
import com.cyvevo.accutrim.databinding.ListItemVisitInfoBinding;

import java.util.ArrayList;
import java.util.List;

import model.Visit;

import org.joda.time.format.DateTimeFormat;

public class VisitDateListAdapter
        extends RecyclerView.Adapter<VisitDateListAdapter.VisitDateViewHolder>
{
    /**
     * The caller's list, kept by reference; clearData empties it in place.
     */
    private List<Visit> lstVisit;
    private Context context;

    public static class VisitDateViewHolder extends RecyclerView.ViewHolder
    {
        ListItemVisitInfoBinding binding;

        public VisitDateViewHolder(ListItemVisitInfoBinding b)
        {
            super(b.getRoot()); // Call the super constructor with the binding.root
            this.binding = b;
        }
    }

    public VisitDateListAdapter(ArrayList<Visit> allItems, Context context)
    {
        this.lstVisit = allItems;
        this.context = context;

        // To avoid a null pointer.
        if(allItems == null)
        {
            this.lstVisit = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public VisitDateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Inflate the layout for the individual list item.
        ListItemVisitInfoBinding itemBinding = ListItemVisitInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        // Create a new ViewHolder with the layout.
        return new VisitDateViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull VisitDateViewHolder holder, int position)
    {
        Visit item = lstVisit.get(position);

        if (item.getVisitDate() != null)
        {
            // Printed in Joda's locale medium date style. A missing date gives an empty label, so
            // a recycled holder does not keep an old date.
            holder.binding.txtVisitDate.setText(DateTimeFormat.mediumDate().print(item.getVisitDate()));
        }
        else
        {
            holder.binding.txtVisitDate.setText("");
        }
        // Only the date text is clickable, and it opens the visit captured at bind time.
        holder.binding.txtVisitDate.setOnClickListener(v ->
        {
            onClick(item);
        });
    }

    @Override
    public int getItemCount()
    {
        return lstVisit.size();
    }

    /**
     * The visit is placed in the data holder before startActivity. The new-task flag lets the
     * activity start even when context is not an Activity.
     */
    private void onClick(Visit item)
    {
        Intent intent = new Intent(context, TrimVisitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TrimVisitActivity.DataHolder.setData(item);
        context.startActivity(intent);
    }

    /**
     * Empties the shared list, swaps in a new one and redraws the list empty.
     */
    public void clearData()
    {
        lstVisit.clear();
        lstVisit = new ArrayList<Visit>();
        notifyDataSetChanged();
    }
}
