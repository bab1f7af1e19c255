/*
 * A list row that keeps focus on itself and lets its child with id accessory_button take focus
 * only on demand, when AccessorizedListView asks for it.
 */
package com.velbevan.extensions.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velbevan.karaoke.shared.R;

public class AccessorizedListViewItem extends LinearLayout {
    public AccessorizedListViewItem(Context context) {
        super(context);
    }

    public AccessorizedListViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccessorizedListViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AccessorizedListViewItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * This method attempts to change focus from item to the button.
     */
    public void focusAccessory() {
        // Descendant focus is opened just long enough for requestFocus to reach the button, then
        // blocked again so normal row navigation skips the child. The layout must contain
        // accessory_button, or findViewById returns null and the call throws.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        findViewById(R.id.accessory_button).requestFocus();
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }
}
