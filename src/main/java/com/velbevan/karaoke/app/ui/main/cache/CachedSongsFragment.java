/*
 * Hosts the cached-songs screen: a ViewPager with one page per download category from the
 * authorization manager, with tabs bound to it. The single startup flag, forbid song playback, is
 * read from the arguments in onCreate and passed through the pager adapter to every category page.
 * Leaving a tab ends the host activity's support action mode. The tab listener is added in
 * onUICreated and removed in onDestroyUI.
 */
package com.velbevan.karaoke.app.ui.main.cache;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velbevan.karaoke.app.KaraokeApplicationContext;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.app.ActivityExtended;
import llc.dalistudio.extensions.android.app.FragmentExtended;

public class CachedSongsFragment
        extends FragmentExtended
{
    /* Startup Parameters */

    private static final String FORBID_SONG_PLAYBACK_PARAMETER_ID = "CA4CBw0EDw0"; // Boolean

    /**
     * The one-argument form writes into a new Bundle; the two-argument form writes into the given
     * bundle and returns it for chaining.
     */
    public static Bundle encodeStartupParameters(boolean forbidSongPlayback)
        { return encodeStartupParameters(forbidSongPlayback, new Bundle()); }

    public static Bundle encodeStartupParameters(boolean forbidSongPlayback, Bundle output) {
        output.putBoolean(FORBID_SONG_PLAYBACK_PARAMETER_ID, forbidSongPlayback);

        return output;
    }

    /* Members */

    private boolean _forbidSongPlayback;

    /* FragmentExtended Methods */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        // Without arguments the flag stays false, so playback is allowed.
        if(args != null)
            _forbidSongPlayback = args.getBoolean(FORBID_SONG_PLAYBACK_PARAMETER_ID, false);
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_main_cachedsongs, container, false);
    }

    @Override
    protected void onUICreated(View rootView, Bundle savedInstanceState)
    {
        super.onUICreated(rootView, savedInstanceState);

        final ViewPager viewPager = (ViewPager)rootView.findViewById(R.id.viewpager);
        // The child fragment manager nests the category pages in this fragment; the category list
        // is read once, each time the UI is created.
        viewPager.setAdapter(new CachedSongsFragmentPagerAdapter(getActivity(),
                getChildFragmentManager(),
                KaraokeApplicationContext.get().getAuthorizationManager().getDownloadCategories(),
                _forbidSongPlayback));

        _tabLayout = (TabLayout)rootView.findViewById(R.id.sliding_tabs);
        _tabLayout.addOnTabSelectedListener(_tabListener);
        _tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onDestroyUI() {
        // The listener is removed before teardown so the listener does not stay registered on the
        // old tab layout.
        _tabLayout.removeOnTabSelectedListener(_tabListener);

        super.onDestroyUI();
    }

    @Override
    protected final void onCreateOptionsMenu(MenuInflater inflater, Menu menu) {
        /* do nothing */
    }

    /* Members */

    private TabLayout _tabLayout;

    /* Methods */

    private final TabLayout.OnTabSelectedListener _tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            /* do nothing */
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            /* do nothing */
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // Only leaving a tab matters, so a selection started on one page does not carry over
            // to the next.
            finishActionMode();
        }
    };

    protected void finishActionMode() {
        FragmentActivity activity = getActivity();
        // getActivity may return null once the fragment is detached; the instanceof check also
        // covers that, and hosts that are not ActivityExtended are ignored.
        if (activity instanceof ActivityExtended)
            ((ActivityExtended) activity).finishSupportActionMode();
    }
}
