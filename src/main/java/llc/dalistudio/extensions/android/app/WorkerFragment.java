/*
 * Base for fragments without UI that keep one enum state across recreation. The state goes into
 * the saved-instance Bundle in onSaveInstanceState and comes back in onCreate, falling back to the
 * constructor default. _wouldStateBeLost is true from construction until onStart, and again after
 * each save until the next onStart or onResume. _stateSaved turns false on every setState until
 * the next save. onDestroy throws if the activity is changing configuration while a change was
 * never saved.
 */
package llc.dalistudio.extensions.android.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class WorkerFragment<State extends Enum> extends FragmentExtended
{
    private static final String STATE_VALUE_ID = "a1b2083e-7fc5-40e9-b7d7-8fd72d2a39f8";

    private State _state;
    /**
     * Subclasses read this through wouldStateBeLost to defer work that commits transactions.
     */
    private boolean _wouldStateBeLost = true;
    /**
     * It starts true, so a fragment that never calls setState passes the check in onDestroy.
     */
    private boolean _stateSaved = true;

    public WorkerFragment(State defaultState)
    {
        _state = defaultState;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The cast is unchecked; a missing key gives null, and the current value is kept.
        State savedValue = (savedInstanceState == null) ? null : (State)savedInstanceState.getSerializable(STATE_VALUE_ID);

        _state = (savedValue == null) ? _state : savedValue;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        _wouldStateBeLost = false;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        _wouldStateBeLost = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        _wouldStateBeLost = true;
        _stateSaved = true;

        outState.putSerializable(STATE_VALUE_ID, _state);
    }

    protected final void setState(State state)
    {
        _state = state;
        // The new value counts as unsaved until the next onSaveInstanceState.
        _stateSaved = false;
    }

    protected final State getState()
    {
        return _state;
    }

    protected final boolean wouldStateBeLost()
    {
        return _wouldStateBeLost;
    }

    protected final void finish()
    {
        // commit throws once the host has saved its state, which is why PermissionsFragment checks
        // wouldStateBeLost before it reaches this.
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Example: setState after onSaveInstanceState during a rotation leaves _stateSaved false,
        // and the recreated fragment would restore the older value, so this fails loudly instead.
        if(getActivity().isChangingConfigurations() && !_stateSaved)
        {
            throw new RuntimeException("Worker fragment state lost!");
        }
    }

    @Override
    protected final View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return null;
    }

    @Override
    protected final void onCreateOptionsMenu(MenuInflater inflater, Menu menu)
    {
    }
}
