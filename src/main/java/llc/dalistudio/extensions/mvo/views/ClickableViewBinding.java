/*
 * Keeps an enabled flag and a click listener for a view found by id, applying both on attach and
 * forwarding changes while attached.
 */
package llc.dalistudio.extensions.mvo.views;

import android.view.View;

public class ClickableViewBinding extends BaseViewBinding<View>
{
    private View.OnClickListener _onClickListener;
    /**
     * Defaults to true, so attaching enables the view unless setEnabled(false) was called first.
     */
    private boolean _enabled = true;

    public ClickableViewBinding(boolean isRequired, int id)
    {
        this(isRequired, id, null);
    }
    
    public ClickableViewBinding(boolean isRequired, int id, View.OnClickListener onClickListener)
    {
        super(isRequired, id);
        _onClickListener = onClickListener;
    }
    
    public boolean hasFocus()
    {
        final View target = getTarget();
        // A detached binding reports no focus.
        return (target != null && target.hasFocus());
    }

    public void setEnabled(boolean enabled)
    {
        // Both setters forward only on change; while detached the value waits for onAttach.
        if( _enabled != enabled )
        {
            _enabled = enabled;

            final View target = getTarget();
            if( target != null )
            {
                target.setEnabled(_enabled);
            }
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener)
    {
        if( _onClickListener != onClickListener )
        {
            _onClickListener = onClickListener;

            final View target = getTarget();
            if( target != null )
            {
                target.setOnClickListener(_onClickListener);
            }
        }
    }

    @Override
    protected View onAttach(View target)
    {
        target.setEnabled(_enabled);
        target.setOnClickListener(_onClickListener);
        return target;
    }

    @Override
    protected void onDetach(View target)
    {
        // Only the listener is removed; the enabled state set on attach stays on the view.
        target.setOnClickListener(null);
    }
}
