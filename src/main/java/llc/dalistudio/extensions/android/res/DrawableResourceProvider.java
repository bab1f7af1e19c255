package llc.dalistudio.extensions.android.res;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * Encapsulate a <code>Drawable</code> object, an identifier of certain resources on Android
 * platform can be simply substituted as <code>Drawable</code>. Such as <code>R.drawable.XXX</code>
 * are typically <code>int</code> values. When referencing a platform resource or other context,
 * the assigned value is dynamic, so it cannot be literally used as an argument value. If you want
 * to apply it to an <code>ImageView</code>, you need to use
 * <code>DrawableResourceProvider</code> to encapsulate it properly.
 */
public class DrawableResourceProvider extends ResourceProvider<Drawable>
{
	public DrawableResourceProvider()
	{
		super();
	}

	public DrawableResourceProvider(Drawable drawable)
	{
		super(drawable);
	}

	public DrawableResourceProvider(int id)
	{
		super(id);
	}

	// ----
	@Override
	protected Drawable onResourceRequested(Context context, int id)
	{
		// ----
		return ContextCompat.getDrawable(context, id);
	}

	// ----
	public void setDrawableOf(ImageView imageView)
	{
		// An empty provider leaves the image view unchanged rather than clearing it.
		if(_kind == null)
		{
			return;
		}

		switch(_kind)
		{
			case RAW:
				imageView.setImageDrawable(_raw);
				break;
			case ID:
				// The id path lets the ImageView load the resource itself, so no Context is needed
				// here, unlike get.
				imageView.setImageResource(_id);
				break;
		}
	}
}
