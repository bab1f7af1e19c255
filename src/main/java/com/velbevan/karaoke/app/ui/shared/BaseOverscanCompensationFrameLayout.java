/*
 * A frame layout that pads its children by caller-supplied edge insets, turning them to follow the
 * display's current rotation. setInsets stores the raw insets, and each applyInsets overload
 * narrows the input: view to display, display to rotation, rotation to remapped insets, then
 * insets to padding. The padding is recomputed on attach and on configuration change, because the
 * display and its rotation are only known, or may only change, at those points.
 */
package com.velbevan.karaoke.app.ui.shared;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Surface;
import android.widget.FrameLayout;

import llc.dalistudio.extensions.geom.EdgeInsets;

public class BaseOverscanCompensationFrameLayout extends FrameLayout implements OverscanCompensationLayout {
    /**
     * Insets as passed to setInsets, relative to the display's unrotated orientation, since
     * ROTATION_0 uses them unchanged.
     */
    private final EdgeInsets _insets = new EdgeInsets();
    /**
     * Result of remapping _insets for the current rotation; it is overwritten on every pass rather
     * than reallocated.
     */
    private final EdgeInsets _effectiveInsets = new EdgeInsets();

    public BaseOverscanCompensationFrameLayout(Context context) {
        super(context);
    }

    public BaseOverscanCompensationFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseOverscanCompensationFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseOverscanCompensationFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // A configuration change can come with a new rotation, so the padding must be remapped.
        applyInsets();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // getDisplay() returns null while detached, so padding set before attach only takes effect
        // from here.
        applyInsets();
    }

    @Override
    public void setInsets(EdgeInsets insets) {
        // A null argument resets the stored insets instead of keeping the previous ones.
        if (insets != null) {
            insets.copyTo(_insets);
        } else {
            _insets.clear();
        }
        applyInsets();
    }

    private void applyInsets() {
        applyInsets(getDisplay());
    }

    private void applyInsets(Display display) {
        // When detached there is no rotation to read, so the current padding is left as it is.
        if (display != null) {
            applyInsets(display.getRotation());
        }
    }

    private void applyInsets(int rotation) {
        // Each edge takes the inset of the physical edge that now faces it; for example, with
        // top=20 and the other insets 0, ROTATION_90 gives left padding 20, ROTATION_180 bottom
        // padding 20 and ROTATION_270 right padding 20.
        switch (rotation) {
            case Surface.ROTATION_90:
                _effectiveInsets.left = _insets.top;
                _effectiveInsets.right = _insets.bottom;
                _effectiveInsets.top = _insets.right;
                _effectiveInsets.bottom = _insets.left;
                break;
            case Surface.ROTATION_180:
                _effectiveInsets.left = _insets.right;
                _effectiveInsets.right = _insets.left;
                _effectiveInsets.top = _insets.bottom;
                _effectiveInsets.bottom = _insets.top;
                break;
            case Surface.ROTATION_270:
                _effectiveInsets.left = _insets.bottom;
                _effectiveInsets.right = _insets.top;
                _effectiveInsets.top = _insets.left;
                _effectiveInsets.bottom = _insets.right;
                break;
            // ROTATION_0, and any value not listed above, keeps the insets as given.
            default:
                _insets.copyTo(_effectiveInsets);
                break;
        }
        applyInsets(_effectiveInsets);
    }

    private void applyInsets(EdgeInsets insets) {
        setPadding(insets.left, insets.top, insets.right, insets.bottom);
    }
}
