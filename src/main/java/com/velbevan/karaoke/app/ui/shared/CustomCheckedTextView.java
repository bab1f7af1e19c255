/*
 * A checked text view that removes its check mark while disabled and puts it back when re-enabled,
 * remembering the latest drawable set through setCheckMarkDrawable.
 */
package com.velbevan.karaoke.app.ui.shared;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

public class CustomCheckedTextView extends AppCompatCheckedTextView {

    /**
     * Field initializers run after the superclass constructor, so this captures whatever check
     * mark that constructor installed.
     */
    private Drawable _checkBox = getCheckMarkDrawable();

    public CustomCheckedTextView(Context context) {
        super(context);
    }

    public CustomCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Acts only on a real change, so repeated calls neither re-set the drawable nor clear it
        // twice.
        if (enabled != isEnabled()) {
            super.setEnabled(enabled);
            super.setCheckMarkDrawable(enabled ? _checkBox : null);
        }
    }

    @Override
    public void setCheckMarkDrawable(Drawable d) {
        _checkBox = d;
        // While disabled, the drawable is only stored, and setEnabled(true) installs it later.
        if (isEnabled()) {
            super.setCheckMarkDrawable(d);
        }
    }

}
