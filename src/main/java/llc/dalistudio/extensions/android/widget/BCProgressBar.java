/*
 * A ProgressBar that, on API levels below 21, tints itself with the theme's colorAccent. The
 * indeterminate drawable is recoloured whole. For a LayerDrawable progress drawable, only its
 * android.R.id.progress layer is recoloured. Each is a mutated copy built from its constant state,
 * so other drawables that share that state keep their colours. Only the three-argument constructor
 * applies this tint, and the two-argument constructor reaches it with the AppCompat
 * progressBarStyle. The one- and four-argument constructors skip it.
 */
package llc.dalistudio.extensions.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.appcompat.R;

public class BCProgressBar extends ProgressBar
{
	// ----
	public BCProgressBar(Context context)
	{
		super(context, null);
	}

	public BCProgressBar(Context context, AttributeSet attrs)
	{
		this(context, attrs, R.attr.progressBarStyle);
	}

	public BCProgressBar(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		if(Build.VERSION.SDK_INT < 21)
		{
			// ----
			TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{R.attr.colorAccent});
			// Falls back to 0 when the theme defines no accent.
			int accentColor = a.getColor(0, 0);

			// ----
			Drawable indeterminate = getIndeterminateDrawable();
			if(indeterminate != null)
			{
				// ----
				Drawable mutate = indeterminate.getConstantState().newDrawable().mutate();
				mutate.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
				super.setIndeterminateDrawable(mutate);
			}

			// ----
			final Drawable progress = getProgressDrawable();
			if(progress != null && progress instanceof LayerDrawable)
			{
				// Only the progress layer is filtered, so background and secondary layers keep
				// their own colours.
				if(((LayerDrawable)progress).findDrawableByLayerId(android.R.id.progress) != null)
				{
					// ----
					LayerDrawable mutate = (LayerDrawable)progress.getConstantState().newDrawable().mutate();
					mutate.findDrawableByLayerId(android.R.id.progress).setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
					super.setProgressDrawable(mutate);
				}
			}

			// ----
			a.recycle();
		}
	}

	public BCProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}
}
