package com.velbevan.karaoke.app.media;

import android.graphics.Bitmap;

/**
 * A simple interface with support for simple dedicated bitmap scaling
 * and letter-boxing operations.
 *
 * @see BitmapScaleMode
 */
public interface IBitmapRenderer
{
	/**
	 * Per BitmapScaleMode.scale, results may be the same bitmap object rather than a copy.
	 */
	Bitmap panScan(int requestWidth, int requestHeight);
	Bitmap letterbox(int requestWidth, int requestHeight);
}
