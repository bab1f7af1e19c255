/*
 * Fetches a page of cached songs through a native request, created either unfiltered or filtered
 * by an id, with a sort order and a limit. Both constructors pass the sort order as its enum
 * ordinal, keep the raw handle and register the converted handle with the superclass.
 * onProcessContent decodes the native text into a list, a total and a limit, and derives whether
 * more items exist. The getters expose those fields after processing.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.cache.CachedSongInfo;
import com.velbevan.karaoke.app.data.cache.CachedSongListData;
import com.velbevan.karaoke.app.data.cache.CachedSongsSortOrder;
import com.velbevan.karaoke.nio.DataCodec;

import java.util.List;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentLoader;

public class GetCachedSongsRequest
extends     AppContentServerRequest
implements  NativeAsyncContentLoader.Worker
{
    
    //	Private methods
    //
    private static native long ctor(GetCachedSongsRequest clazz, long contentServer, int sortOrder, int limit);
    private static native long ctorFilter(GetCachedSongsRequest clazz, long contentServer, int id, int sortOrder, int limit);
    
    private static native long    asAppContentServerRequest(long nativeReference);
    private static native String  getContent(long nativeReference);

    //  Data members
    //
    private long _nativeReference;
    
    private List<CachedSongInfo>    _list;
    private boolean _hasMore;
    /**
     * Boxed, so getLimit returns null until a decode has succeeded.
     */
    private Integer _limit;
    private int     _total;
    
	//	Constructors
	//
	@SuppressWarnings("unchecked")
	public GetCachedSongsRequest(AppContentServer contentServer, CachedSongsSortOrder sortOrder, int limit)
	{
	    // The sort order crosses to native code as its ordinal, so reordering the
	    // CachedSongsSortOrder constants changes the value sent.
	    super.init(asAppContentServerRequest(_nativeReference = ctor(this, AppContentServer.getNativeReference(contentServer), sortOrder.ordinal(), limit)));
	}
    
    @SuppressWarnings("unchecked")
    public GetCachedSongsRequest(AppContentServer contentServer, int id, CachedSongsSortOrder sortOrder, int limit)
    {
        // Same as the unfiltered constructor, with id passed ahead of the sort order to the
        // filtering native constructor.
        super.init(asAppContentServerRequest(_nativeReference = ctorFilter(this, AppContentServer.getNativeReference(contentServer), id, sortOrder.ordinal(), limit)));
    }
    
    
	@Override
	protected void init(long nativeReference)
	{
        super.init(asAppContentServerRequest(nativeReference));
        _nativeReference = nativeReference;
	}

    //  Getters
    //
    public List<CachedSongInfo> getList() {
        return _list;
    }
    
    public boolean hasMore() {
        return _hasMore;
    }
    
    public int getTotal() {
        return _total;
    }
    
    public Integer getLimit() {
        return _limit;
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
            CachedSongListData list = DataCodec.decodeCachedSongList(getContent(_nativeReference));
            // A null decode result makes processing report failure and leaves the earlier fields
            // untouched.
            if (list != null) {
                _list = list.items;
                _total = list.total;
                _limit = list.limit;
                // More items remain when the reported total exceeds the items returned: a total of
                // 45 with 20 items gives true, and a total of 20 with 20 items gives false.
                _hasMore = _total > _list.size();
            } else return false;
        }
        // With no handle, no decode runs and success is still reported.
        return true;
    }
}
