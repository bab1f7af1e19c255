/*
 * Karaoke list screen of categories. KaraokeListFragment drives it: it asks this class for a
 * CategoriesModel, which pages category data from the content server, and for the inflated
 * categories layout. The screen adds no options menu.
 */
package com.velbevan.karaoke.app.ui.main.categories;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.app.ui.shared.karaokelist.KaraokeListFragment;
import com.velbevan.karaoke.shared.R;

public class CategoriesFragment extends KaraokeListFragment<CategoriesModel>
{
    /**
     * Fixed tag handed to the base fragment; keep it unchanged so the base class can match the
     * fragment it tagged with this value.
     */
    private static final String FRAGMENT_TAG = "70308435-6d90-4228-a77f-bf59439fbb52";

    public CategoriesFragment()
    {
        super(FRAGMENT_TAG);
    }

    @Override
    protected CategoriesModel onCreateModel(Bundle startupState, Bundle savedState)
    {
        // The model gets the activity storage and content server from the application context,
        // plus the saved state to restore from.
        return new CategoriesModel(getActivity(), _applicationContext.getPersistableActivityStorage(), _applicationContext.getContentServer(), savedState);
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedState)
    {
        return inflater.inflate(R.layout.ui_main_categories, container, false);
    }

    /**
     * Empty and final, so neither this screen nor any subclass adds menu items.
     */
    @Override
    protected final void onCreateOptionsMenu(MenuInflater inflater, Menu menu)
    {
    }
}
