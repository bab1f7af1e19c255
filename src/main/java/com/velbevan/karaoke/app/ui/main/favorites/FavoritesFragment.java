/*
 * Favorites screen with two tabs, "my lists" and "suggested", each backed by a child fragment in a
 * ViewPager. When the UI is built, the pager gets an adapter over the ITEMS table, and the tab
 * strip is linked to the pager. A tab listener closes the activity's action mode whenever a tab
 * loses selection, so a selection begun on one page does not carry over to the other. The listener
 * is registered in onUICreated and removed in onDestroyUI.
 */
package com.velbevan.karaoke.app.ui.main.favorites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velbevan.karaoke.app.ui.main.favorites.suggested.SuggestedFavoritesFragment;
import com.velbevan.karaoke.app.ui.main.favorites.user.UserFavoritesFragment;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.app.ActivityExtended;
import llc.dalistudio.extensions.android.app.FragmentExtended;
import llc.dalistudio.extensions.android.widget.SimpleFragmentPagerAdapter;

public class FavoritesFragment extends FragmentExtended
{
    /**
     * Array order sets the tab and page order: index 0 is the user's lists, index 1 the suggested
     * lists.
     */
    private static final SimpleFragmentPagerAdapter.Item[] ITEMS = {new SimpleFragmentPagerAdapter.Item(R.string.my_lists, UserFavoritesFragment.class), new SimpleFragmentPagerAdapter.Item(R.string.suggested, SuggestedFavoritesFragment.class)};
    private TabLayout _tabLayout;
    /**
     * Kept in a field so the exact same instance can be removed in onDestroyUI.
     */
    private final TabLayout.OnTabSelectedListener _tabListener = new TabLayout.OnTabSelectedListener()
    {
        @Override
        public void onTabSelected(TabLayout.Tab tab)
        {
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab)
        {
            // finish the action mode on selected tab unselection!
            finishActionMode();
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab)
        {
        }
    };

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedState)
    {
        return inflater.inflate(R.layout.ui_main_favorites, container, false);
    }

    @Override
    protected void onUICreated(View view, Bundle savedState)
    {
        super.onUICreated(view, savedState);
        ViewPager pager = view.findViewById(R.id.viewpager);
        // The child fragment manager makes the two pages nested fragments of this one.
        pager.setAdapter(new SimpleFragmentPagerAdapter(getActivity(), getChildFragmentManager(), ITEMS));
        _tabLayout = view.findViewById(R.id.sliding_tabs);
        // The listener is added before setupWithViewPager, so it is already in place when the tabs
        // are linked to the pager.
        _tabLayout.addOnTabSelectedListener(_tabListener);
        _tabLayout.setupWithViewPager(pager);
    }

    @Override
    protected void onDestroyUI()
    {
        // Removed before super.onDestroyUI, while _tabLayout still refers to the view set in
        // onUICreated.
        _tabLayout.removeOnTabSelectedListener(_tabListener);
        super.onDestroyUI();
    }

    /**
     * Empty and final: this container adds no menu items and subclasses cannot either.
     */
    @Override
    protected final void onCreateOptionsMenu(MenuInflater inflater, Menu menu)
    {
    }

    /**
     * If the activity is not an ActivityExtended, or is null because the fragment is detached, the
     * instanceof test fails and nothing happens.
     */
    protected void finishActionMode()
    {
        FragmentActivity activity = getActivity();
        if (activity instanceof ActivityExtended)
        {
            ActivityExtended activityExtended = (ActivityExtended) activity;
            activityExtended.finishSupportActionMode();
        }
    }
}
