/*
 * List model for the songs of one album. The public constructor turns a saved Bundle, or a default
 * state built from the album ID, into typed state. The private chain reads the album ID from that
 * state. Loading is done by a GetSongsOfAlbumRequest for the requested item count, and saving
 * writes the base fields plus the album ID into a fresh state object.
 */
package com.velbevan.karaoke.app.ui.shared.karaokelist;

import android.content.Context;
import android.os.Bundle;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.GetLibraryContentRequest;
import com.velbevan.karaoke.app.content.requests.GetSongsOfAlbumRequest;

import llc.dalistudio.extensions.nio.app.PersistableActivityStorage;

public class SongsOfAlbumModel extends KaraokeListModel {

    private final String _albumID;

    public SongsOfAlbumModel(Context context,
                             PersistableActivityStorage activityStorage,
                             AppContentServer contentServer,
                             Bundle persistentState,
                             String albumID) {

        // The second argument is a fallback state built from the given album ID.
        // decodePersistentState decides whether that fallback or data from persistentState is
        // used.
        this(context, activityStorage, contentServer,
                decodePersistentState(persistentState, new SongsOfAlbumModelPersistentState(context, albumID)));
    }

    public SongsOfAlbumModel(Context context,
                             PersistableActivityStorage activityStorage,
                             AppContentServer contentServer,
                             SongsOfAlbumModelPersistentState persistentState) {

        // freeze runs on the state before the base constructor receives it, and thaw runs only
        // after _albumID has been copied out. Any new field read from the state belongs between
        // those two calls.
        super(context, activityStorage, contentServer, freeze(persistentState));

        _albumID = persistentState.albumID;

        thaw(persistentState);
    }

    /**
     * Returns the album ID, which serves as the screen title.
     */
    public String getAlbumTitle() {
        return _albumID;
    }

    @Override
    protected GetLibraryContentRequest onCreateListLoader(int itemCount) {

        return new GetSongsOfAlbumRequest(
                getContentServer(),
                _albumID,
                itemCount);
    }

    @Override
    protected void onSavePersistentState() {
        // A new, empty state object is filled here: the base class's fields first, then the album
        // ID.
        populatePersistentState(new SongsOfAlbumModelPersistentState());
    }

    /**
     * This overload takes the subclass type and does not override the base method. The super call
     * fills the inherited fields before albumID is set.
     */
    private void populatePersistentState(SongsOfAlbumModelPersistentState persistentState) {
        super.populatePersistentState(persistentState);
        persistentState.albumID = _albumID;
    }
}
