/*
 * Loads information about one recording, choosing a native constructor for a local or a remote id,
 * and decodes the response into a RecordingInfo. The typed constructors pick the path from the
 * declared type of the id, while the RecordingID constructor picks it at run time with instanceof.
 * Each keeps the raw handle and registers its converted form with the superclass. Unlike most
 * sibling requests, onProcessContent reports failure when no handle is held.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.recordings.RecordingID;
import com.velbevan.karaoke.app.data.recordings.RecordingInfo;
import com.velbevan.karaoke.nio.DataCodec;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentLoader;

public class GetRecordingInfoRequest
extends     AppContentServerRequest
implements  NativeAsyncContentLoader.Worker
{
    //	Private methods
    //
    private static native long ctorOffline(GetRecordingInfoRequest clazz, long contentServer, String id, boolean openMusicVideo);
    private static native long ctorOnline(GetRecordingInfoRequest clazz, long contentServer, String id, boolean openMusicVideo);
    
    private static native long    asAppContentServerRequest(long nativeReference);
    private static native String  getContent(long nativeReference);

    //  Data members
    //
    private long _nativeReference;
    
    private RecordingInfo _recordingInfo;

	//	Constructors
	//
	@SuppressWarnings("unchecked")
    public GetRecordingInfoRequest(AppContentServer contentServer, RecordingID.Local recordingId, boolean openMusicVideo)
	{
	    // A RecordingID.Local id goes to ctorOffline, and openMusicVideo is passed through
	    // unchanged.
	    super.init(asAppContentServerRequest(_nativeReference = ctorOffline(this, AppContentServer.getNativeReference(contentServer), recordingId.id, openMusicVideo)));
	}
	
    @SuppressWarnings("unchecked")
    public GetRecordingInfoRequest(AppContentServer contentServer, RecordingID.Remote recordingId, boolean openMusicVideo)
    {
        super.init(asAppContentServerRequest(_nativeReference = ctorOnline(this, AppContentServer.getNativeReference(contentServer), recordingId.id, openMusicVideo)));
    }
    
    @SuppressWarnings("unchecked")
    public GetRecordingInfoRequest(AppContentServer contentServer, RecordingID recordingId, boolean openMusicVideo)
    {
        // If recordingId is neither Local nor Remote, no native constructor runs and
        // _nativeReference stays zero, so a later onProcessContent returns false.
        if (recordingId instanceof RecordingID.Local)
            _nativeReference = ctorOffline(this, AppContentServer.getNativeReference(contentServer), recordingId.id, openMusicVideo);
        else if (recordingId instanceof RecordingID.Remote)
            _nativeReference = ctorOnline(this, AppContentServer.getNativeReference(contentServer), recordingId.id, openMusicVideo);
        // Unlike the typed constructors, the handle is assigned first inside a branch and
        // converted afterwards.
        super.init(asAppContentServerRequest(_nativeReference));
    }
    
	@Override
	protected void init(long nativeReference)
	{
        super.init(asAppContentServerRequest(nativeReference));
        _nativeReference = nativeReference;
	}

    //  Getters
    //
    public RecordingInfo getRecordingInfo()
    {
        return _recordingInfo;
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
         // A missing handle, for example after onDelete, makes processing report failure.
         if (_nativeReference != 0) {
            _recordingInfo = DataCodec.decodeRecordingInfo(getContent(_nativeReference));
         } else
             return false;
        return true;
    }
}
