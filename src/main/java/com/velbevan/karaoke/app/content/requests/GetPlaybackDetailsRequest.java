/*
 * Fetches playback details for a song identified either by code or by number, and decodes them
 * together with any button images. The constructor picks the native constructor by whether code is
 * null, keeps the raw handle and registers the converted one. onProcessContent passes the native
 * text to the decoder along with a callback. Each time the decoder asks for a button image, the
 * callback allocates an ARGB_8888 bitmap of the given size and has native code draw that image
 * index into it.
 */
package com.velbevan.karaoke.app.content.requests;

import android.graphics.Bitmap;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.playsong.PlaybackDetailsData;
import com.velbevan.karaoke.app.media.BitmapDimensions;
import com.velbevan.karaoke.nio.DataCodec;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentLoader;

public class GetPlaybackDetailsRequest
extends     AppContentServerRequest
implements  NativeAsyncContentLoader.Worker
{
    //	Private methods
    //
    private static native long ctorCode(GetPlaybackDetailsRequest clazz, long contentServer, String code);
    private static native long ctorNumber(GetPlaybackDetailsRequest clazz, long contentServer, String number);
    
    private static native long    asAppContentServerRequest(long nativeReference);
    private static native String  getContent(long nativeReference);
    private static native void decodeButtonImageAt(long nativeReference, int index, Bitmap destBitmap);

    //  Data members
    //
    private long _nativeReference;
    
    private PlaybackDetailsData _playbackDetails;

	//	Constructors
	//
	@SuppressWarnings("unchecked")
    public GetPlaybackDetailsRequest(AppContentServer contentServer, String code, String number)
	{
	    // A non-null code wins; number is used only when code is null, and it is passed as is even
	    // if it is null too.
	    super.init(asAppContentServerRequest(_nativeReference = code != null ? ctorCode(this, AppContentServer.getNativeReference(contentServer), code) : ctorNumber(this, AppContentServer.getNativeReference(contentServer), number)));
	}

	@Override
	protected void init(long nativeReference)
	{
        super.init(asAppContentServerRequest(nativeReference));
        _nativeReference = nativeReference;
	}

    //  Getters
    //
    public PlaybackDetailsData getPlaybackDetails()
    {
        return _playbackDetails;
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
            _playbackDetails = DataCodec.decodePlaybackDetails(getContent(_nativeReference), new DataCodec.ButtonImageDecoder() {

                @Override
                public Bitmap decode(int index, BitmapDimensions dimensions) {
                    // Delegates to the protected overload below, so a subclass can change how
                    // button images are produced.
                    return decodeButtonImageAt(index, dimensions); 
                }
            });
        }
        return true;
    }
    
    /**
     * Returns null when the width or height is zero or negative, so no bitmap is allocated: 64x0
     * gives null, while 64x32 gives a 64 by 32 bitmap filled by native code.
     */
    protected Bitmap decodeButtonImageAt(int index, BitmapDimensions dimensions) {
        Bitmap result = null;
        int width = dimensions.getWidth(), height = dimensions.getHeight();
        if (width > 0 && height > 0) {
            // ARGB_8888 keeps an alpha channel, unlike the RGB_565 bitmaps used for cover art.
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            decodeButtonImageAt(_nativeReference, index, result);
        }
        return result;
    }
}
