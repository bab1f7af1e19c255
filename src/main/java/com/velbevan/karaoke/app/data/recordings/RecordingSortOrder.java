/*
 * Sort keys for recording lists, each given as an ascending and descending pair over date, views,
 * rating, user name, song title and album title.
 */
package com.velbevan.karaoke.app.data.recordings;

public enum RecordingSortOrder {
    DATE_ASCENDING,
    DATE_DESCENDING,
    VIEWS_ASCENDING,
    VIEWS_DESCENDING,
    RATING_ASCENDING,
    RATING_DESCENDING,
    USER_NAME_ASCENDING,
    USER_NAME_DESCENDING,
    SONG_TITLE_ASCENDING,
    SONG_TITLE_DESCENDING,
    ALBUM_TITLE_ASCENDING,
    ALBUM_TITLE_DESCENDING
}
