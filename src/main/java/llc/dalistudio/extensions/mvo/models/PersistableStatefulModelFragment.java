/*
 * Keeps a model's persistent data across process restarts by saving it into the instance-state
 * bundle and handing it back when the model is created again. A token obtained in each constructor
 * under a fixed key restores the saved bundle in onCreateModel, stores it in onSaveInstanceState
 * and is released in onDestroy.
 */
package llc.dalistudio.extensions.mvo.models;

import android.os.Bundle;

import llc.dalistudio.extensions.android.app.state.SavedInstanceState;
import llc.dalistudio.extensions.mvo.IPersistable;

public abstract class PersistableStatefulModelFragment<
        State, Event, Model extends IDestroyableObservableStatefulModel<State, Event> & IPersistable>
        extends StatefulModelFragment<State, Event, Model> {
    private final static String MODEL_STATE_ID = "f8ab8402-b7d2-4cb6-8a9e-cdc2d4487d89";
    private final SavedInstanceState.Token _persistentState;

    public PersistableStatefulModelFragment() {
        _persistentState = SavedInstanceState.obtain(MODEL_STATE_ID);
    }

    public PersistableStatefulModelFragment(String modelTag) {
        super(modelTag);
        _persistentState = SavedInstanceState.obtain(MODEL_STATE_ID);
    }

    @Override
    protected final Model onCreateModel(Bundle savedInstanceState) {
        // The restored bundle is passed as a second argument, so subclasses build their model from
        // both the instance state and the persisted model data.
        return onCreateModel(savedInstanceState, _persistentState.restore(savedInstanceState));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persistent data is skipped on a configuration change, and it is stored only when the
        // model's savePersistentState reports that it wrote something.
        if (!getActivity().isChangingConfigurations()) {
            Bundle persistentState = new Bundle();
            if (getModel().savePersistentState(persistentState)) {
                _persistentState.save(outState, persistentState);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        _persistentState.release(getActivity());
    }

    protected abstract Model onCreateModel(Bundle savedInstanceState, Bundle persistentState);
}
