/*
 * Fragment base that owns one binding object and reports its changes through onBind and onUnbind.
 * When attach is delayed (the default constructor), a binding set before onCreate waits in
 * _delayedBinding and is applied in onCreate. onDestroy unbinds it via setBinding(null).
 */
package llc.dalistudio.extensions.android.app;

import android.os.Bundle;

import androidx.annotation.CallSuper;

public abstract class BindableFragment<Binding> extends FragmentExtended
{
    private final boolean _delayAttach;
    private Binding _binding;
    private Binding _delayedBinding;

    private boolean _created = false;

    public BindableFragment(boolean delayAttach)
    {
        this._delayAttach = delayAttach;
    }

    public BindableFragment()
    {
        this(true);
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Marked created before applying the parked binding, so any later setBinding call goes
        // straight through.
        this._created = true;

        if (_delayedBinding != null)
        {
            //attach delayed
            this._binding = _delayedBinding;
            this._delayedBinding = null;

            //notify events
            onBind(_binding);
        }
    }

    @CallSuper
    @Override
    public void onDestroy()
    {
        //no binding anymore
        setBinding(null);
        // Order matters: with _created still true, setBinding(null) calls onUnbind instead of
        // parking the null.
        this._created = false;

        super.onDestroy();
    }

    //<editor-fold desc="Bindings">
    protected final Binding getBinding()
    {
        return _binding;
    }

    protected final void setBinding(Binding binding)
    {
        // Before onCreate the last value wins and no callbacks fire. Later, an identical instance
        // is ignored, and a different one triggers onUnbind(old) and then onBind(new).
        if (this._delayAttach && !this._created)
            //too soon, delay attach
            this._delayedBinding = binding;
        else if (_binding != binding)
        {
            if (_binding != null)
                onUnbind(_binding);
            this._binding = binding;
            if (_binding != null)
                onBind(_binding);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Events">
    protected abstract void onBind(Binding binding);

    protected abstract void onUnbind(Binding binding);
    //</editor-fold>
}
