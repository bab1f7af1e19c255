/*
 * Activity that shows FavoritesFragment by returning its class to FragmentAliasActivity.
 */
package com.velbevan.karaoke.app.ui.main.favorites;

import com.velbevan.extensions.android.FragmentAliasActivity;

public class FavoritesActivity extends FragmentAliasActivity
{
    @Override
    protected Class<?> onFragmentClassRequested()
    {
        return FavoritesFragment.class;
    }
}
