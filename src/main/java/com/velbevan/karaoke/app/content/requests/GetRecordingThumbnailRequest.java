/*
 * Loads a recording's thumbnail through a native content-server request and turns it into an
 * Android Bitmap sized by a BitmapScaleMode. A constructor builds the native request in one of two
 * ways: offline from a local recording ID, or online from a remote ID plus a thumbnail URI. It
 * then registers the request with the base class. When content arrives, onProcessContent reads the
 * source dimensions from the native content string and hands a renderer to the scale mode. The
 * renderer offers letterbox and pan-scan drawing; each allocates the target bitmap and asks native
 * code to fill it. onDelete zeroes the stored pointer so later processing skips native calls.
 */
package com.velbevan.karaoke.app.content.requests;

import android.graphics.Bitmap;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.recordings.RecordingID;
import com.velbevan.karaoke.app.data.recordings.RecordingInfo;
import com.velbevan.karaoke.app.media.BitmapDimensions;
import com.velbevan.karaoke.app.media.BitmapScaleMode;
import com.velbevan.karaoke.app.media.IBitmapRenderer;
import com.velbevan.karaoke.nio.DataCodec;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentLoader;

public class GetRecordingThumbnailRequest extends AppContentServerRequest implements NativeAsyncContentLoader.Worker
{
	/**
	 * Pointer returned by the native constructor, kept before conversion to the base request type;
	 * 0 means none was built or it was already deleted.
	 */
	private long _nativeReference;
	
	private final BitmapScaleMode _scaleMode;
	private Bitmap _thumbnail;

	public GetRecordingThumbnailRequest(final AppContentServer server, final RecordingInfo song, BitmapScaleMode scaleMode)
	{
		// Prefers the local ID when present, otherwise the remote one. The cast to RecordingID
		// makes this(...) resolve to the private constructor, which then picks the native
		// constructor at run time.
		this(server, song.localID != null ? (RecordingID)song.localID : (RecordingID)song.remoteID, song.thumbnailURI, scaleMode);
	}
	public GetRecordingThumbnailRequest(final AppContentServer server, RecordingID.Local song, BitmapScaleMode scaleMode)
	{
		_scaleMode = scaleMode;
		super.init(asAppContentServerRequest(_nativeReference = ctorOffline(this, AppContentServer.getNativeReference(server), song.id)));
	}
	public GetRecordingThumbnailRequest(final AppContentServer server, RecordingID.Remote song, String thumbnailURI, BitmapScaleMode scaleMode)
	{
		_scaleMode = scaleMode;
		super.init(asAppContentServerRequest(_nativeReference = ctorOnline(this, AppContentServer.getNativeReference(server), song.id, thumbnailURI)));
	}
	private GetRecordingThumbnailRequest(final AppContentServer server, final RecordingID song, String thumbnailURI, BitmapScaleMode scaleMode)
	{
		_scaleMode = scaleMode;

		// If the ID is neither Local nor Remote, no native request is built and _nativeReference
		// stays 0, so onProcessContent produces no thumbnail.
		if (song instanceof RecordingID.Local)
			_nativeReference = ctorOffline(this, AppContentServer.getNativeReference(server), song.id);
		else if (song instanceof RecordingID.Remote)
			_nativeReference = ctorOnline(this, AppContentServer.getNativeReference(server), song.id, thumbnailURI);

		super.init(asAppContentServerRequest(_nativeReference));
	}
	
	@Override
	protected void init(long nativeReference)
	{
		super.init(asAppContentServerRequest(nativeReference));
		_nativeReference = nativeReference;
	}
	
	public Bitmap getThumbnail()
	{
		return _thumbnail;
	}
	
	@Override
	public boolean onProcessContent()
	{
		if (_nativeReference != 0)
		{
			// Only the width and height are decoded here; the pixels are drawn later by the native
			// letterbox or pan-scan call.
			final BitmapDimensions content = DataCodec.decodeBitmapProperties(getContent(_nativeReference));
			
			_thumbnail = _scaleMode.scale(new IBitmapRenderer()
				{
					@Override
					public Bitmap letterbox(int width, int height)
					{
						// RGB_565 has no alpha channel and uses two bytes per pixel.
						final Bitmap thumb = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
						letterboxContent(_nativeReference, thumb);
						return thumb;
					}
					@Override
					public Bitmap panScan(int width, int height)
					{
						final Bitmap thumb = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
						pannscanContent(_nativeReference, thumb);
						return thumb;
					}
				}, content.getWidth(), content.getHeight());

		}
		
		// Reports success only when a bitmap exists.
		return _thumbnail != null;
	}
	
	@Override
	protected void onDelete()
	{
		super.onDelete();
		_nativeReference = 0;
	}
	
	private static native long asAppContentServerRequest(long wrapper);
	private static native long ctorOffline(GetRecordingThumbnailRequest wrapper, long nativeAppContentServerReference, String songID);
	private static native long ctorOnline(GetRecordingThumbnailRequest wrapper, long nativeAppContentServerReference, String songID, String songThumbnailURI);

	private static native String getContent(long thisReference);
	private static native boolean letterboxContent(long thisReference, Bitmap bitmap);
	private static native boolean pannscanContent(long thisReference, Bitmap bitmap);
	
	@Override public void onRecycleContent() { }
}
