/*
 * Fetches mixing presets through a native request and decodes the text response into one
 * MixingPresetsData object. The constructor creates the native object, keeps the raw handle for
 * reading content and registers the converted handle with the superclass. onProcessContent decodes
 * only while that handle is nonzero, so after onDelete it leaves the last result in place.
 * getMixingPresets returns whatever was decoded, or null before any processing.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.mixingstudio.MixingPresetsData;
import com.velbevan.karaoke.nio.DataCodec;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentLoader;

public class GetMixingPresetsRequest
extends     AppContentServerRequest
implements  NativeAsyncContentLoader.Worker
{
    //	Private methods
    //
    private static native long ctor(GetMixingPresetsRequest clazz, long contentServer);
    
    private static native long    asAppContentServerRequest(long nativeReference);
    private static native String  getContent(long nativeReference);

    //  Data members
    //
    private long _nativeReference;
    private MixingPresetsData _mixingPresets;

	//	Constructors
	//
	@SuppressWarnings("unchecked")
    public GetMixingPresetsRequest(AppContentServer contentServer)
	{
	    // The raw handle is kept for getContent, and the superclass is given only the converted
	    // handle.
	    super.init(asAppContentServerRequest(_nativeReference = ctor(this, AppContentServer.getNativeReference(contentServer))));
	}

	@Override
	protected void init(long nativeReference)
	{
        super.init(asAppContentServerRequest(nativeReference));
        _nativeReference = nativeReference;
	}

    //  Getters
    //
    public MixingPresetsData getMixingPresets()
    {
        return _mixingPresets;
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

    /**
     * Reports success whether or not a handle was present, and whatever the decoder returns,
     * including null.
     */
    @Override
    public boolean onProcessContent()
    {
        if (_nativeReference != 0) {
            // The decoder's result replaces the field directly, so getMixingPresets returns it
            // unchanged.
            _mixingPresets = DataCodec.decodeMixingPresets(getContent(_nativeReference));
        }
        return true;
    }
}
