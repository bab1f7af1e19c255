/*
 * Activity base that builds its model from state kept across activity recreation. onCreateModel
 * hands the subclass the bundle restored through a SavedInstanceState token, and
 * onSaveInstanceState fills that bundle from the model's savePersistentState. The token is
 * released when the activity is destroyed.
 */
package llc.dalistudio.extensions.mvo.models;

import android.os.Bundle;

import llc.dalistudio.extensions.android.app.state.SavedInstanceState;

public abstract class PersistableStatefulModelActivity<State, Event, Model extends IDestroyableObservablePersistableStatefulModel<State, Event>>
    extends StatefulModelActivity<State, Event, Model> {
    /**
     * Private ID for identifying model state in a bundle.
     */
    private static final String MODEL_STATE_ID = "f8ab8402-b7d2-4cb6-8a9e-cdc2d4487d89";

    private final SavedInstanceState.Token _persistentState =
        SavedInstanceState.obtain(MODEL_STATE_ID);

    @Override
    protected final Model onCreateModel(Bundle savedInstanceState) {
        return onCreateModel(savedInstanceState, _persistentState.restore(savedInstanceState));
    }

    /**
     * Creates the model.
     */
    protected abstract Model onCreateModel(Bundle savedInstanceState, Bundle persistentState);

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Model state is written only when the activity is not changing configuration. On a
        // configuration change nothing is saved for the model.
        if (! isChangingConfigurations()) {
            Bundle bundle = new Bundle();
            if (getModel().savePersistentState(bundle)) {
                _persistentState.save(outState, bundle);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        _persistentState.release(getActivity());
    }
}
