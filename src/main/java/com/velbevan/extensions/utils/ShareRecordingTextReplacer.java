/*
 * Fills share text templates from a recording: setRecordingInfo registers the song title, album
 * and share URL under names used as '#'-marked placeholders, and replace substitutes them into a
 * template. Calling setRecordingInfo again overwrites the same three keys.
 */
package com.velbevan.extensions.utils;

import com.velbevan.karaoke.app.data.recordings.RecordingInfo;

public class ShareRecordingTextReplacer {
    private static final int DELIMITER = '#';
    private final StringReplacer _replacer = new StringReplacer(DELIMITER);

    private static final String SONG_TITLE = "songtitle";
    private static final String ALBUM_TITLE = "album";

    public void setRecordingInfo( RecordingInfo info )
    {
        _replacer.add(SONG_TITLE, info.songTitle);
        _replacer.add(ALBUM_TITLE,info.songAlbum);
        _replacer.add("share_url",info.shareURL);
    }

    public String replace( String src )
    {
        return _replacer.replace(src);
    }
}
