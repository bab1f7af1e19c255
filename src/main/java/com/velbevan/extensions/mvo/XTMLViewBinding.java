/*
 * Binds an XTMLVerticalList to a ViewGroup by filling it with one XTMLVerticalListView built from
 * the data. Data may be set before or after the view attaches: setData rebuilds the child at once
 * when a target exists, onAttach builds it from stored data, and onDetach clears the group.
 */
package com.velbevan.extensions.mvo;

import android.view.View;
import android.view.ViewGroup;

import com.velbevan.extensions.xtml.XTMLVerticalList;
import com.velbevan.extensions.xtml.XTMLVerticalListView;

import llc.dalistudio.extensions.mvo.views.BaseViewBinding;

public class XTMLViewBinding extends BaseViewBinding<ViewGroup> {
    private XTMLVerticalList _data;

    public XTMLViewBinding(boolean isRequired, int viewId) {
        super(isRequired, viewId);
    }

    public void setData(XTMLVerticalList data) {
        // Reference comparison: passing the same list object again does nothing, even if its
        // contents changed.
        if (_data != data) {
            ViewGroup rootLayout = getTarget();

            // Cleanup old views if any
            if (rootLayout != null && _data != null) {
                rootLayout.removeAllViews();
            }

            // Update data
            _data = data;

            // Create views from data
            if (rootLayout != null && _data != null) {
                rootLayout.addView(new XTMLVerticalListView(rootLayout.getContext(), _data));
            }
        }
    }

    @Override
    protected ViewGroup onAttach(View targetView) {
        ViewGroup viewGroup = (ViewGroup) targetView;

        // Create views from data when we have data
        if (_data != null) {
            viewGroup.addView(new XTMLVerticalListView(viewGroup.getContext(), _data));
        }

        return viewGroup;
    }

    @Override
    protected void onDetach(ViewGroup target) {
        target.removeAllViews();
    }
}
