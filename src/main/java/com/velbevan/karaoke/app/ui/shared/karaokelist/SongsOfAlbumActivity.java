/*
 * Launches a screen that hosts SongsOfAlbumFragment. The static encoders put the title under this
 * activity's own extra key and merge in the fragment's album and audio-track arguments. onCreate
 * reads the title back and sets it as the activity title.
 */
package com.velbevan.karaoke.app.ui.shared.karaokelist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velbevan.extensions.android.FragmentAliasActivity;
import com.velbevan.karaoke.player.KaraokePlayer;

public class SongsOfAlbumActivity extends FragmentAliasActivity {

    /**
     * Extra key for the title. It only has to differ from the keys the fragment's encoder uses in
     * the same intent.
     */
    private static final String TITLE_PARAMETER_ID = "3TZAYP8D0EmCduN8ZjZh6w";

    public static Intent encodeStartupParameters(Context context,
                                                 String albumID,
                                                 String title,
                                                 KaraokePlayer.AudioTrackType audioTrackType) {

        return encodeStartupParameters(albumID, title, audioTrackType, new Intent(context, SongsOfAlbumActivity.class));
    }

    /**
     * The fragment's arguments go into the same intent as the title, so one Intent carries both.
     * The caller's intent is modified and then returned.
     */
    public static Intent encodeStartupParameters(String albumID,
                                                 String title,
                                                 KaraokePlayer.AudioTrackType audioTrackType,
                                                 Intent intent) {

        intent.putExtra(TITLE_PARAMETER_ID, title);
        intent.putExtras(SongsOfAlbumFragment.encodeStartupParameters(albumID, audioTrackType));

        return intent;
    }

    @Override
    protected Class<?> onFragmentClassRequested() {
        return SongsOfAlbumFragment.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // If the intent was not built by encodeStartupParameters, getStringExtra finds no title
        // and returns null.
        setTitle(getIntent().getStringExtra(TITLE_PARAMETER_ID));
        super.onCreate(savedInstanceState);
    }
}
