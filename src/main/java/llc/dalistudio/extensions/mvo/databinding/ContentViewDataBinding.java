/*
 * Binds a set of element bindings to the data binding of a child view that is found by id under a
 * root view. attach looks up the child, gets its ViewDataBinding through DataBindingUtil, and
 * attaches every element to it. detach clears the binding and detaches every element. attach and
 * detach must alternate, starting with attach, or an IllegalStateException is thrown. execute
 * forces pending bindings on the binding that was found, if there is one.
 */
package llc.dalistudio.extensions.mvo.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import llc.dalistudio.extensions.mvo.ui.UIElementBinding;

/**
 * A UI element binding for a view that holds a child content view.
 */
public class ContentViewDataBinding implements UIElementBinding<View>
{
    protected final UIElementBinding<ViewDataBinding>[] _elements;
    private final boolean _isRequired;
    private final int _id;
    private ViewDataBinding _binding;
    private boolean _isAttached;

    @SafeVarargs
    public ContentViewDataBinding(
            final boolean isRequired,
            final int id,
            final UIElementBinding<ViewDataBinding> ... elements)
    {
        _isAttached = false;

        _isRequired = isRequired;
        _id = id;
        // Cloned so later changes to the caller's array do not alter this element list.
        _elements = elements.clone();
    }

    /**
     * Executes any required pending bindings within.
     */
    public void execute()
    {
        final ViewDataBinding binding = _binding;
        if (binding != null)
        {
            binding.executePendingBindings();
        }
    }

    @Override
    public final void attach(final View rootView)
    {
        if (_isAttached)
        {
            throw new IllegalStateException();
        }


        // findBinding returns null when the root is null, when no view has the id, or when that
        // view has no binding.
        final ViewDataBinding binding = findBinding(rootView);

        // sanity checks:
        if (binding == null)
        {
            // A missing binding is allowed for an optional element; the elements are then attached
            // with null and decide for themselves how to handle it.
            if (_isRequired)
            {
                throw new IllegalArgumentException();
            }
        }


        // bookkeeping
        _isAttached = true;
        _binding = binding;

        final int length = _elements.length;
        for (int i = 0; i < length; ++i)
        {
            _elements[i].attach(binding);
        }

    }


    private ViewDataBinding findBinding(final View rootView)
    {
        if (rootView != null)
        {
            final View contentView = rootView.findViewById(_id);

            if (contentView != null)
            {
                return DataBindingUtil.getBinding(contentView);
            }
        }

        // default:
        return null;
    }

    @Override
    public void detach()
    {
        // sanity check:
        if (!_isAttached)
        {
            throw new IllegalStateException();
        }

        //bookkeeping:
        _isAttached = false;
        // The binding is dropped so execute does nothing until the next attach.
        _binding = null;

        final int length = _elements.length;
        for (int i = 0 ; i < length; ++i)
        {
            _elements[i].detach();
        }
    }

}
