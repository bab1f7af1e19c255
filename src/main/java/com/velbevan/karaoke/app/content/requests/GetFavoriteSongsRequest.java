/*
 * Requests favorite songs from native code and decodes the response into a list of song records
 * plus a more-items flag. The public constructor creates the native object from a search key and a
 * site id, keeps the raw handle and gives its converted form to the superclass. init does the same
 * for a handle supplied later. onProcessContent replaces the list on each pass and lets the
 * decoder fill it.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.favorites.FavoriteSongData;
import com.velbevan.karaoke.nio.DataCodec;

import java.util.ArrayList;
import java.util.List;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentLoader;

public class GetFavoriteSongsRequest
extends     AppContentServerRequest
implements  NativeAsyncContentLoader.Worker
{
	//	Private methods
	//
	private static native long ctor(GetFavoriteSongsRequest clazz, long contentServer, String categoryId, int parentId);

	private static native long    asAppContentServerRequest(long nativeReference);
	private static native String  getContent(long nativeReference);

	//  Data members
	//
	private long _nativeReference;

	private ArrayList<FavoriteSongData> _list;
	private boolean _hasMore;
	
	//	Constructors
	//
	@SuppressWarnings("unchecked")
	public GetFavoriteSongsRequest(AppContentServer contentServer, String searchKey, int siteId)
	{
        // The native ctor names its parameters categoryId and parentId; searchKey and siteId are
        // passed to them in that order.
        super.init(asAppContentServerRequest(_nativeReference = ctor(this, AppContentServer.getNativeReference(contentServer), searchKey, siteId)));
	}
	
	@Override
	protected void init(long nativeReference)
	{
        super.init(asAppContentServerRequest(nativeReference));
        _nativeReference = nativeReference;
	}
	
    //  Getters
    //
    public List<FavoriteSongData> getList() {
        return _list;
    }
    
    public boolean hasMore() {
        return _hasMore;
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
    public final void onRecycleContent()
    {
        // Empty
    }

    /**
     * Final, and it reports success whether or not a handle was present.
     */
    @Override
    public final boolean onProcessContent()
    {
        if (_nativeReference != 0) {
            _list = new ArrayList<FavoriteSongData>();
            // The decoder fills the fresh list and its boolean result becomes hasMore; with no
            // handle, both fields keep their previous values.
            _hasMore = DataCodec.decodeFavoriteSongList(getContent(_nativeReference), _list);
        }
        return true;
    }
}
