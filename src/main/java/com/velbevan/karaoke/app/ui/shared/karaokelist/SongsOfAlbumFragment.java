/*
 * Shows the songs of a single album. The static encoders build the argument Bundle: the inherited
 * encoder stores the audio track type, then the album ID is added. onCreateModel reads the album
 * ID back from getArguments() and builds a SongsOfAlbumModel from the app's storage and content
 * server. Once the model exists, the activity title is set from it.
 */
package com.velbevan.karaoke.app.ui.shared.karaokelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.player.KaraokePlayer;
import com.velbevan.karaoke.shared.R;

public class SongsOfAlbumFragment extends KaraokeListFragment<SongsOfAlbumModel> {

    private static final String FRAGMENT_TAG = "4101b7e0-0b67-4389-a048-d82c5788f8a7";

    /**
     * This argument key is written in encodeStartupParameters and read in onCreateModel, so both
     * sides must use the same constant.
     */
    private static final String ALBUM_ID_PARAMETER_ID = "folderName";

    public static Bundle encodeStartupParameters(String albumID, KaraokePlayer.AudioTrackType audioTrackType) {
        return encodeStartupParameters(albumID, audioTrackType, new Bundle());
    }

    public static Bundle encodeStartupParameters(String albumID, KaraokePlayer.AudioTrackType audioTrackType, Bundle bundle) {

        // Delegates to the inherited overload, which stores the audio track type in the same
        // bundle before the album ID is added.
        encodeStartupParameters(audioTrackType, bundle);

        bundle.putString(ALBUM_ID_PARAMETER_ID, albumID);
        return bundle;
    }

    public SongsOfAlbumFragment() {
        super(FRAGMENT_TAG);
    }

    @Override
    protected SongsOfAlbumModel onCreateModel(Bundle savedInstanceState, Bundle persistentState) {

        // getArguments() must be non-null here, so the fragment has to be created with the bundle
        // produced by encodeStartupParameters.
        return new SongsOfAlbumModel(getActivity(),
                _applicationContext.getPersistableActivityStorage(),
                _applicationContext.getContentServer(),
                persistentState,
                getArguments().getString(ALBUM_ID_PARAMETER_ID));
    }

    @Override
    protected void onModelCreated(SongsOfAlbumModel songsOfAlbumModel, Bundle savedInstanceState) {

        super.onModelCreated(songsOfAlbumModel, savedInstanceState);
        // getAlbumTitle returns the album ID, so the ID itself becomes the visible title.
        getActivity().setTitle(songsOfAlbumModel.getAlbumTitle());
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_shared_karaokelist_songsofalbums, container, false);
    }

    /**
     * This final, empty override adds no menu items, and subclasses cannot add any.
     */
    @Override
    protected final void onCreateOptionsMenu(MenuInflater inflater, Menu menu) {
    }
}
