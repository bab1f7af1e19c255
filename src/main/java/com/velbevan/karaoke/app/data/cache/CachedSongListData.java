/*
 * Holds a list of cached songs with an int total and an Integer limit, which, unlike total, can be
 * null.
 */
package com.velbevan.karaoke.app.data.cache;

import java.util.List;

public class CachedSongListData {
    public final List<CachedSongInfo> items;
    public final int total;
    public final Integer limit;

    public CachedSongListData(List<CachedSongInfo> items, int total, Integer limit) {
        this.items = items;
        this.total = total;
        this.limit = limit;
    }
}
