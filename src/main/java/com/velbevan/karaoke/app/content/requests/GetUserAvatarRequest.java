/*
 * Fetches a user avatar and decodes it into a Bitmap in two native steps. First, DataCodec reads
 * the image properties from the content string and allocates an RGB_565 bitmap of that size. Then
 * native decodeContent fills that bitmap's pixels.
 */
package com.velbevan.karaoke.app.content.requests;

import android.graphics.Bitmap;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.nio.DataCodec;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentLoader;

public class GetUserAvatarRequest extends AppContentServerRequest implements NativeAsyncContentLoader.Worker
{
	private long _nativeReference;
	
	private Bitmap _avatar;
	
	public GetUserAvatarRequest(final AppContentServer server)
	{
		super.init(asAppContentServerRequest(_nativeReference = ctor(this, AppContentServer.getNativeReference(server))));
	}
	
	@Override
	protected void init(long nativeReference)
	{
		super.init(asAppContentServerRequest(nativeReference));
		_nativeReference = nativeReference;
	}
	
	public Bitmap getAvatar()
	{
		return _avatar;
	}
	
	@Override
	public boolean onProcessContent()
	{
		if (_nativeReference != 0)
		{
			Bitmap thumb = DataCodec.decodeBitmapPropertiesAsBitmap(getContent(_nativeReference), Bitmap.Config.RGB_565);
			// Stored before the pixel decode, so getAvatar returns this bitmap even if
			// decodeContent reports failure.
			_avatar = thumb;
			
			// The result is the native decoder's success flag, unlike sibling requests that always
			// report true.
			return decodeContent(_nativeReference, thumb);
		}
		else
		{
			// After onDelete there is no native content, so processing fails.
			return false;
		}
	}
	
	@Override
	protected void onDelete()
	{
		super.onDelete();
		_nativeReference = 0;
	}
	
	private static native long asAppContentServerRequest(long wrapper);
	private static native long ctor(GetUserAvatarRequest wrapper, long nativeAppContentServerReference);

	private static native String getContent(long thisReference);
	private static native boolean decodeContent(long thisReference, Bitmap bitmap);
	
	@Override public void onRecycleContent() { }
}
