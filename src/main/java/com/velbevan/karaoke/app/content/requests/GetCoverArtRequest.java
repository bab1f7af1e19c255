/*
 * Loads a recording's cover art through a native request and renders it into an Android Bitmap
 * sized by a scale mode. The constructor stores the scale mode before creating and registering the
 * native handle. During onProcessContent the native content is decoded into source dimensions. The
 * scale mode then gets a renderer whose two callbacks allocate an RGB_565 bitmap of the requested
 * size and have native code fill it by letterboxing or by pan-and-scan. The bitmap produced is
 * kept for getContent, and processing succeeds only when one exists.
 */
package com.velbevan.karaoke.app.content.requests;

import android.graphics.Bitmap;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.media.BitmapDimensions;
import com.velbevan.karaoke.app.media.BitmapScaleMode;
import com.velbevan.karaoke.app.media.IBitmapRenderer;
import com.velbevan.karaoke.nio.DataCodec;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentLoader;

public class GetCoverArtRequest
extends     AppContentServerRequest
implements  NativeAsyncContentLoader.Worker
{
    //	Private methods
    //
    private static native long ctor(GetCoverArtRequest clazz, long contentServer, String recordingId);
    
    private static native long    asAppContentServerRequest(long nativeReference);
    private static native String  getContent(long nativeReference);
    private static native boolean letterboxContent(long nativeReference, Bitmap shellBitmap);
    private static native boolean pannscanContent(long nativeReference, Bitmap shellBitmap);

    //  Data members
    //
    private long _nativeReference;
	private final BitmapScaleMode _scaleMode;
    private Bitmap _content;

	//	Constructors
	//
	@SuppressWarnings("unchecked")
    public GetCoverArtRequest(AppContentServer contentServer, String recordingId, BitmapScaleMode scaleMode)
	{
	    // Assigned first, before the native object is created with a reference to this instance.
	    _scaleMode = scaleMode;
	    super.init(asAppContentServerRequest(_nativeReference = ctor(this, AppContentServer.getNativeReference(contentServer), recordingId)));
	}

	@Override
	protected void init(long nativeReference)
	{
        super.init(asAppContentServerRequest(nativeReference));
        _nativeReference = nativeReference;
	}

    //  Getters
    //
    public Bitmap getContent()
    {
        return _content;
    }

    //  Inherited methods
    //
    @Override
    protected void onDelete()
    {
        super.onDelete();
        _nativeReference = 0;
    }

    @Override
    public void onRecycleContent()
    {
        // Empty
    }

    @Override
    public boolean onProcessContent()
    {
        if (_nativeReference != 0) {
            BitmapDimensions properties = DataCodec.decodeBitmapProperties(getContent(_nativeReference));
            
            // The scale mode chooses which renderer callback to call, and at what size, from the
            // source width and height decoded above.
            _content = _scaleMode.scale(new IBitmapRenderer() {

                @Override
                public Bitmap letterbox(int width, int height) {
                    // RGB_565 has no alpha channel, so the drawn image is opaque.
                    Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565); // Create a new bitmap for drawing...
                    letterboxContent(_nativeReference, result);
                    return result;
                }

                @Override
                public Bitmap panScan(int width, int height) {
                    Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565); // Create a new bitmap for drawing...
                    pannscanContent(_nativeReference, result);
                    return result;
                }
            }, properties.getWidth(), properties.getHeight());
        }
        // Success depends on a bitmap existing; with no handle the field keeps its prior value,
        // which is null if nothing was ever processed.
        return _content != null;
    }
}
