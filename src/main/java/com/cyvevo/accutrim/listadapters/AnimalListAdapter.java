/*
 * Shows a list of animals in a RecyclerView, one row per animal with its ear tag, its number and
 * name, and its last calving date with parity. Rows use a dark layout and dark colors when the
 * "darkMode" preference is on, or when "defaultMode" is on and the system is in night mode.
 * Tapping a row records its position as the single selection and redraws the whole list, so only
 * that row gets the selected colors. The tapped animal is then passed to the fragment. updateItem
 * and clearData let the owner change the shown data afterwards.
 */
package com.cyvevo.accutrim.listadapters;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvevo.accutrim.R;
import com.cyvevo.accutrim.activities.TrimVisitActivity;
import com.cyvevo.accutrim.databinding.ListItemAnimalSearchBinding;
import com.cyvevo.accutrim.fragments.AnimalListFragment;

import java.util.ArrayList;
import java.util.List;

import model.Animals;

import org.joda.time.format.DateTimeFormat;

import com.cyvevo.accutrim.util.SharedPreferenceController;

public class AnimalListAdapter
        extends RecyclerView.Adapter<AnimalListAdapter.AnimalListViewHolder>
{
    /**
     * Backing list, stored as the caller's own list object; updateItem and clearData change it in
     * place.
     */
    private List<Animals> lstAnimals;
    private TrimVisitActivity mActivity;
    private AnimalListFragment frag;
    private AnimalListViewHolder previousHolder = null;
    /**
     * Adapter position of the selected row; -1 matches no position, so every row starts with
     * default colors.
     */
    private int lastSelectedPosition = -1;
    /**
     * Set again each time a holder is created: the "darkMode" preference, or the system night mode
     * when DEFAULT_MODE is on. setDefaultBackground uses whichever value was set last.
     */
    private boolean darkMode;

    /**
     * Preference key that makes rows follow the system night mode when "darkMode" itself is off.
     */
    public static final String DEFAULT_MODE = "defaultMode";
    private Context context;

    /**
     * Holds the row binding so each bind reaches its views without lookups.
     */
    public static class AnimalListViewHolder extends RecyclerView.ViewHolder
    {
       ListItemAnimalSearchBinding binding;

        public AnimalListViewHolder(ListItemAnimalSearchBinding b)
        {
            super(b.getRoot()); // Call the super constructor with the binding.root
            binding = b;
        }
    }

    /**
     * context is used for preferences and color resources, and frag receives each tapped animal
     * through setSelectedAnimal.
     */
    public AnimalListAdapter(ArrayList<Animals> allItems, Context context, TrimVisitActivity activity, AnimalListFragment frag)
    {
        this.lstAnimals = allItems;
        this.context = context;
        this.mActivity = activity;
        this.frag = frag;

        // To avoid a null pointer.
        if(allItems == null)
        {
            this.lstAnimals = new ArrayList<>();
        }
    }

    /**
     * The light layout is inflated first and kept unless dark mode applies. In that case the dark
     * layout is inflated and bound with the same binding class, so both layouts must carry the
     * view ids that binding expects.
     */
    @NonNull
    @Override
    public AnimalListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {

        // Inflate the layout for the individual list item.
        ListItemAnimalSearchBinding itemBinding = ListItemAnimalSearchBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Create a new ViewHolder with the layout.
        AnimalListViewHolder holder = new AnimalListViewHolder(itemBinding);

        // Overwrites the shared darkMode field on every holder creation; setDefaultBackground
        // later reads it for all rows.
        darkMode = SharedPreferenceController.getBooleanFromPreferences(context, "darkMode", false);
        if (darkMode)
        {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.list_item_animal_search_dark_mode, parent, false);
            if (view != null)
            {
                ListItemAnimalSearchBinding binding = ListItemAnimalSearchBinding.bind(view);
                holder = new AnimalListViewHolder(binding);
            }
        }
        else if (SharedPreferenceController.getBooleanFromPreferences(context, DEFAULT_MODE, false))
        {
            // Only the night bits of uiMode are compared; night "no" keeps the light holder and
            // leaves darkMode false.
            switch (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
            {
                case Configuration.UI_MODE_NIGHT_NO:
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    // Marks the adapter dark so default row colors match the dark layout.
                    darkMode = true;
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    View view = inflater.inflate(R.layout.list_item_animal_search_dark_mode, parent, false);
                    if (view != null)
                    {
                        ListItemAnimalSearchBinding binding = ListItemAnimalSearchBinding.bind(view);
                        holder = new AnimalListViewHolder(binding);
                    }
                    break;
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AnimalListViewHolder holder, int position)
    {
        Animals item = lstAnimals.get(position);

        if (item.getEartag() != null)
        {
            holder.binding.txtAnimalName.setText(item.getEartag());
        }

        // numberAndName collects number and name, and subName ends up equal to it. Number 12 and
        // name Bella give "12 - Bella", a name alone gives "Bella", and neither gives "".
        String numberAndName = "";
        String subName = "";
        if (item.getNumber() != null)
        {
            numberAndName += item.getNumber().toString();
            subName += numberAndName;
        }

        if (item.getName() != null)
        {
            numberAndName += "".equals(numberAndName) ? item.getName() : " - " + item.getName();
            subName = numberAndName;
        }

        holder.binding.txtAnimalSubName.setText(subName);
        String calvingAndParity = "";

        // The calving date is printed in Joda's locale short date style and followed by a space
        // before any parity.
        if (item.getLastCalvingDate() != null)
        {
            calvingAndParity += DateTimeFormat.shortDate().print(item.getLastCalvingDate().getMillis()) + " ";
        }

        if (item.getParity() != null)
        {
            // Parity is wrapped in brackets, so parity 3 gives "(3)" after the date.
            calvingAndParity += "(" + item.getParity() + ")";
        }

        holder.binding.txtAnimalParity.setText(calvingAndParity);
        // calvingAndParity still holds the initial literal when nothing was appended, so the
        // parity line is hidden then.
        holder.binding.txtAnimalParity.setVisibility(calvingAndParity == "" ? View.GONE:View.VISIBLE);
        // && binds tighter than ||, so the sub-name line is hidden only when calving or parity
        // text exists but number and name are both missing.
        holder.binding.txtAnimalSubName.setVisibility(calvingAndParity == "" || numberAndName != null && numberAndName != "" ? View.VISIBLE:View.GONE);

        // The listener captures the position at bind time; because onClick rebinds every row, the
        // captured value is refreshed on the next bind.
        holder.binding.contMain.setOnClickListener(v ->
        {
            onClick(holder, item, position);
        });

        // Colors are set on every bind because recycled holders may still carry the selected
        // colors of another row.
        if(lastSelectedPosition == position)
        { // Selected background
            setSelectedBackground(holder);
        }
        else
        {
            setDefaultBackground(holder);
        }
    }

    @Override
    public int getItemCount()
    {
        return lstAnimals.size();
    }

    /**
     * Records the tapped position before notifying. notifyDataSetChanged then rebinds every row,
     * so the old selection loses its highlight and the new one gets it, and only afterwards is the
     * fragment told of the animal.
     */
    private void onClick(AnimalListViewHolder holder, Animals item, int thisAnimalPosition)
    { // Control each on click on the AnimalListFragment.

        previousHolder = holder;
        lastSelectedPosition = thisAnimalPosition;

        // Update the display.
        notifyDataSetChanged();
        frag.setSelectedAnimal(item);
    }

    /**
     * Replaces the row of the animal with the same local id; an animal not in the list is ignored.
     */
    public void updateItem(Animals selectedItem) {
        // The loop goes on after a match, so every entry with an equal local id is replaced and
        // redrawn.
        for (int i = 0; i < lstAnimals.size(); i++) {
            if (selectedItem.getLocalId().equals(lstAnimals.get(i).getLocalId())) {
                lstAnimals.set(i, selectedItem);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Selected rows always use the blue selection color and title text color, whatever darkMode
     * holds.
     */
    private void setSelectedBackground(AnimalListViewHolder holder)
    {
        holder.binding.contMain.setBackgroundColor(context.getResources().getColor(R.color.blue_selection));
        holder.binding.txtAnimalName.setTextColor(context.getResources().getColor(R.color.colorTitle));
        holder.binding.txtAnimalSubName.setTextColor(context.getResources().getColor(R.color.colorTitle));
        holder.binding.txtAnimalParity.setTextColor(context.getResources().getColor(R.color.colorTitle));
    }

    /**
     * Colors follow darkMode as onCreateViewHolder last set it.
     */
    private void setDefaultBackground(AnimalListViewHolder holder)
    {
        if (darkMode)
        {
            holder.binding.contMain.setBackgroundColor(context.getResources().getColor(R.color.black));
            holder.binding.txtAnimalName.setTextColor(context.getResources().getColor(R.color.white));
            holder.binding.txtAnimalSubName.setTextColor(context.getResources().getColor(R.color.white));
            holder.binding.txtAnimalParity.setTextColor(context.getResources().getColor(R.color.white));
        }
        else
        {
            holder.binding.contMain.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.binding.txtAnimalName.setTextColor(context.getResources().getColor(R.color.textColor));
            holder.binding.txtAnimalSubName.setTextColor(context.getResources().getColor(R.color.textColor));
            holder.binding.txtAnimalParity.setTextColor(context.getResources().getColor(R.color.textColor));
        }
    }

    /**
     * Clearing empties the list object passed to the constructor, which the caller may still hold.
     * A fresh list then replaces it and the view is redrawn empty.
     */
    public void clearData()
    {
        lstAnimals.clear();
        lstAnimals = new ArrayList<Animals>();
        notifyDataSetChanged();
    }
}
