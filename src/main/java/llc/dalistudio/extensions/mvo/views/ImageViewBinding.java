/*
 * Caches a bitmap and shows it in whichever image view is attached; setImageBitmap updates the
 * view at once only while attached. Detach leaves the bitmap on the view.
 */
package llc.dalistudio.extensions.mvo.views;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

public class ImageViewBinding extends BaseViewBinding<ImageView>
{
	public ImageViewBinding(boolean isRequired, int viewId)
	{
		super(isRequired, viewId);
	}

	public void setImageBitmap(Bitmap bitmap)
	{
		// Bitmaps are compared by reference, so passing the same object again after changing its
		// pixels does not reapply it.
		if(_imageBitmap != bitmap)
		{
			_imageBitmap = bitmap;

			ImageView imageView = getTarget();
			if(imageView != null)
				imageView.setImageBitmap(_imageBitmap);
		}
	}

	@Override
	protected ImageView onAttach(View view)
	{
		ImageView imageView = (ImageView)view;
		imageView.setImageBitmap(_imageBitmap);
		return imageView;
	}

	@Override
	protected void onDetach(ImageView view)
	{

	}

	private Bitmap _imageBitmap;
}
