/*
 * A FrameLayout that sizes itself to a width:height ratio set by XML attributes or setAspectSize.
 * updateRatio stores absolute values and derives the float ratio. onMeasure then fits the largest
 * box of that ratio inside the parent's limits and measures the children with EXACTLY specs of
 * that size.
 */
package llc.dalistudio.extensions.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import llc.dalistudio.extensions.android.R;

public class AspectRatioFrameLayout extends FrameLayout implements IAspectRatioView
{
	/**
	 * Missing XML attributes default to 1:1.
	 */
	private int _aspectWidth = 0;
	private int _aspectHeight = 0;
	/**
	 * Derived from the two sizes by updateRatio and kept in step with them.
	 */
	private float _ratio = 1.0f;

	public AspectRatioFrameLayout(Context context)
	{
		super(context);
	}

	public AspectRatioFrameLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public AspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr, 0);
	}

	public AspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs, defStyleAttr, defStyleRes);
	}

	private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		// ----
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioFrameLayout, defStyleAttr, defStyleRes);

		// ----
		_aspectWidth = a.getInt(R.styleable.AspectRatioFrameLayout_aspectWidth, 1);
		_aspectHeight = a.getInt(R.styleable.AspectRatioFrameLayout_aspectHeight, 1);

		// ----
		updateRatio();

		// ----
		a.recycle();
	}

	/**
	 * Layout is requested only when a value actually changes.
	 */
	@Override
	public void setAspectSize(int width, int height)
	{
		// ----
		if(_aspectWidth != width || _aspectHeight != height)
		{
			// ----
			_aspectWidth = width;
			_aspectHeight = height;

			// ----
			updateRatio();

			// ----
			requestLayout();
		}
	}

	/**
	 * Worked cases: 16:9 gives 1.777…, 0:5 gives 0, and 0:0 gives 1. A nonzero width with height 0
	 * divides by zero and gives an infinite ratio, which makes onMeasure throw when a height is
	 * derived from it.
	 */
	private void updateRatio()
	{
		// ----
		_aspectWidth = Math.abs(_aspectWidth);
		_aspectHeight = Math.abs(_aspectHeight);

		// ----
		if(_aspectWidth != 0)
		{
			_ratio = (float)_aspectWidth / _aspectHeight;
		}
		else
		{
			if(_aspectHeight != 0)
			{
				_ratio = 0f;
			}
			else
			{
				_ratio = 1.0f;
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// ----
		float width = MeasureSpec.getSize(widthMeasureSpec);
		float height = MeasureSpec.getSize(heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		// ----
		if(widthMode == MeasureSpec.UNSPECIFIED)
		{
			if(heightMode == MeasureSpec.UNSPECIFIED)
			{
				// With no limits in either direction, the aspect numbers are used directly as
				// pixel sizes, so 16:9 measures 16 by 9 pixels.
				width = _aspectWidth;
				height = _aspectHeight;
			}
			else
			{
				width = height * _ratio;
			}
		}
		else
		{
			if(heightMode == MeasureSpec.UNSPECIFIED)
			{
				// With ratio 0, this division yields Infinity and trips the finiteness check
				// below.
				height = width / _ratio;
			}
			else
			{
				// Fits by width first and shrinks if too tall. For example, at ratio 2 with a 300
				// by 100 limit, the height 150 exceeds 100, so the result is 200 by 100.
				float matchedWidth = width;
				float matchedHeight = matchedWidth / _ratio;

				if(matchedHeight > height)
				{
					matchedHeight = height;
					matchedWidth = matchedHeight * _ratio;
				}

				width = matchedWidth;
				height = matchedHeight;
			}
		}

		// ----
		if(!checkIfFinite(width) || !checkIfFinite(height))
		{
			// Thrown when a division by a zero or infinite ratio produced NaN or Infinity, which
			// cannot become a MeasureSpec size.
			throw new RuntimeException("Failed to measure AspectRatioLayout");
		}

		// ----
		super.onMeasure(
				MeasureSpec.makeMeasureSpec((int)width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec((int)height, MeasureSpec.EXACTLY)
		);
	}

	private static boolean checkIfFinite(float x)
	{
		// ----
		return !(Float.isNaN(x) || Float.isInfinite(x));
	}
}
