/*
 * Runs the attach and detach lifecycle of one binding. attach finds an intermediate object from a
 * root, or attachTarget takes one directly; the subclass then converts it to the final target,
 * which detach hands back for cleanup. Attach and detach must alternate, and a required binding
 * refuses a missing target.
 */
package llc.dalistudio.extensions.mvo.ui;

public abstract class BaseUIElementBinding<Target, Intermediate, Root> implements UIElementBinding<Root>
{
    private final boolean _isRequired;
    private boolean _isAttached = false;

    private Target _target = null;

    protected Target getTarget()
    {
        return _target;
    }
    
    public BaseUIElementBinding(boolean isRequired)
    {
        _isRequired = isRequired;
    }

    public final void attach(Root root)
    {
        if( !_isAttached )
        {
            doAttachIntermediate(onPerformAttach(root));
        }
        else
        {
            throw new IllegalStateException();
        }
    }
    
    public final void attachTarget(Intermediate target)
    {
        if( !_isAttached )
        {
            doAttachIntermediate(target);
        }
        else
        {
            throw new IllegalStateException();
        }
    }

    private void doAttachIntermediate(Intermediate target)
    {
        if( target == null && _isRequired )
        {
            throw new IllegalArgumentException();
        }

        // The binding is marked attached even when an optional target is absent, so detach stays
        // valid and getTarget simply returns null.
        _isAttached = true;

        if( target != null )
        {
            Target finishedTarget = onAttach(target);

            if( finishedTarget != null )
            {
                _target = finishedTarget;
            }
            else
            {
                // A subclass signals an unusable target by returning null from onAttach.
                throw new IllegalArgumentException();
            }
        }
    }
    
    public final void detach()
    {
        if( _isAttached )
        {
            // onDetach runs only when a target exists, so subclasses never receive null.
            if( _target != null )
            {
                onDetach(_target);
                _target = null;
            }

            _isAttached = false;
        }
        else
        {
            throw new IllegalStateException();
        }
    }
    
    protected abstract Intermediate onPerformAttach(Root root);
    protected abstract Target onAttach(Intermediate target);
    protected abstract void onDetach(Target target);
}
