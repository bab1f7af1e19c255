/*
 * Builds a library request for one page of songs linked to a person. DataCodec encodes the
 * PersonType as an int before the native constructor receives it.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.karaokelist.PersonData;
import com.velbevan.karaoke.nio.DataCodec;

public class GetSongsOfPersonRequest extends GetLibraryContentRequest
{
	public GetSongsOfPersonRequest(AppContentServer server, PersonData.PersonType type, String person, int page)
	{
		super.init(ctor(this, AppContentServer.getNativeReference(server), DataCodec.encodePersonType(type), person, page));
	}
	
	private static native long ctor(GetSongsOfPersonRequest wrapper, long nativeAppContentServerReference, int type, String person, int page);
}
