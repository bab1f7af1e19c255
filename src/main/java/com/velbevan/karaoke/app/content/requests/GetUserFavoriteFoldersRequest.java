/*
 * Builds a request for a page of the user's favourite folders, optionally with a list of song
 * numbers or song codes chosen by MarkAddedType. The instance ctor helper picks one of three
 * native constructors and joins the specifiers into one string with DataCodec.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.nio.DataCodec;

public class GetUserFavoriteFoldersRequest extends GetFavoriteFoldersRequest
{
	public enum MarkAddedType { SONG_NUMBERS, SONG_CODES }
	
	public GetUserFavoriteFoldersRequest(final AppContentServer server, int page)
	{
		// No type and no specifiers, so the plain native constructor is used.
		this(server, null, null, page);
	}
	
	public GetUserFavoriteFoldersRequest(final AppContentServer server, MarkAddedType type, String[] songSpecifiers, int page)
	{
		super.init(ctor(AppContentServer.getNativeReference(server), type, songSpecifiers, page));
	}
	
	/**
	 * Instance helper that overloads the static native ctor; its last line resolves to the native
	 * one through the (wrapper, long, int) signature.
	 */
	private long ctor(long nativeAppContentServerReference, MarkAddedType type, String[] songSpecifiers, int page)
	{
		if (type != null)
		{
			switch (type)
			{
				case SONG_NUMBERS:
					return ctorSongNumbers(this, nativeAppContentServerReference, DataCodec.encodeStringArray(songSpecifiers), page);
					
				case SONG_CODES:
					return ctorSongCodes(this, nativeAppContentServerReference, DataCodec.encodeStringArray(songSpecifiers), page);
			}
		}
		
		// Reached when type is null; songSpecifiers is then ignored.
		return ctor(this, nativeAppContentServerReference, page);
	}
	
	private static native long ctor(GetUserFavoriteFoldersRequest wrapper, long nativeAppContentServerReference, int page);
	private static native long ctorSongNumbers(GetUserFavoriteFoldersRequest wrapper, long nativeAppContentServerReference, String songNumbers, int page);
	private static native long ctorSongCodes(GetUserFavoriteFoldersRequest wrapper, long nativeAppContentServerReference, String songCodes, int page);
}
