/*
 * Requests recording statistics from native code, with a boolean storage flag fixed at
 * construction, and decodes the response into a map from string keys to UserRecordingsStats. The
 * constructor creates the native object, keeps the raw handle and registers the converted handle
 * with the superclass. init does the same for a handle supplied later. onProcessContent decodes
 * only while the handle is nonzero, and getStats returns the last decoded map, or null before any
 * processing.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.recordings.UserRecordingsStats;
import com.velbevan.karaoke.nio.DataCodec;

import java.util.Map;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentLoader;

public class GetRecordingStatsRequest
extends     AppContentServerRequest
implements  NativeAsyncContentLoader.Worker
{
    //	Private methods
    //
    private static native long ctor(GetRecordingStatsRequest clazz, long contentServer, boolean storage);
    
    private static native long    asAppContentServerRequest(long nativeReference);
    private static native String  getContent(long nativeReference);

    //  Data members
    //
    private long _nativeReference;
    
    private Map<String, UserRecordingsStats> _stats;

	//	Constructors
	//
	@SuppressWarnings("unchecked")
    public GetRecordingStatsRequest(AppContentServer contentServer, boolean storage)
	{
	    // The storage flag is passed to the native constructor unchanged.
	    super.init(asAppContentServerRequest(_nativeReference = ctor(this, AppContentServer.getNativeReference(contentServer), storage)));
	}

	@Override
	protected void init(long nativeReference)
	{
        super.init(asAppContentServerRequest(nativeReference));
        _nativeReference = nativeReference;
	}

    //  Getters
    //
    public Map<String, UserRecordingsStats> getStats()
    {
        return _stats;
    }

    //  Inherited methods
    //
    @Override
    protected void onDelete()
    {
        super.onDelete();
        _nativeReference = 0;
    }

    /**
     * Nothing is released here; the decoded map stays referenced until the next decode replaces
     * it.
     */
    @Override
    public void onRecycleContent()
    {
        // Empty
    }

    @Override
    public boolean onProcessContent()
    {
         if (_nativeReference != 0) {
            // The whole map is replaced by the decoder's result, so getStats returns whatever the
            // decoder returned, including null.
            _stats = DataCodec.decodeRecordingStats(getContent(_nativeReference));
         }
        return true;
    }
}
