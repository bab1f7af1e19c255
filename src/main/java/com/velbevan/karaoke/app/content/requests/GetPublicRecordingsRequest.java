/*
 * Creates a native request for public recordings with a sort order and a recording type, and gives
 * the raw handle to the parent GetRecordingsRequest through init.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.recordings.RecordingSortOrder;
import com.velbevan.karaoke.nio.DataCodec;

public class GetPublicRecordingsRequest
extends     GetRecordingsRequest
{
    //	Private methods
    //
    private static native long ctor(GetRecordingsRequest clazz, long contentServer, int sortOrder, int recordingTypeId);
    
	//	Constructors
	//
	@SuppressWarnings("unchecked")
	public GetPublicRecordingsRequest(AppContentServer contentServer, RecordingSortOrder sortOrder, int recordingTypeId)
	{
	    // The sort order goes through DataCodec.encodeRecordingSortOrder rather than its enum
	    // ordinal before reaching native code.
	    super.init(ctor(this, AppContentServer.getNativeReference(contentServer), DataCodec.encodeRecordingSortOrder(sortOrder), recordingTypeId));
	}
}
