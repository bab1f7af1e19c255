/*
 * Adapts a single-video player to the VideoPlayerModel interface for one recording. The nested
 * Player supplies the recording-specific pieces the base player asks for: a thumbnail request
 * through the content server, a progressive media source built from the recording's video URI, and
 * one generic message error for any playback failure. The outer class forwards most calls straight
 * to Player and adds freeze/thaw bookkeeping: a pause requested while frozen is remembered in
 * _pauseOnThaw and handed to the player on thaw. The observer is kept here as well as in the
 * player, so this class can itself report the state changes and thaws it causes.
 */
package com.velbevan.karaoke.app.ui.main.recordings.details;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.SurfaceView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.GetRecordingThumbnailRequest;
import com.velbevan.karaoke.app.data.recordings.RecordingInfo;
import com.velbevan.karaoke.app.media.BitmapScaleMode;
import com.velbevan.karaoke.app.ui.shared.ErrorHandler;

import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

public class DetailsVideoPlayerModel implements VideoPlayerModel
{
    private static class Player extends BaseSingleVideoPlayer<RecordingInfo, Bitmap, ErrorHandler.Error>
    {
        /**
         * One instance shared by every thumbnail request of every Player.
         */
        private static final BitmapScaleMode.Original SCALE_MODE = new BitmapScaleMode.Original();

        private final AppContentServer _contentServer;
        private final ProgressiveMediaSource.Factory _mediaSourceFactory;
        /**
         * Reports the outcome of the running thumbnail request back to the base player; a failure
         * is passed on without any error detail.
         */
        private final NativeLoaderWatcher<GetRecordingThumbnailRequest> _thumbnailLoader = new NativeLoaderWatcher<GetRecordingThumbnailRequest>()
        {
            @Override
            protected void onSuccess(GetRecordingThumbnailRequest request)
            {
                handleThumbnailLoadSuccess(request.getThumbnail());
            }

            @Override
            protected void onFail(GetRecordingThumbnailRequest request)
            {
                handleThumbnailLoadFailure(null);
            }
        };

        public Player(Context context, AppContentServer contentServer)
        {
            super(context);

            _contentServer = contentServer;
            _mediaSourceFactory = new ProgressiveMediaSource.Factory(
                    new DefaultDataSourceFactory(context, "com.velbevan.karaoke", null));
        }

        @Override
        protected void onLoadThumbnail(RecordingInfo data)
        {
            _thumbnailLoader.start(new GetRecordingThumbnailRequest(_contentServer, data, SCALE_MODE));
        }

        @Override
        protected void onAbortLoadingThumbnail()
        {
            _thumbnailLoader.abort(true);
        }

        @Override
        protected MediaSource onCreateMediaSource(RecordingInfo data)
        {
            // The URI string is parsed as given, and the source reads it through the
            // DefaultDataSourceFactory built in the constructor, which serves local as well as
            // network URIs.
            return _mediaSourceFactory.createMediaSource(Uri.parse(data.videoURI));
        }

        @Override
        protected ErrorHandler.Error onVideoError(ExoPlaybackException error)
        {
            // Every ExoPlaybackException maps to the same MESSAGE-type error; the exception itself
            // is not inspected.
            return new ErrorHandler.Error(ErrorHandler.ErrorType.MESSAGE, null, null, null, null, null);
        }
    }

    /**
     * Set when pauseIfPlaying arrives while the player is frozen, so thaw passes 4 instead of 0;
     * cleared only when a new freeze begins.
     */
    private boolean _pauseOnThaw = false;
    private VideoPlayerModel.Observer _observer;

    private final Player _player;

    public DetailsVideoPlayerModel(Context context, AppContentServer contentServer)
    {
        _player = new Player(context, contentServer);
    }

    @Override
    public void setSurfaceView(SurfaceView surfaceView)
    {
        _player.setSurfaceView(surfaceView);
    }

    @Override
    public BaseSingleVideoPlayer.State getState()
    {
        return _player.getState();
    }

    @Override
    public BaseSingleVideoPlayer.PlaybackState getPlaybackState()
    {
        return _player.getPlaybackState();
    }

    @Override
    public void setObserver(VideoPlayerModel.Observer observer)
    {
        _observer = observer;
        _player.setObserver(observer);
    }

    @Override
    public RecordingInfo getData()
    {
        return _player.getData();
    }

    @Override
    public Bitmap getThumbnail()
    {
        return _player.getThumbnail();
    }

    @Override
    public float getNormalizedBufferPercentage()
    {
        return _player.getBufferPercentage();
    }

    @Override
    public long getPlaybackPositionMsecs()
    {
        return _player.getPlaybackPosition();
    }

    @Override
    public void seek(long progressMsecs)
    {
        _player.seek(progressMsecs);
    }

    @Override
    public void beginPlayback()
    {
        // Playback starts only once the player reports READY_TO_PLAY; in any other state the call
        // does nothing and is not remembered for later.
        if (_player.getState() == BaseSingleVideoPlayer.State.READY_TO_PLAY)
            _player.resumePlayback();
    }

    @Override
    public void pause()
    {
        _player.pausePlayback();
    }

    @Override
    public void resume()
    {
        _player.resumePlayback();
    }

    public void pauseIfPlaying()
    {
        // While frozen, the player is left untouched and the pause is only recorded for thaw.
        if (_player.isFrozen())
        {
            _pauseOnThaw = true;
        }
        else
        {
            // The state is captured before pausing so the observer receives both the old and the
            // new state.
            BaseSingleVideoPlayer.State lastState = _player.getState();

            _player.pausePlayback();

            // The field is read once, so the null check and the call use the same observer even if
            // setObserver runs in between.
            VideoPlayerModel.Observer observer = _observer;
            if (observer != null)
                observer.onStateChanged(lastState, _player.getState());
        }
    }

    @Override
    public ErrorHandler.Error getError()
    {
        return _player.getError();
    }

    public void freeze(boolean onStop)
    {
        // Only a transition into the frozen state clears a pending pause; freezing an already
        // frozen player keeps a pause recorded during the earlier freeze.
        if (!_player.isFrozen())
            _pauseOnThaw = false;

        _player.freeze(onStop ? 6 : 0);
    }

    public void thaw(RecordingInfo data)
    {
        // Thawing a player that is not frozen does nothing, and no onThaw is sent.
        if (_player.isFrozen())
        {
            _player.thaw(data, _pauseOnThaw ? 4 : 0);

            VideoPlayerModel.Observer observer = _observer;
            if (observer != null)
                observer.onThaw(data);
        }
    }

    @Override
    public boolean shouldKeepScreenOn()
    {
        return _player.shouldKeepScreenOn();
    }

    public void destroy()
    {
        // Teardown is a deepFreeze of the player; no observer callback is made here.
        _player.deepFreeze();
    }
}
