/*
 * Immutable pair of a bitmap width and height, stored as given with no validation.
 */
package com.velbevan.karaoke.app.media;

public class BitmapDimensions
{
	private final int _width;
	private final int _height;

	public BitmapDimensions(int width, int height)
	{
		_width = width;
		_height = height;
	}

	public int getWidth()
	{
		return _width;
	}

	public int getHeight()
	{
		return _height;
	}
}
