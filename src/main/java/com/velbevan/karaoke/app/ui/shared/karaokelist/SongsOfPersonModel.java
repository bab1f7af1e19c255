/*
 * List model for the songs of one person, identified by a person type and an ID. The public
 * constructor decodes the saved Bundle, with a fallback built from the given type and ID. The
 * private constructor copies both values out of the resulting state. Loading uses a
 * GetSongsOfPersonRequest that carries both values and the requested item count. Saving fills a
 * fresh state object with the base fields and then the person fields. The getters expose the type
 * and ID to the fragment for its title and bindings.
 */
package com.velbevan.karaoke.app.ui.shared.karaokelist;

import android.content.Context;
import android.os.Bundle;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.GetLibraryContentRequest;
import com.velbevan.karaoke.app.content.requests.GetSongsOfPersonRequest;
import com.velbevan.karaoke.app.data.karaokelist.PersonData;

import llc.dalistudio.extensions.nio.app.PersistableActivityStorage;

public class SongsOfPersonModel extends KaraokeListModel {

    private final PersonData.PersonType _personType;
    private final String _personID;

    public SongsOfPersonModel(Context context,
                              PersistableActivityStorage activityStorage,
                              AppContentServer contentServer,
                              Bundle savedInstanceState,
                              PersonData.PersonType personType,
                              String personID) {

        // The fallback state is built from the caller's type and ID, and decodePersistentState
        // chooses between it and the saved Bundle.
        this(context, activityStorage, contentServer,
                decodePersistentState(savedInstanceState, new SongsOfPersonModelPersistentState(context, personType, personID)));
    }

    /**
     * Private, so every instance goes through the public constructor and its decodePersistentState
     * step.
     */
    private SongsOfPersonModel(Context context,
                               PersistableActivityStorage activityStorage,
                               AppContentServer contentServer,
                               SongsOfPersonModelPersistentState persistentState) {

        // freeze runs on the state before the base constructor receives it, and thaw runs only
        // after both person fields are copied. New fields belong between those two calls.
        super(context, activityStorage, contentServer, freeze(persistentState));

        _personType = persistentState.personType;
        _personID = persistentState.personID;

        thaw(persistentState);
    }

    @Override
    protected void onSavePersistentState() {

        // The new, empty state object is filled by the overload below, which sets the base fields
        // first and then the type and ID.
        populatePersistentState(new SongsOfPersonModelPersistentState());
    }

    private void populatePersistentState(SongsOfPersonModelPersistentState persistentState) {

        super.populatePersistentState(persistentState);

        persistentState.personType = _personType;
        persistentState.personID = _personID;
    }

    public PersonData.PersonType getPersonType() {
        return _personType;
    }

    public String getPersonID() {
        return _personID;
    }

    @Override
    protected GetLibraryContentRequest onCreateListLoader(int itemCount) {

        // Both the type and the ID are passed, so the same ID under a different person type forms
        // a different request.
        return new GetSongsOfPersonRequest(
                getContentServer(),
                _personType,
                _personID,
                itemCount);
    }
}
