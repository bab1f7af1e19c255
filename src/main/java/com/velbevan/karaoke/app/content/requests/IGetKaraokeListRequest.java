/*
 * Contract for paged karaoke-list requests: the current page's items and whether more pages
 * follow.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.data.karaokelist.KaraokeListItemData;

import java.util.List;

public interface IGetKaraokeListRequest extends IAppContentServerRequest
{
	List<KaraokeListItemData> getItems();
	
	boolean hasMore();
}
