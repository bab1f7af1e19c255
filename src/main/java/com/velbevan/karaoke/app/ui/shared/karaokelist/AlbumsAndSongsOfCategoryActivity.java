package com.velbevan.karaoke.app.ui.shared.karaokelist;

import android.content.Context;
import android.content.Intent;

import com.velbevan.karaoke.player.KaraokePlayer;

/**
 * Opens a category picked in a paged list: its songs and its albums, paged, under the category's title.
 */
public class AlbumsAndSongsOfCategoryActivity extends FetchSongsOfCategoryActivity
{
    public static Intent encodeStartupParameters(Context context, String categoryID, String title, KaraokePlayer.AudioTrackType audioTrackType)
    {
        return encodeStartupParameters(categoryID, title, audioTrackType, new Intent(context, AlbumsAndSongsOfCategoryActivity.class));
    }

    @Override
    protected Class<?> onFragmentClassRequested()
    {
        return AlbumsAndSongsOfCategoryFragment.class;
    }
}
