/*
 * Host activity that shows FetchSongsOfCategoryFragment and takes its title from the starting
 * intent. encodeStartupParameters puts the title and the fragment's own parameter bundle into one
 * intent, so both travel together.
 */
package com.velbevan.karaoke.app.ui.shared.karaokelist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velbevan.extensions.android.FragmentAliasActivity;
import com.velbevan.karaoke.player.KaraokePlayer;

public class FetchSongsOfCategoryActivity extends FragmentAliasActivity
{
    /**
     * Extra key for the title, read back in onCreate.
     */
    private static final String TITLE_PARAMETER_ID = "K9XZwtQ1G0G71n2hxFwBQw";

    public static Intent encodeStartupParameters(Context context, String categoryID, String title, KaraokePlayer.AudioTrackType audioTrackType)
    {
        return encodeStartupParameters(categoryID, title, audioTrackType, new Intent(context, FetchSongsOfCategoryActivity.class));
    }

    public static Intent encodeStartupParameters(String categoryID, String title, KaraokePlayer.AudioTrackType audioTrackType, Intent intent)
    {
        intent.putExtra(TITLE_PARAMETER_ID, title);

        // Copies in the category ID and audio track type as encoded by the fragment.
        intent.putExtras(FetchSongsOfCategoryFragment.encodeStartupParameters(categoryID, audioTrackType));

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // getStringExtra returns null when the intent was not built by encodeStartupParameters, so
        // the title is then null.
        setTitle(getIntent().getStringExtra(TITLE_PARAMETER_ID));
    }

    @Override
    protected Class<?> onFragmentClassRequested()
    {
        return FetchSongsOfCategoryFragment.class;
    }
}
