/*
 * A ListView in which D-pad right moves focus from the selected row into that row's accessory
 * button when the row is an AccessorizedListViewItem; other keys, other rows and an unfocused list
 * fall through to normal ListView handling.
 */
package com.velbevan.extensions.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

/**
 * Custom list view with support of split accessory button.
 */
public class AccessorizedListView extends ListView {
    public AccessorizedListView(Context context) {
        super(context);
    }

    public AccessorizedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccessorizedListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isFocused() && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            View selectedView = getSelectedView();
            if (selectedView instanceof AccessorizedListViewItem) {
                ((AccessorizedListViewItem) selectedView).focusAccessory();
                // Returning true consumes the key so ListView does not also act on the right
                // press.
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
