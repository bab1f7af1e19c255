/*
 * A per-user summary that pairs a recording count with a long size total, all set once in the
 * constructor.
 */
package com.velbevan.karaoke.app.data.recordings;

public class UserRecordingsStats {
    public final String userID;
    public final int count;
    public final long size;

    public UserRecordingsStats(String userID, int count, long size) {
        this.userID = userID;
        this.count = count;
        this.size = size;
    }
}
