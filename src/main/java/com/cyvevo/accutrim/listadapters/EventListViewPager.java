/*
 * Supplies the fragments of a tab pager for one herd: a trim visit fragment and a list visit
 * fragment, each created from the same herd.
 */
package com.cyvevo.accutrim.listadapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cyvevo.accutrim.fragments.ListVisitFragment;
import com.cyvevo.accutrim.fragments.TrimVisitFragment;

import model.Herd;

/**
 * Displays an event tabbed view for trim and list visits
 */
public class EventListViewPager extends FragmentStatePagerAdapter
{
    private int mNumOfTabs;
    private FragmentManager fragmentManager;
    private Herd mHerd;

    public EventListViewPager(@NonNull FragmentManager fm, int numOfTabs, Herd herd)
    {
        // With this behavior only the shown fragment reaches the resumed state; the others stay
        // started.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mNumOfTabs = numOfTabs;
        this.mHerd = herd;
        this.fragmentManager = fm;
    }

    @NonNull
    @Override
    public Fragment getItem(int position)
    {
        Fragment f;
        switch(position)
        {
            // Position 1 is the list visit tab; position 0 and any other position fall through to
            // the trim visit tab.
            case 1: f = ListVisitFragment.newInstance(mHerd); break;
            case 0:
            default: f = TrimVisitFragment.newInstance(mHerd);
        }
        return f;
    }

    @Override
    public int getCount()
    {
        // The count is whatever the caller passed, so positions past 1 also show trim visit
        // fragments.
        return mNumOfTabs;
    }

    // In order for the notifyDataSetChanged() to work we need to return POSITION_NONE from this method.
    @Override
    public int getItemPosition(Object object)
    {
        return POSITION_NONE;
    }
}
