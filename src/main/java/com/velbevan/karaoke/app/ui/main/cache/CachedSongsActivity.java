/*
 * Hosts CachedSongsFragment as an activity and builds its launch intent. The startup extras come
 * from CachedSongsFragment.encodeStartupParameters, so the activity and the fragment use the same
 * keys.
 */
package com.velbevan.karaoke.app.ui.main.cache;

import android.content.Context;
import android.content.Intent;

import com.velbevan.extensions.android.FragmentAliasActivity;

public class CachedSongsActivity extends FragmentAliasActivity {
    @Override
    protected Class<?> onFragmentClassRequested() {
        return CachedSongsFragment.class;
    }

    /**
     * Creates {@link Intent} that contains all needed parameters to {@link CachedSongsFragment}
     */
    public static Intent encodeStartupParameters(Context context, boolean forbidSongPlayback) {
        return encodeStartupParameters(forbidSongPlayback, new Intent(context, CachedSongsActivity.class));
    }

    /**
     * Adds extras needed by {@link CachedSongsFragment}
     */
    public static Intent encodeStartupParameters(boolean forbidSongPlayback, Intent intent) {
        // The extras are merged into the given intent, which is changed in place and returned, so
        // a caller can pass an intent it has already built.
        intent.putExtras(CachedSongsFragment.encodeStartupParameters(forbidSongPlayback));
        return intent;
    }
}
