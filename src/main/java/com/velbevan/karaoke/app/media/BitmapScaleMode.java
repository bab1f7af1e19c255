package com.velbevan.karaoke.app.media;

import android.graphics.Bitmap;

public abstract class BitmapScaleMode
{
	// Passes the given dimensions straight to the renderer's letterbox.
	public static class Original extends BitmapScaleMode
	{
		@Override
		public Bitmap scale(IBitmapRenderer renderer, int width, int height)
		{
			// No target size is involved; the bitmap's own dimensions go straight to letterbox.
			return renderer.letterbox(width, height);
		}
	}

	// It will resize the bitmap to fit into requested size
	public static class Fit extends BitmapScaleMode
	{
		public int width;
		public int height;

		public Fit(int width, int height)
		{
			this.width = width;
			this.height = height;
		}

		@Override
		public Bitmap scale(IBitmapRenderer renderer, int width, int height)
		{
			// The smaller ratio keeps the aspect ratio within both bounds. For example, 1920x1080
			// into 640x640 gives a factor of 1/3 and a result of 640x360. A source smaller than
			// the bounds is enlarged.
			float scaleFactorWidth = (float)this.width / width;
			float scaleFactorHeight = (float)this.height / height;

			float scaleFactor = Math.min(scaleFactorWidth, scaleFactorHeight);

			// ceil can push a side one pixel past the bound through float error, so each side is
			// clamped to the requested size.
			return
				renderer.letterbox(
					Math.min((int)Math.ceil(width * scaleFactor), this.width),
					Math.min((int)Math.ceil(height * scaleFactor), this.height)
					);
		}
	}

	// Letter-boxes the bitmap into the requested dimensions.
	public static class LetterBox extends BitmapScaleMode
	{
		public int width;
		public int height;

		public LetterBox(int width, int height)
		{
			this.width = width;
			this.height = height;
		}

		@Override
		public Bitmap scale(IBitmapRenderer renderer, int width, int height)
		{
			// The source size is ignored; the fixed target always goes to letterbox.
			return renderer.letterbox(this.width, this.height);
		}
	}

	// Similar to LetterBox but expects renderer to panscan its way
	// and not to letterbox.
	public static class PanScan extends BitmapScaleMode
	{
		public int width;
		public int height;

		public PanScan(int width, int height)
		{
			this.width = width;
			this.height = height;
		}

		@Override
		public Bitmap scale(IBitmapRenderer renderer, int width, int height)
		{
			// The source size is ignored; the fixed target always goes to panScan rather than
			// letterbox.
			return renderer.panScan(this.width, this.height);
		}
	}

	/**
	 * Returns scaled bitmap. <mark>May or may not return the same object!</mark>
	 * @param scaler IBitmapRenderer to be used for scaling operation
	 * @param width Bitmap width
	 * @param height Bitmap height
	 * @return Scaled bitmap
	 */
	public abstract Bitmap scale(IBitmapRenderer scaler, int width, int height);
}
