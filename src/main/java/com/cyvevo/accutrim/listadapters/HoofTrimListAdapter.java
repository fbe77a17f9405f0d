/*
 * Feeds an ExpandableListView with hoof trim visits, one group per entry titled by animal name and
 * one child row per lesion. getGroupView and getChildView inflate a fresh row on every call and
 * ignore convertView. Each group view expands its own group, so groups open as they are drawn. The
 * header is dark when the "darkMode" preference is on, follows system night mode when
 * "defaultMode" is on, and is light otherwise. The owner fills the adapter with addItems and
 * empties it with clearItems.
 */
package com.cyvevo.accutrim.listadapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.cyvevo.accutrim.R;
import com.cyvevo.accutrim.databinding.ListsListGroupBinding;
import com.cyvevo.accutrim.databinding.ListsListItemBinding;
import com.cyvevo.accutrim.viewmodels.HoofTrimListLesionsView;
import com.cyvevo.accutrim.viewmodels.HooftrimListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import com.cyvevo.accutrim.util.SharedPreferenceController;

/**
 * Hoof Trim List Adapter. Expandable list of hoof trim visits,
 * grouped by animal with their lesions as children.
 */
public class HoofTrimListAdapter extends BaseExpandableListAdapter
{
    /**
     * Starts empty so all counts are zero before addItems is called.
     */
    private ArrayList<HooftrimListView> items = new ArrayList<HooftrimListView>();
    /**
     * A weak reference, so the adapter does not keep the activity alive; it is read only for color
     * resources.
     */
    private WeakReference<Activity> activity;
    private Context context;
    private boolean darkMode = false;

    public HoofTrimListAdapter(Activity activity, Context context)
    {
        this.activity = new WeakReference<>(activity);
        this.context  = context;
    }

    /**
     * Replaces the list by reference rather than copying it; null becomes an empty list.
     */
    public void addItems(ArrayList<HooftrimListView> items)
    {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    /**
     * Empties the list object last handed to addItems, which the caller may also hold.
     */
    public void clearItems()
    {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount()
    {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // Relies on each group's lesions list being non-null; its size is the number of child
        // rows.
        return items.get(groupPosition).lesions.size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return items.get(groupPosition).lesions.get(childPosition);
    }

    /**
     * Ids are plain positions, which matches hasStableIds returning false.
     */
    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition,
                             boolean isExpanded, View convertView, ViewGroup parent)
    {
        // convertView is not reused, so a new header view is inflated on every call.
        LayoutInflater inflter = LayoutInflater.from(parent.getContext());
        ListsListGroupBinding binding = ListsListGroupBinding.inflate(inflter, parent, false);
        View listGroup = binding.getRoot();
        // The holder is stored as the tag and read back in each branch below.
        listGroup.setTag(new GroupHolder(binding));

        // Determine what the current UI mode is and take action accordingly for the selected background.
        darkMode = SharedPreferenceController.getBooleanFromPreferences(context, "darkMode", false);
        if (darkMode)
        {
            GroupHolder groupHolder = (GroupHolder) listGroup.getTag();
            HooftrimListView group = (HooftrimListView)getGroup(groupPosition);
            // Each branch sets the title, expands this group in the parent, and then colors the
            // header; the cast means the parent must be an ExpandableListView.
            groupHolder.binding.txtTitle.setText(group.animalName);
            ( (ExpandableListView) parent).expandGroup(groupPosition);
            binding.getRoot().setBackgroundColor(activity.get().getResources().getColor(R.color.listGroupHeaderDark));
        }
        else
        {

            // Consulted only when "darkMode" is off; the system night bits then choose between the
            // dark and light header colors.
            if(SharedPreferenceController.getBooleanFromPreferences(context, "defaultMode", false))
            {
            switch (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
            {
                case Configuration.UI_MODE_NIGHT_NO:
                    GroupHolder groupHolder = (GroupHolder) listGroup.getTag();
                    HooftrimListView group = (HooftrimListView)getGroup(groupPosition);
                    groupHolder.binding.txtTitle.setText(group.animalName);
                    ( (ExpandableListView) parent).expandGroup(groupPosition);
                    binding.getRoot().setBackgroundColor(activity.get().getResources().getColor(R.color.listGroupHeader));

                break;

                case Configuration.UI_MODE_NIGHT_YES:
                    groupHolder = (GroupHolder) listGroup.getTag();
                    group = (HooftrimListView)getGroup(groupPosition);
                    groupHolder.binding.txtTitle.setText(group.animalName);
                    ( (ExpandableListView) parent).expandGroup(groupPosition);
                    binding.getRoot().setBackgroundColor(activity.get().getResources().getColor(R.color.listGroupHeaderDark));
                break;
            }
            }
            else
            {
                // With neither preference set, the header gets the light color.
                GroupHolder groupHolder = (GroupHolder) listGroup.getTag();
                HooftrimListView group = (HooftrimListView) getGroup(groupPosition);
                groupHolder.binding.txtTitle.setText(group.animalName);
                ((ExpandableListView) parent).expandGroup(groupPosition);
                binding.getRoot().setBackgroundColor(activity.get().getResources().getColor(R.color.listGroupHeader));
            }
        }
        return binding.getRoot();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent)
    {
        // Child rows are likewise inflated fresh on every call.
        LayoutInflater inflter = LayoutInflater.from(parent.getContext());
        ListsListItemBinding binding = ListsListItemBinding.inflate(inflter, parent, false);
        View listItem = binding.getRoot();
        listItem.setTag(new ItemHolder(binding));

        ItemHolder itemHolder = (ItemHolder) listItem.getTag();

        HoofTrimListLesionsView item = (HoofTrimListLesionsView) getChild(groupPosition, childPosition);
        itemHolder.binding.txtEvent.setText(item.Event);
        itemHolder.binding.txtLesion.setText(item.Lesion);
        itemHolder.binding.txtLimb.setText(item.Limb);
        itemHolder.binding.txtRecheckDate.setText(item.RecheckDate);
        itemHolder.binding.txtRecheck.setText(item.Recheck);
        // Severity is turned into text by concatenating it with an empty string, so a value of 2
        // shows "2".
        itemHolder.binding.txtSeverity.setText(item.Severity + "");
        // Boolean flags show as the yes or no string resources.
        itemHolder.binding.txtTheraTrim.setText(item.TheraTrim ? R.string.yes : R.string.no);
        itemHolder.binding.txtTopical.setText(item.Topical ? R.string.yes : R.string.no);
        itemHolder.binding.txtTreatment.setText(item.Treatment);

        return binding.getRoot();
    }

    /**
     * Lesion rows are display-only and report themselves as not selectable.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return false;
    }

    /**
     * Wraps the header binding so its views can be reached from the view tag.
     */
    public static class GroupHolder
    {
        ListsListGroupBinding binding;

        public GroupHolder(ListsListGroupBinding binding)
        {
            this.binding = binding;
        }
    }

    /**
     * Wraps the lesion row binding in the same way for child views.
     */
    public static class ItemHolder
    {
        ListsListItemBinding binding;

        public ItemHolder(ListsListItemBinding b)
        {
            binding = b;
        }
    }
}
