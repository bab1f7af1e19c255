/*
 * A FrameLayout that holds a fragment view and takes on the elevation of each child as it is
 * added, so with several children the last one added decides.
 */
package com.velbevan.extensions.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

// Copies the elevation of the added fragment view to the container so it is displayed with it
public class SingleFragmentContainer extends FrameLayout {
    public SingleFragmentContainer(Context context) {
        super(context);
    }

    public SingleFragmentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleFragmentContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SingleFragmentContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The public addView overloads of ViewGroup all end in this three-argument form, so every
     * insertion passes here; removing a child leaves the elevation unchanged.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        ViewCompat.setElevation(this, ViewCompat.getElevation(child));
    }
}
