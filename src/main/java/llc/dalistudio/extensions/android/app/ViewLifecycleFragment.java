/*
 * Hosts an already-built view in a fragment and drives a state machine so that subclasses get
 * resume and pause hooks for that view. The view is supplied with attach before the fragment
 * creates its view, returned unchanged by onCreateView, and taken back with detach once the
 * fragment is stopped or destroyed. Each lifecycle callback checks the current state and throws
 * IllegalStateException on an out-of-order step. The callbacks are final, so subclasses hook in
 * only through the view-typed onResume and onPause.
 */
package llc.dalistudio.extensions.android.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class ViewLifecycleFragment<Target extends View> extends Fragment
{
    /**
     * Path: attach moves DETACHED to ATTACHED, onCreateView to STOPPED, onResume and onPause
     * toggle STARTED, onDestroyView returns to ATTACHED, onDestroy to DESTROYED, and detach from
     * STOPPED or DESTROYED back to DETACHED.
     */
    private static enum State
    {
        DETACHED,
        ATTACHED,
        STOPPED,
        STARTED,
        DESTROYED;
    }

    private State _state = State.DETACHED;
    private Target _target;

    public ViewLifecycleFragment()
    {
    }

    public final void attach(Target target)
    {
        // Only one view at a time: attaching twice without a detach throws.
        if(_state != State.DETACHED)
        {
            throw new IllegalStateException();
        }

        if(target == null)
        {
            throw new IllegalArgumentException();
        }

        _state = State.ATTACHED;
        _target = target;
    }

    public final Target detach()
    {
        // Any other state, such as STARTED or a still ATTACHED view, throws. Clearing the field
        // drops the fragment's reference to the view.
        if((_state == State.STOPPED) || (_state == State.DESTROYED))
        {
            _state = State.DETACHED;

            Target result = _target;

            _target = null;

            return result;
        }

        throw new IllegalStateException();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Without a prior attach there is no view to return, so creation fails.
        if(_state == State.ATTACHED)
        {
            _state = State.STOPPED;

            return _target;
        }

        throw new IllegalStateException();
    }

    @Override
    public final void onDestroyView()
    {
        // A detach while STOPPED leaves the state DETACHED, which is tolerated here.
        if(_state == State.STOPPED)
        {
            _state = State.ATTACHED;
        }
        else if(_state != State.DETACHED)
        {
            throw new IllegalStateException();
        }

        super.onDestroyView();
    }

    @Override
    public final void onResume()
    {
        // super runs first. Resuming in any state but STOPPED throws, for example a resume with no
        // view created.
        super.onResume();

        if(_state == State.STOPPED)
        {
            _state = State.STARTED;

            onResume(_target);
        }
        else
        {
            throw new IllegalStateException();
        }
    }

    @Override
    public final void onPause()
    {
        // The hook runs before super.onPause, the reverse of the order in onResume.
        if(_state == State.STARTED)
        {
            _state = State.STOPPED;

            onPause(_target);

            super.onPause();
        }
        else
        {
            throw new IllegalStateException();
        }
    }

    @Override
    public final void onDestroy()
    {
        // Reaching here from ATTACHED means the view was already destroyed; DETACHED is accepted
        // after an earlier detach.
        if(_state == State.ATTACHED)
        {
            _state = State.DESTROYED;
        }
        else if(_state != State.DETACHED)
        {
            throw new IllegalStateException();
        }

        super.onDestroy();
    }

    protected void onResume(Target target)
    {
    }

    protected void onPause(Target target)
    {
    }
}
