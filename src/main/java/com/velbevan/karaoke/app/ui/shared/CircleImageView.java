package com.velbevan.karaoke.app.ui.shared;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.velbevan.karaoke.shared.R;

/**
 * Image view that shows its image clipped to a circle, on an optional fill colour and inside an
 * optional border (civ_border_width, civ_border_color). With civ_border_overlay the border is drawn
 * over the image instead of around it.
 */
public class CircleImageView extends AppCompatImageView {
    private final Paint _borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint _fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path _clipPath = new Path();
    private final int _borderWidth;
    private final boolean _borderOverlay;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);
        _borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
        _borderOverlay = a.getBoolean(R.styleable.CircleImageView_civ_border_overlay, false);
        _borderPaint.setColor(a.getColor(R.styleable.CircleImageView_civ_border_color, Color.BLACK));
        _fillPaint.setColor(a.getColor(R.styleable.CircleImageView_civ_fill_color, Color.TRANSPARENT));
        a.recycle();

        _borderPaint.setStyle(Paint.Style.STROKE);
        _borderPaint.setStrokeWidth(_borderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int left = getPaddingLeft(), top = getPaddingTop();
        final int width = getWidth() - left - getPaddingRight(), height = getHeight() - top - getPaddingBottom();
        final float cx = left + width / 2f, cy = top + height / 2f;
        final float radius = Math.min(width, height) / 2f;
        // The image fills the whole circle when the border overlays it, else the circle inside it.
        final float imageRadius = _borderOverlay ? radius : radius - _borderWidth;

        if (_fillPaint.getColor() != Color.TRANSPARENT) canvas.drawCircle(cx, cy, imageRadius, _fillPaint);

        _clipPath.rewind();
        _clipPath.addCircle(cx, cy, imageRadius, Path.Direction.CW);
        final int saveCount = canvas.save();
        canvas.clipPath(_clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);

        if (_borderWidth > 0) canvas.drawCircle(cx, cy, radius - _borderWidth / 2f, _borderPaint);
    }
}
