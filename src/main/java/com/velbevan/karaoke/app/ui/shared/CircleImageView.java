/*
 * Draws the image clipped to the largest circle that fits inside the padding, centred in the
 * padded area.
 */
package com.velbevan.karaoke.app.ui.shared;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that shows its image clipped to a circle.
 */
public class CircleImageView extends AppCompatImageView {
    private final Path _clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int left = getPaddingLeft(), top = getPaddingTop();
        final int width = getWidth() - left - getPaddingRight(), height = getHeight() - top - getPaddingBottom();

        // Rebuilt on every draw from the current size; rewind clears the old circle while keeping
        // its storage. For a 100 by 60 content box with no padding, the circle is centred at (50,
        // 30) with radius 30.
        _clipPath.rewind();
        _clipPath.addCircle(left + width / 2f, top + height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        // Saving and restoring confines the clip to the image, so it doesn't affect later drawing
        // on this canvas.
        final int saveCount = canvas.save();
        canvas.clipPath(_clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
