/*
 * The two vote states a user can hold on a recording: neutral or liked.
 */
package com.velbevan.karaoke.app.data.recordings;

public enum RecordingVote {
    NEUTRAL,
    LIKE
}
