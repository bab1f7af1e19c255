package com.velbevan.karaoke.app.ui.shared.karaokelist;

import android.content.Context;
import android.content.Intent;

import com.velbevan.karaoke.app.data.karaokelist.CategoryData;

/**
 * Opens one category of the catalogue under its title and with its default audio track: its songs,
 * paged, and its albums unless it is albumless.
 */
public class CategoryActivity extends AlbumsAndSongsOfCategoryActivity
{
    private static final String ALBUMLESS_PARAMETER_ID = "isAlbumless";

    public static Intent encodeStartupParameters(Context context, CategoryData category)
    {
        return encodeStartupParameters(category.id, category.title, category.defaultAudioTrackOverride, new Intent(context, CategoryActivity.class)).putExtra(ALBUMLESS_PARAMETER_ID, category.isAlbumless);
    }

    @Override
    protected Class<?> onFragmentClassRequested()
    {
        return getIntent().getBooleanExtra(ALBUMLESS_PARAMETER_ID, false) ? FetchSongsOfCategoryFragment.class : super.onFragmentClassRequested();
    }
}
