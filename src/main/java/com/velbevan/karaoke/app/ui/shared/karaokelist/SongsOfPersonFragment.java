/*
 * Shows the songs of one person, identified by a person type and an ID. The arguments Bundle
 * stores the ID as a string and the type as a Serializable. onCreateModel reads both back into a
 * SongsOfPersonModel. After the model is created, the title becomes the person ID, and the type
 * and ID are pushed into two data bindings. Those bindings reach the layout through a content-view
 * binding that is attached in onUICreated and detached in onDestroyUI.
 */
package com.velbevan.karaoke.app.ui.shared.karaokelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.app.data.karaokelist.PersonData;
import com.velbevan.karaoke.shared.BR;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.databinding.ContentViewDataBinding;
import llc.dalistudio.extensions.mvo.databinding.ObjectDataBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;

public class SongsOfPersonFragment extends KaraokeListFragment<SongsOfPersonModel> {

    private static final String FRAGMENT_TAG = "769b9ce7-900c-430a-a7f5-3e4474f7bedf";

    /**
     * Both keys are written in encodeStartupParameters and read in onCreateModel. Changing one
     * side alone makes onCreateModel find no value.
     */
    private static final String PERSON_TYPE_PARAMETER_ID = "186c0101-b189-4170-913d-ea4853924032";
    private static final String PERSON_ID_PARAMETER_ID = "fbaaa108-163c-496f-bd72-27c6fcef753b";

    public static Bundle encodeStartupParameters(PersonData.PersonType personType, String personID) {
        return encodeStartupParameters(personType, personID, new Bundle());
    }

    public static Bundle encodeStartupParameters(PersonData.PersonType personType, String personID, Bundle bundle) {

        bundle.putString(PERSON_ID_PARAMETER_ID, personID);
        // The enum is stored as a Serializable and cast back to PersonData.PersonType when it is
        // read.
        bundle.putSerializable(PERSON_TYPE_PARAMETER_ID, personType);

        return bundle;
    }

    public SongsOfPersonFragment() {
        super(FRAGMENT_TAG);
    }

    /**
     * These hold the person type and ID for the layout section identified by
     * R.id.ui_shared_songs_of_person_binding.
     */
    private final ObjectDataBinding<PersonData.PersonType> _personTypeValue = new ObjectDataBinding<>(true, BR.personType);
    private final ObjectDataBinding<String> _personIDValue = new ObjectDataBinding<>(true, BR.personID);

    private final ContentViewDataBinding _bindings = new ContentViewDataBinding(true, R.id.ui_shared_songs_of_person_binding,
            _personTypeValue, _personIDValue);

    /**
     * Wraps the grouped bindings so they can be attached to and detached from the inflated view as
     * a unit.
     */
    private final ContentViewBinding _contentView = new ContentViewBinding(_bindings);

    @Override
    protected SongsOfPersonModel onCreateModel(Bundle savedInstanceState, Bundle persistentState) {

        // The arguments must come from encodeStartupParameters. A missing type key yields null
        // after the cast, and missing arguments make getArguments() null.
        Bundle args = getArguments();

        return new SongsOfPersonModel(getActivity(),
                _applicationContext.getPersistableActivityStorage(),
                _applicationContext.getContentServer(),
                persistentState,
                (PersonData.PersonType) args.getSerializable(PERSON_TYPE_PARAMETER_ID),
                args.getString(PERSON_ID_PARAMETER_ID));
    }

    @Override
    protected void onModelCreated(SongsOfPersonModel songsOfPersonModel, Bundle savedInstanceState) {

        super.onModelCreated(songsOfPersonModel, savedInstanceState);

        // The title is the raw person ID, not a display name.
        getActivity().setTitle(songsOfPersonModel.getPersonID());

        _personTypeValue.setValue(songsOfPersonModel.getPersonType());
        _personIDValue.setValue(songsOfPersonModel.getPersonID());
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_shared_songs_of_person, container, false);
    }

    @Override
    protected void onUICreated(View view, Bundle savedInstanceState) {

        super.onUICreated(view, savedInstanceState);
        // Attached after the base class finishes building the UI. onDestroyUI reverses this by
        // detaching before the base tears the UI down.
        _contentView.attach(view);
    }

    @Override
    public void onDestroyUI() {
        // Detached first, while the view still exists, mirroring the attach order in onUICreated.
        _contentView.detach();
        super.onDestroyUI();
    }

    @Override
    protected final void onCreateOptionsMenu(MenuInflater inflater, Menu menu) {
    }
}
