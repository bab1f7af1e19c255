/*
 * Creates a native request for offline recordings of one recording type and passes its raw handle
 * to the parent GetRecordingsRequest through init.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;

public class GetOfflineRecordingsRequest
extends     GetRecordingsRequest
{
    //	Private methods
    //
    private static native long ctor(GetRecordingsRequest clazz, long contentServer, int recordingTypeId);
    
	//	Constructors
	//
	@SuppressWarnings("unchecked")
	public GetOfflineRecordingsRequest(AppContentServer contentServer, int recordingTypeId)
	{
	    // The native ctor is declared with a GetRecordingsRequest parameter, so this instance goes
	    // in as that parent type.
	    super.init(ctor(this, AppContentServer.getNativeReference(contentServer), recordingTypeId));
	}
}
