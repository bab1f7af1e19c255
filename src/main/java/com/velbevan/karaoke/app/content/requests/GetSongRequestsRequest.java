/*
 * Fetches one page of song requests through a native request. When content arrives, DataCodec
 * fills a new SongRequestData list and returns whether more pages exist. It also writes a
 * submission rejection reason through a MutableObjectPointer out-parameter, which is then copied
 * to a field for callers.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.requests.SongRequestData;
import com.velbevan.karaoke.nio.DataCodec;

import java.util.ArrayList;
import java.util.List;

import llc.dalistudio.extensions.java.MutableObjectPointer;
import llc.dalistudio.extensions.nio.net.NativeAsyncContentLoader;

public class GetSongRequestsRequest extends AppContentServerRequest implements NativeAsyncContentLoader.Worker
{
	private long _nativeReference;
	
	private ArrayList<SongRequestData> _list;
	/**
	 * Copied from the decoder's out-parameter; null before any processing.
	 */
	private String _submissionRejectionReason;
	private boolean _hasMore;

	public GetSongRequestsRequest(final AppContentServer server, int page)
	{
		super.init(asAppContentServerRequest(_nativeReference = ctor(this, AppContentServer.getNativeReference(server), page)));
	}
	@Override
	protected void init(long nativeReference)
	{
		super.init(asAppContentServerRequest(nativeReference));
		_nativeReference = nativeReference;
	}
	
	public List<SongRequestData> getList()
	{
		return _list;
	}
	
	public boolean hasMore()
	{
		return _hasMore;
	}
	
	public String getSubmissionRejectionReason()
	{
		return _submissionRejectionReason;
	}
	
	@Override
	public boolean onProcessContent()
	{
		if (_nativeReference != 0)
		{
			_list = new ArrayList<SongRequestData>();
			// Out-parameter for the decoder, because its return value already carries the hasMore
			// flag.
			MutableObjectPointer<String> submissionRejectionReasonPtr = new MutableObjectPointer<String>();
			
			_hasMore = DataCodec.decodeSongRequestList(getContent(_nativeReference), _list, submissionRejectionReasonPtr);
			_submissionRejectionReason = submissionRejectionReasonPtr.get();
		}
		
		// Always reports success; after deletion the previous results stay in place.
		return true;
	}
	
	@Override
	protected void onDelete()
	{
		super.onDelete();
		_nativeReference = 0;
	}
	
	private static native long asAppContentServerRequest(long wrapper);
	private static native long ctor(GetSongRequestsRequest wrapper, long nativeAppContentServerReference, int page);

	private static native String getContent(long thisReference);
	
	@Override public void onRecycleContent() { }
}
