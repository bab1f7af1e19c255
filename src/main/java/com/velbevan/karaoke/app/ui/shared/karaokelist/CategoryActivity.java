package com.velbevan.karaoke.app.ui.shared.karaokelist;

import android.content.Context;
import android.content.Intent;

import com.velbevan.karaoke.app.data.karaokelist.CategoryData;

/**
 * Opens one category of the catalogue: its songs, paged, under the category's title and with its
 * default audio track.
 */
public class CategoryActivity extends FetchSongsOfCategoryActivity
{
    public static Intent encodeStartupParameters(Context context, CategoryData category)
    {
        return encodeStartupParameters(category.id, category.title, category.defaultAudioTrackOverride, new Intent(context, CategoryActivity.class));
    }
}
