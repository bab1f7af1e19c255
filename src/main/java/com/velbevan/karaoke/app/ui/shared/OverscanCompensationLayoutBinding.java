/*
 * Binding that remembers the last insets so that a view attached later also receives them. Only
 * views implementing OverscanCompensationLayout are accepted.
 */
package com.velbevan.karaoke.app.ui.shared;

import android.view.View;

import llc.dalistudio.extensions.geom.EdgeInsets;
import llc.dalistudio.extensions.mvo.views.BaseViewBinding;

public class OverscanCompensationLayoutBinding extends BaseViewBinding<OverscanCompensationLayout>
    implements OverscanCompensationLayout
{
    private final EdgeInsets _insets = new EdgeInsets();

    public OverscanCompensationLayoutBinding(boolean isOptional, int id)
    {
        super(isOptional, id);
    }

    @Override
    public void setInsets(EdgeInsets insets)
    {
        // The insets are kept in _insets for later attaches; null clears the stored value.
        if (insets != null)
            insets.copyTo(_insets);
        else
            _insets.clear();

        OverscanCompensationLayout target = getTarget();
        // The current view gets the argument itself, null included, not the stored value.
        if (target != null)
            target.setInsets(insets);
    }

    @Override
    protected OverscanCompensationLayout onAttach(View view)
    {
        if (view instanceof OverscanCompensationLayout)
        {
            OverscanCompensationLayout target = (OverscanCompensationLayout)view;
            // A newly attached view gets the stored insets at once; a view of any other type
            // yields null.
            target.setInsets(_insets);
            return target;
        }
        else
        {
            return null;
        }
    }

    @Override
    protected void onDetach(OverscanCompensationLayout target)
    {
        // empty
    }
}
