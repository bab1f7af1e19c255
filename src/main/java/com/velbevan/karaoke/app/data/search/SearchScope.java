/*
 * Declares the twelve search scope constants, in fixed declaration order.
 */
package com.velbevan.karaoke.app.data.search;

public enum SearchScope {
	SONG_NUMBER,
	SONGS,
	ALBUMS,
	CATEGORIES,
	YEARS,
	LYRICS,
	SINGERS,
	ACTORS,
	LYRICISTS,
	MUSIC_DIRECTORS,
	RAGGAS,
	TALS,
}
