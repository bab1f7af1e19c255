/*
 * Sort choices for cached songs: number, album, title or date, each ascending or descending.
 */
package com.velbevan.karaoke.app.data.cache;

public enum CachedSongsSortOrder {
    SONGNUMBER_ASCENDING,
    SONGNUMBER_DESCENDING,
    ALBUM_ASCENDING,
    ALBUM_DESCENDING,
    TITLE_ASCENDING,
    TITLE_DESCENDING,
    DATE_ASCENDING,
    DATE_DESCENDING
}
