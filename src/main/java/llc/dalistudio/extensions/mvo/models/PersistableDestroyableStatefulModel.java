package llc.dalistudio.extensions.mvo.models;

import android.os.Bundle;
import android.os.Parcelable;

import llc.dalistudio.extensions.android.app.SuperNotCalledException;
import llc.dalistudio.extensions.mvo.IPersistable;

/**
 * Saving has two steps: onSavePersistentState must call populatePersistentState, which holds the
 * object in _savedState until savePersistentState puts it into the bundle.
 */
public abstract class PersistableDestroyableStatefulModel<TState, TEvent>
    extends DestroyableStatefulModel<TState, TEvent> implements IPersistable {

    /**
     * Private string ID for identifying persistable state in a bundle.
     */
    private static final String SAVED_STATE_ID = "DQcACAwHBgADBQwOBAwKAA";

    public static abstract class PersistentState<TState> extends StatefulModel.PersistentState<TState> implements Parcelable {
        public PersistentState() {
        }

        public PersistentState(TState state) {
            super(state);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Non-null only during a save.
     */
    private PersistableDestroyableStatefulModel.PersistentState<TState> _savedState;

    public PersistableDestroyableStatefulModel(TState state) {
        super(state);
    }

    public PersistableDestroyableStatefulModel(PersistentState<TState> persistentState) {
        super(persistentState);
    }

    @Override
    public boolean savePersistentState(Bundle bundle) {
        onSavePersistentState();
        if (_savedState == null) {
            // Throws a SuperNotCalledException if the subclass does not call
            // populatePersistentState().
            throw new SuperNotCalledException();
        }
        bundle.putParcelable(SAVED_STATE_ID, _savedState);
        // Cleared so the next save starts empty and the guard in populatePersistentState does not
        // trip.
        _savedState = null;
        return true;
    }

    protected abstract void onSavePersistentState();

    /**
     * Call this during {@link #onSavePersistentState} to populate the new
     * persistent state object's common attributes from the object's current state.
     * <p>
     * Derived classes should call this first and then update the persistent state as needed
     * to represent more specific state information.
     * </p>
     */
    protected final void populatePersistentState(PersistableDestroyableStatefulModel.PersistentState<TState> persistentState) {
        // Catches a second populate within the same save.
        if (_savedState != null) {
            throw new IllegalStateException();
        }
        _savedState = persistentState;
        persistentState.state = getState();
    }

    /**
     * Decodes persistent state from a bundle.
     *
     * @return The persistent state or default state if none.
     */
    protected static <TPersistentState extends Parcelable> TPersistentState decodePersistentState(Bundle bundle,
                                                                                                 TPersistentState defaultPersistentState) {
        TPersistentState persistentState;
        // Returns the default for a null bundle or one saved without this key, as on a first
        // launch.
        if (bundle != null) {
            persistentState = bundle.getParcelable(SAVED_STATE_ID);
            if (persistentState != null) {
                return persistentState;
            }
        }
        return defaultPersistentState;
    }
}
