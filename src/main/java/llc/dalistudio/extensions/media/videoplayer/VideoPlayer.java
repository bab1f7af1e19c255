/*
 * Drives a MediaPlayer behind a SurfaceView as a state machine that moves one piece of Data
 * through thumbnail loading, buffering, playback and error states, and reports changes to a single
 * Observer. Subclasses supply the video URI, map exceptions and error codes to Error values, and
 * run thumbnail loading, reporting results back through handleThumbnailLoaded and
 * handleThumbnailError. Public calls, MediaPlayer callbacks and surface callbacks route state
 * changes through begin/finish transition pairs. The pending value waits in a transient field and
 * is committed, with one observer callback, only when the outermost transition finishes. While
 * playing, a static Handler polls the playback position every 500 ms.
 */
package llc.dalistudio.extensions.media.videoplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public abstract class VideoPlayer<Data, Error> {

    /**
     * Shared by every instance; the no-argument Handler binds to the looper of the thread that
     * first initializes the class, and it carries the position polling.
     */
    private static final Handler HANDLER = new Handler();

    private final SurfaceView _surfaceView;
    private final SurfaceHolder _surfaceHolder;

    private Observer _observer;
    /**
     * The committed state returned by getState; during a transition the pending value sits in
     * _transientState instead.
     */
    private State _state = State.IDLE;
    private Data _data = null;
    private Error _error = null;

    private ThumbnailState _thumbnailState = ThumbnailState.UNLOADED;
    private Bitmap _thumbnail = null;
    private MediaPlayer _mediaPlayer;
    private VideoState _videoState = VideoState.UNLOADED;
    /**
     * The requested playback mode, kept even before a MediaPlayer exists so
     * handleMediaPlayerPrepared can apply it; it starts as PLAYING, so a first stream plays rather
     * than pauses.
     */
    private PlaybackState _playbackState = PlaybackState.PLAYING;
    /**
     * The last known position: it is read from the MediaPlayer while prepared, and otherwise used
     * as the seek target once preparation finishes.
     */
    private int _playbackPositionMsecs = 0;
    private SurfaceState _surfaceState = SurfaceState.DESTROYED;

    /**
     * Non-null only while the outermost transition is open; it blocks public mutators and
     * suppresses progress callbacks.
     */
    private TransitionToken _stateTransition = null;
    private State _transientState = null;
    private PlaybackState _transientPlaybackState = null;

    private final MediaPlayer.OnPreparedListener _onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            handleMediaPlayerPrepared();
        }
    };
    private final MediaPlayer.OnInfoListener _onInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
            return handleMediaPlayerInfo(what, extra);
        }
    };
    private final MediaPlayer.OnBufferingUpdateListener _onBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
            handleMediaPlayerBufferingUpdate(percent);
        }
    };
    private final MediaPlayer.OnCompletionListener _onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            handleMediaPlayerPlaybackComplete();
        }
    };
    private final MediaPlayer.OnErrorListener _onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return handleMediaPlayerError(what, extra);
        }
    };
    private MediaPlayer.OnSeekCompleteListener _onSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            handleMediaPlayerSeekComplete();
        }
    };

    private final SurfaceHolder.Callback _surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            handleSurfaceCreated();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            handleSurfaceDestroyed();
        }
    };

    /**
     * The holder callback is registered once here; surface events only update _surfaceState and
     * attach or detach the display.
     */
    protected VideoPlayer(Context context) {
        _surfaceView = new SurfaceView(context.getApplicationContext());
        _surfaceHolder = _surfaceView.getHolder();
        _surfaceHolder.addCallback(_surfaceCallback);
    }

    public View getSurfaceView() {
        return _surfaceView;
    }

    public Error getError() {
        return _error;
    }

    public void beginPlayback() {
        beginPlayback(_playbackState);
    }

    public void beginPlayback(PlaybackState playbackState) {
        beginPlayback(playbackState, _playbackPositionMsecs);
    }

    /**
     * Mode and position are stored first, then applied by state. From a thumbnail, stopped or
     * error state a new stream starts and uses them after preparation. While buffering or playing
     * they go straight to a prepared player. The mode is assigned without a transition, so no
     * onPlaybackStateChanged is sent.
     */
    public void beginPlayback(PlaybackState playbackState, int playbackPositionMsecs) {
        assertNotInTransition();

        _playbackState = playbackState;
        _playbackPositionMsecs = playbackPositionMsecs;

        switch (_state) {
            case IDLE:
                throw new IllegalStateException();
            case LOADING_THUMBNAIL:
            case THUMBNAIL_ERROR:
            case STOPPED:
            case PLAYBACK_ERROR:
                beginStreamingVideo();
                break;

            case BUFFERING:
            case PLAYBACK:
                // While the player is still preparing nothing happens here;
                // handleMediaPlayerPrepared later seeks to the stored position and applies the
                // stored mode.
                if (_videoState.isMediaPlayerPrepared) {
                    switch (playbackState) {
                        case PAUSED:
                        case COMPLETE:
                            _mediaPlayer.pause();
                            break;
                        case PLAYING:
                            _mediaPlayer.start();
                            trackPlaybackPosition();
                            break;
                    }
                    _mediaPlayer.seekTo(playbackPositionMsecs);
                }
                break;
        }
    }

    public void setObserver(VideoPlayer.Observer observer) {
        _observer = observer;
    }

    public State getState() {
        return _state;
    }

    public PlaybackState getPlaybackState() {
        return _playbackState;
    }

    public int getPlaybackPositionMsecs() {
        if (_videoState.isMediaPlayerPrepared) {
            return _mediaPlayer.getCurrentPosition();
        }
        return _playbackPositionMsecs;
    }

    /**
     * The old item is cleared, then the new one resumes in the same kind of phase. For example,
     * setData during PLAYBACK or PLAYBACK_ERROR starts BUFFERING the new item, while STOPPED,
     * THUMBNAIL_ERROR or IDLE start loading its thumbnail. Null data ends in IDLE, notifying only
     * if the state was not already IDLE.
     */
    public void setData(Data data) {
        assertNotInTransition();

        State oldState = _state;
        ResumeState resumeState = moveToIdleState();
        if (data != null) {
            _data = data;
            switch (resumeState) {
                case THUMBNAIL:
                    beginLoadingThumbnail();
                    break;
                case PLAYBACK:
                    beginStreamingVideo();
                    break;
            }
        } else if (oldState != State.IDLE) {
            dispatchStateChanged(State.IDLE);
        }
    }

    /**
     * Unlike setData, this always streams. With null data it dispatches IDLE even when already
     * idle, because moveToIdleState sets IDLE without notifying.
     */
    public void playData(Data data, PlaybackState playbackState, int playbackPositionMsecs) {
        assertNotInTransition();

        moveToIdleState();
        _playbackState = playbackState;
        _playbackPositionMsecs = playbackPositionMsecs;

        if (data != null) {
            _data = data;
            beginStreamingVideo();
        } else {
            dispatchStateChanged(State.IDLE);
        }
    }

    public Data getData() {
        return _data;
    }

    /**
     * A playback transition wraps the change, so the observer sees a single PAUSED callback after
     * the player is paused. The position is captured so a later resume or re-prepare starts there.
     * From COMPLETE only the mode changes.
     */
    public void pause() {
        assertNotInTransition();

        if (_playbackState != PlaybackState.PAUSED) {
            TransitionToken token = beginPlaybackStateTransition(PlaybackState.PAUSED);
            if (_playbackState == PlaybackState.PLAYING) {
                stopTrackingPlaybackPosition();
                if (_videoState.isMediaPlayerPrepared) {
                    _mediaPlayer.pause();
                    _playbackPositionMsecs = _mediaPlayer.getCurrentPosition();
                }
            }
            finishPlaybackStateTransition(token);
        }
    }

    /**
     * _playbackState still holds the old mode here because the transition is not yet committed, so
     * a COMPLETE video is rewound to 0 before starting. If the player is unprepared,
     * handleMediaPlayerPrepared starts it later because the committed mode will be PLAYING.
     */
    public void resume() {
        assertNotInTransition();

        if (_playbackState != PlaybackState.PLAYING) {
            TransitionToken token = beginPlaybackStateTransition(PlaybackState.PLAYING);
            trackPlaybackPosition();
            if (_videoState.isMediaPlayerPrepared) {
                if (_playbackState == PlaybackState.COMPLETE) {
                    _mediaPlayer.seekTo(0);
                }
                _mediaPlayer.start();
            }
            finishPlaybackStateTransition(token);
        }
    }

    /**
     * The position is stored for an unprepared player, and progress is reported at once with the
     * requested value; handleMediaPlayerSeekComplete later reports where the player actually
     * landed.
     */
    public void seek(int playbackPositionMsecs) {
        assertNotInTransition();

        _playbackPositionMsecs = playbackPositionMsecs;
        if (_videoState.isMediaPlayerPrepared) {
            _mediaPlayer.seekTo(playbackPositionMsecs);
        }
        dispatchPlaybackProgressChanged();
    }

    public Bitmap getThumbnail() {
        return _thumbnail;
    }

    protected abstract String onVideoURIRequested(Data data);

    protected abstract Error onVideoError(Exception e);

    protected abstract Error onVideoError(int what, int extra);

    protected abstract void onBeginLoadingThumbnail(Data data);

    protected abstract void onAbortLoadingThumbnail();

    /**
     * Throws in IDLE, THUMBNAIL_ERROR or STOPPED, where no load is pending. The effective state is
     * used so a load finishing synchronously inside onBeginLoadingThumbnail still sees
     * LOADING_THUMBNAIL. Its nested dispatch overwrites the pending state with STOPPED, and the
     * outer transition then notifies once with STOPPED. If streaming already began, the bitmap is
     * stored without any state change.
     */
    protected final void handleThumbnailLoaded(Bitmap thumbnail) {
        State effectiveState = getEffectiveState();
        switch (effectiveState) {
            case IDLE:
            case THUMBNAIL_ERROR:
            case STOPPED:
                throw new IllegalStateException();
        }

        _thumbnailState = ThumbnailState.LOADED;
        _thumbnail = thumbnail;

        if (effectiveState == State.LOADING_THUMBNAIL) {
            dispatchStateChanged(State.STOPPED);
        }
    }

    /**
     * Same precondition as handleThumbnailLoaded; the error is recorded and THUMBNAIL_ERROR
     * entered only if the failure ends the thumbnail phase.
     */
    protected final void handleThumbnailError(Error error) {
        State effectiveState = getEffectiveState();
        switch (effectiveState) {
            case IDLE:
            case THUMBNAIL_ERROR:
            case STOPPED:
                throw new IllegalStateException();
        }

        _thumbnailState = ThumbnailState.UNLOADED;

        if (effectiveState == State.LOADING_THUMBNAIL) {
            _error = error;
            dispatchStateChanged(State.THUMBNAIL_ERROR);
        }
    }

    /**
     * Sets IDLE directly, with no observer callback, and releases what the old state held. It
     * returns PLAYBACK for BUFFERING, PLAYBACK and PLAYBACK_ERROR, and THUMBNAIL for every other
     * state.
     */
    private ResumeState moveToIdleState() {
        State oldState = _state;
        _state = State.IDLE;
        _data = null;

        switch (oldState) {
            case LOADING_THUMBNAIL:
            case STOPPED:
                teardownThumbnail();
                return ResumeState.THUMBNAIL;
            case THUMBNAIL_ERROR:
                _error = null;
                break;
            case PLAYBACK_ERROR:
                _error = null;
                // falls through to tear down the video as well
            case BUFFERING:
            case PLAYBACK:
                teardownThumbnail();
                teardownVideo();
                return ResumeState.PLAYBACK;
        }
        return ResumeState.THUMBNAIL;
    }

    /**
     * A pending load is cancelled through the subclass hook, and a loaded bitmap reference is
     * dropped.
     */
    private void teardownThumbnail() {
        switch (_thumbnailState) {
            case LOADING:
                onAbortLoadingThumbnail();
                break;
            case LOADED:
                _thumbnail = null;
                break;
        }
        _thumbnailState = ThumbnailState.UNLOADED;
    }

    /**
     * Position polling stops first; the MediaPlayer is detached and released only when one exists,
     * which any state but UNLOADED implies.
     */
    private void teardownVideo() {
        stopTrackingPlaybackPosition();
        if (_videoState != VideoState.UNLOADED) {
            _mediaPlayer.setDisplay(null);
            _mediaPlayer.release();
            _mediaPlayer = null;
            _videoState = VideoState.UNLOADED;
        }
    }

    private void beginLoadingThumbnail() {
        TransitionToken token = beginStateTransition(State.LOADING_THUMBNAIL);
        _thumbnailState = ThumbnailState.LOADING;
        onBeginLoadingThumbnail(_data);
        finishStateTransition(token);
    }

    /**
     * Because this outer transition owns the token, a synchronous failure in
     * onBeginStreamingVideo, dispatched as a nested PLAYBACK_ERROR, replaces BUFFERING, and the
     * observer hears only PLAYBACK_ERROR.
     */
    private void beginStreamingVideo() {
        TransitionToken token = beginStateTransition(State.BUFFERING);
        onBeginStreamingVideo();
        finishStateTransition(token);
    }

    /**
     * Only the prepared and error listeners are set before preparation; the rest wait until
     * preparation succeeds. prepareAsync returns at once, and the outcome arrives at
     * handleMediaPlayerPrepared or handleMediaPlayerError.
     */
    private void onBeginStreamingVideo() {
        _videoState = VideoState.PREPARING;
        _mediaPlayer = new MediaPlayer();
        _mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        _mediaPlayer.setOnPreparedListener(_onPreparedListener);
        _mediaPlayer.setOnErrorListener(_onErrorListener);
        try {
            _mediaPlayer.setDataSource(onVideoURIRequested(_data));
        } catch (Exception e) {
            _error = onVideoError(e);
            teardownVideo();
            dispatchStateChanged(State.PLAYBACK_ERROR);
            return;
        }
        _mediaPlayer.prepareAsync();
    }

    /**
     * Commits PLAYBACK. The display is attached only if the surface already exists; otherwise
     * handleSurfaceCreated attaches it. The player seeks to the stored position and starts, then
     * is paused at once unless the mode is PLAYING, so a PAUSED or COMPLETE request ends prepared
     * but paused.
     */
    private void handleMediaPlayerPrepared() {
        _mediaPlayer.setOnPreparedListener(null);
        TransitionToken token = beginStateTransition(State.PLAYBACK);

        if (_playbackState == PlaybackState.PLAYING) {
            trackPlaybackPosition();
        }

        _videoState = VideoState.STREAMING;

        if (_surfaceState == SurfaceState.CREATED) {
            _mediaPlayer.setDisplay(_surfaceHolder);
        }
        _mediaPlayer.setScreenOnWhilePlaying(true);
        _mediaPlayer.setOnBufferingUpdateListener(_onBufferingUpdateListener);
        _mediaPlayer.setOnInfoListener(_onInfoListener);
        _mediaPlayer.setOnSeekCompleteListener(_onSeekCompleteListener);
        _mediaPlayer.setOnCompletionListener(_onCompletionListener);

        _mediaPlayer.seekTo(_playbackPositionMsecs);
        _mediaPlayer.start();

        if (_playbackState != PlaybackState.PLAYING) {
            _mediaPlayer.pause();
        }

        finishStateTransition(token);
    }

    private void handleMediaPlayerBufferingUpdate(int percent) {
    }

    /**
     * Buffering start and end toggle between PLAYBACK and BUFFERING, each only from the matching
     * state; returning false reports the info as unhandled.
     */
    private boolean handleMediaPlayerInfo(int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (getEffectiveState() == State.PLAYBACK) {
                    dispatchStateChanged(State.BUFFERING);
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (getEffectiveState() == State.BUFFERING) {
                    dispatchStateChanged(State.PLAYBACK);
                }
                break;
        }
        return false;
    }

    /**
     * Only the playback mode becomes COMPLETE; the main state stays PLAYBACK.
     */
    private void handleMediaPlayerPlaybackComplete() {
        stopTrackingPlaybackPosition();
        dispatchPlaybackStateChanged(PlaybackState.COMPLETE);
    }

    /**
     * The player is released before the subclass maps the codes, and a single PLAYBACK_ERROR
     * change is reported; returning false reports the error as unhandled.
     */
    private boolean handleMediaPlayerError(int what, int extra) {
        TransitionToken token = beginStateTransition(State.PLAYBACK_ERROR);
        teardownVideo();
        _error = onVideoError(what, extra);
        finishStateTransition(token);
        return false;
    }

    /**
     * The stored position is refreshed from the player, which may differ from the requested seek
     * target.
     */
    private void handleMediaPlayerSeekComplete() {
        _playbackPositionMsecs = _mediaPlayer.getCurrentPosition();
        dispatchPlaybackProgressChanged();
    }

    /**
     * The display is attached only to a prepared player; during PREPARING,
     * handleMediaPlayerPrepared attaches it instead.
     */
    private void handleSurfaceCreated() {
        _surfaceState = SurfaceState.CREATED;

        switch (_videoState) {
            case BUFFERING:
            case STREAMING:
                _mediaPlayer.setDisplay(_surfaceHolder);
                break;
        }
    }

    private void handleSurfaceDestroyed() {
        _surfaceState = SurfaceState.DESTROYED;

        switch (_videoState) {
            case BUFFERING:
            case STREAMING:
                _mediaPlayer.setDisplay(null);
                break;
        }
    }

    /**
     * The next tick is reposted first, so polling continues every 500 ms until removed, even while
     * the player is not prepared.
     */
    private void dispatchCurrentTime() {
        HANDLER.postDelayed(_dispatchCurrentTime, 500);
        if (_videoState.isMediaPlayerPrepared) {
            _playbackPositionMsecs = _mediaPlayer.getCurrentPosition();
            dispatchPlaybackProgressChanged();
        }
    }

    private final Runnable _dispatchCurrentTime = new Runnable() {
        @Override
        public void run() {
            dispatchCurrentTime();
        }
    };

    private void dispatchPlaybackProgressChanged() {
        if (_stateTransition == null && _observer != null) {
            _observer.onPlaybackProgressChanged();
        }
    }

    /**
     * Removing before posting keeps at most one pending tick, so repeated calls do not multiply
     * the polling rate.
     */
    private void trackPlaybackPosition() {
        stopTrackingPlaybackPosition();
        HANDLER.postDelayed(_dispatchCurrentTime, 500);
    }

    private void stopTrackingPlaybackPosition() {
        HANDLER.removeCallbacks(_dispatchCurrentTime);
    }

    private void dispatchStateChanged(State state) {
        TransitionToken token = beginStateTransition(state);
        finishStateTransition(token);
    }

    private TransitionToken beginStateTransition(State state) {
        _transientState = state;
        return beginTransition();
    }

    private void finishStateTransition(TransitionToken token) {
        finishTransition(token);
    }

    /**
     * Returns the pending state during a transition, so handlers see the state being entered
     * rather than the one being left.
     */
    private State getEffectiveState() {
        return _transientState != null ? _transientState : _state;
    }

    private void dispatchPlaybackStateChanged(PlaybackState playbackState) {
        TransitionToken token = beginPlaybackStateTransition(playbackState);
        finishPlaybackStateTransition(token);
    }

    private TransitionToken beginPlaybackStateTransition(PlaybackState playbackState) {
        _transientPlaybackState = playbackState;
        return beginTransition();
    }

    private void finishPlaybackStateTransition(TransitionToken token) {
        finishTransition(token);
    }

    @SuppressWarnings("unused")
    private PlaybackState getEffectivePlaybackState() {
        return _transientPlaybackState != null ? _transientPlaybackState : _playbackState;
    }

    // Only the outermost transition gets a token; nested ones return null.
    private TransitionToken beginTransition() {
        if (_stateTransition == null) {
            _stateTransition = TransitionToken.TOKEN;
            return TransitionToken.TOKEN;
        }
        return null;
    }

    /**
     * A null token comes from a nested begin and does nothing; only the outer finish commits.
     * Nested begins overwrite the transient fields, so the last requested value wins. If the state
     * changed, only onStateChanged fires, so a playback mode changed in the same transition is
     * committed silently. _stateTransition is cleared before the observer runs, so the observer
     * may call public methods again.
     */
    private void finishTransition(TransitionToken token) {
        if (token != null) {
            if (_stateTransition == null) {
                throw new IllegalStateException();
            }
            _stateTransition = null;
            State stateBeingChanged = _transientState;
            PlaybackState playbackStateBeingChanged = _transientPlaybackState;
            State newState = stateBeingChanged != null ? stateBeingChanged : _state;
            PlaybackState newPlaybackState = playbackStateBeingChanged != null ? playbackStateBeingChanged : _playbackState;
            _state = newState;
            _playbackState = newPlaybackState;
            _transientState = null;
            _transientPlaybackState = null;
            if (stateBeingChanged != null) {
                if (_observer != null) {
                    _observer.onStateChanged(newState);
                }
            } else if (playbackStateBeingChanged != null) {
                if (_observer != null) {
                    _observer.onPlaybackStateChanged(newPlaybackState);
                }
            }
        }
    }

    /**
     * Public mutators throw if called while a transition is open, for example from a subclass hook
     * such as onBeginLoadingThumbnail.
     */
    private void assertNotInTransition() {
        if (_stateTransition != null) {
            throw new IllegalStateException();
        }
    }

    /**
     * The single constant only marks whether a caller opened the outermost transition.
     */
    private enum TransitionToken {
        TOKEN
    }

    public interface Observer {
        void onPlaybackStateChanged(PlaybackState playbackState);

        void onStateChanged(State newState);

        void onPlaybackProgressChanged();
    }

    public enum PlaybackState {
        PAUSED(false),
        PLAYING(true),
        COMPLETE(false),;

        public final boolean isPlaying;

        PlaybackState(boolean isPlaying) {
            this.isPlaying = isPlaying;
        }
    }

    /**
     * For example, PLAYBACK_ERROR has data and an error, is not playing, yet records that playback
     * was started.
     */
    public enum State {
        IDLE(false, false, false, false),
        LOADING_THUMBNAIL(true, false, false, false),
        THUMBNAIL_ERROR(true, true, false, false),
        STOPPED(true, false, false, false),
        BUFFERING(true, false, true, true),
        PLAYBACK(true, false, true, true),
        PLAYBACK_ERROR(true, true, false, true);

        public final boolean isDataAvailable;
        public final boolean isError;
        public final boolean isVideoPlaying;
        public final boolean wasPlaybackStarted;

        State(boolean isDataAvailable, boolean isError, boolean isVideoPlaying,
              boolean wasPlaybackStarted) {
            this.isDataAvailable = isDataAvailable;
            this.isError = isError;
            this.isVideoPlaying = isVideoPlaying;
            this.wasPlaybackStarted = wasPlaybackStarted;
        }
    }

    private enum ResumeState {
        THUMBNAIL,
        PLAYBACK
    }

    private enum SurfaceState {
        DESTROYED,
        CREATED
    }

    private enum ThumbnailState {
        UNLOADED,
        LOADING,
        LOADED
    }

    /**
     * A MediaPlayer exists in every state but UNLOADED; position reads, seeks, start and pause are
     * issued only when isMediaPlayerPrepared is true.
     */
    private enum VideoState {
        UNLOADED(false, false),
        PREPARING(true, false),
        BUFFERING(true, true),
        STREAMING(true, true);

        public final boolean isMediaPlayerAvailable;
        public final boolean isMediaPlayerPrepared;

        VideoState(boolean isMediaPlayerAvailable, boolean isMediaPlayerPrepared) {
            this.isMediaPlayerAvailable = isMediaPlayerAvailable;
            this.isMediaPlayerPrepared = isMediaPlayerPrepared;
        }
    }
}
