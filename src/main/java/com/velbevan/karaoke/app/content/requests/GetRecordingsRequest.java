/*
 * Base for native requests that return a page of recordings. The native pointer is registered with
 * AppContentServerRequest. When content arrives, its string is decoded into a new RecordingInfo
 * list plus a flag saying whether more items follow.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.data.recordings.RecordingInfo;
import com.velbevan.karaoke.nio.DataCodec;

import java.util.ArrayList;
import java.util.List;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentLoader;

public class GetRecordingsRequest extends AppContentServerRequest implements NativeAsyncContentLoader.Worker
{
	private long _nativeReference;
	
	private ArrayList<RecordingInfo> _items;
	private boolean _hasMore;

	/**
	 * Leaves _nativeReference at 0 until init is called, so processing before that decodes
	 * nothing.
	 */
	protected GetRecordingsRequest() { }
	protected GetRecordingsRequest(long nativeReference)
	{
		super.init(asAppContentServerRequest(nativeReference));
		_nativeReference = nativeReference;
	}
	
	@Override
	protected void init(long nativeReference)
	{
		super.init(asAppContentServerRequest(nativeReference));
		_nativeReference = nativeReference;
	}
	
	public List<RecordingInfo> getList()
	{
		return _items;
	}
	
	public boolean hasMore()
	{
		return _hasMore;
	}
	
	/**
	 * Final, and always returns true; each call with a live pointer replaces the earlier list with
	 * a fresh one.
	 */
	@Override
	final public boolean onProcessContent()
	{
		if (_nativeReference != 0)
		{
			_items = new ArrayList<RecordingInfo>();
			_hasMore = DataCodec.decodeRecordingList(getContent(_nativeReference), _items);
		}
		
		return true;
	}
	
	@Override
	protected void onDelete()
	{
		super.onDelete();
		
		_nativeReference = 0;
	}
	
	private static native long asAppContentServerRequest(long wrapper);

	private static native String getContent(long thisReference);
	
	@Override final public void onRecycleContent() { }
}
