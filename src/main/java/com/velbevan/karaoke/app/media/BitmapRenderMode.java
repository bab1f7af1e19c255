/*
 * An enum with no constants, so values() returns an empty array.
 */
package com.velbevan.karaoke.app.media;

public enum BitmapRenderMode
{
	;
}
