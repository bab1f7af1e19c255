/*
 * Defines the video player operations the recording details screen depends on: surface binding,
 * state and error queries, position and buffer readings, seeking, and play and pause control.
 * Observer adds an onThaw callback to the base player's observer events.
 */
package com.velbevan.karaoke.app.ui.main.recordings.details;

import android.graphics.Bitmap;
import android.view.SurfaceView;

import com.velbevan.karaoke.app.data.recordings.RecordingInfo;
import com.velbevan.karaoke.app.ui.shared.ErrorHandler;

public interface VideoPlayerModel
{
    interface Observer extends BaseSingleVideoPlayer.Observer
    {
        void onThaw(RecordingInfo recordingInfo);
    }

    void setSurfaceView(SurfaceView surface);

    BaseSingleVideoPlayer.State getState();

    BaseSingleVideoPlayer.PlaybackState getPlaybackState();

    void setObserver(Observer observer);

    RecordingInfo getData();

    Bitmap getThumbnail();

    float getNormalizedBufferPercentage();

    long getPlaybackPositionMsecs();

    void seek(long positionMsecs);

    void beginPlayback();

    void pause();

    void resume();

    ErrorHandler.Error getError();

    boolean shouldKeepScreenOn();
}
