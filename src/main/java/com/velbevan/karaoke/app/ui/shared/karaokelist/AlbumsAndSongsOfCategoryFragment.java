/*
 * Shows a category as two tabs in a ViewPager, songs first and albums second, with a TabLayout
 * linked to the pager. Both child fragments receive this fragment's own arguments, so both find
 * the category ID under the key that FetchSongsOfCategoryFragment defines.
 */
package com.velbevan.karaoke.app.ui.shared.karaokelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.app.FragmentExtended;
import llc.dalistudio.extensions.android.widget.SimpleFragmentPagerAdapter;

/**
 * A category's songs and its albums, one tab each; both tabs take this fragment's arguments.
 */
public class AlbumsAndSongsOfCategoryFragment extends FragmentExtended
{
    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedState)
    {
        return inflater.inflate(R.layout.ui_shared_karaokelist_albumsandsongsofcategory, container, false);
    }

    @Override
    protected void onUICreated(View view, Bundle savedState)
    {
        super.onUICreated(view, savedState);
        ViewPager pager = view.findViewById(R.id.viewpager);
        // The child fragment manager ties the tab fragments to this fragment's lifecycle, and the
        // tab order follows the order of the array.
        pager.setAdapter(new SimpleFragmentPagerAdapter(getActivity(), getChildFragmentManager(), new SimpleFragmentPagerAdapter.Item[]{
                new SimpleFragmentPagerAdapter.Item(R.string.songs, FetchSongsOfCategoryFragment.class, getArguments()),
                new SimpleFragmentPagerAdapter.Item(R.string.films_albums, FetchAlbumsOfCategoryFragment.class, getArguments())}));
        ((TabLayout) view.findViewById(R.id.sliding_tabs)).setupWithViewPager(pager);
    }

    /**
     * Empty: this screen adds no menu items.
     */
    @Override
    protected void onCreateOptionsMenu(MenuInflater inflater, Menu menu)
    { }
}
