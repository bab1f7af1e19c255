/*
 * Wraps one ExoPlayer in a state machine that loads a thumbnail first and then plays video for a
 * data item. Callers thaw with data to start a thumbnail load or playback, and freeze to pause
 * and, by option bits, reset state, drop the thumbnail or release the player. Subclasses supply
 * the media source, start and abort thumbnail loads, map player errors, and report load results
 * through handleThumbnailLoadSuccess or handleThumbnailLoadFailure. Player callbacks are ignored
 * while the class drives the player itself. Freeze, thaw, resume, pause and seek each end in
 * performUpdateRuntimeProperties, which sets the screen-on and polling flags read by a shared
 * static Handler.
 */
package com.velbevan.karaoke.app.ui.main.recordings.details;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public abstract class BaseSingleVideoPlayer<Data, Thumbnail, Error> {
    /**
     * Freeze option bits, combined with |; freeze applies them in the order reset state,
     * invalidate thumbnail, invalidate video.
     */
    public static final int FREEZE_OPTION_RESET_STATE = 1 << 0;
    public static final int FREEZE_OPTION_INVALIDATE_THUMBNAIL = 1 << 1;
    public static final int FREEZE_OPTION_INVALIDATE_VIDEO = 1 << 2;

    /**
     * Thaw option bits. Reset position only matters when a player is already preparing, playing or
     * buffering, since playback from any other state always starts at 0.
     */
    public static final int THAW_OPTION_SKIP_THUMBNAIL = 1 << 0;
    public static final int THAW_OPTION_RESET_POSITION = 1 << 1;
    public static final int THAW_OPTION_PAUSE_PLAYBACK = 1 << 2;

    private static final int UPDATE_POSITION_MESSAGE_ID = 1;
    /**
     * The no-argument Handler binds to the Looper of the thread that first initializes this class,
     * so position polls run on that thread.
     */
    private static final Handler HANDLER = new MessageHandler();

    private final Context _context;

    private Observer _observer;

    /**
     * Starts true; thaw requires frozen, while resume, pause and seek require thawed.
     */
    private boolean _isFrozen;

    private State _state;
    /**
     * Not set by the constructor, so it stays null until a resume path assigns it.
     */
    private PlaybackState _playbackState;
    private Data _data;
    private Error _error;
    /**
     * Cached position; the getter reads the player directly instead while _shouldUpdatePosition is
     * true.
     */
    private long _positionMsecs;
    /**
     * Stored as a 0..1 fraction, not as the player's 0..100 percentage.
     */
    private float _bufferPercentage;
    private Thumbnail _thumbnail;

    private SimpleExoPlayer _player;
    private SurfaceView _surfaceView;

    /**
     * Set around synchronous calls so a thumbnail result or player change caused by this class's
     * own call is not dispatched as an outside event.
     */
    private boolean _muteThumbnailEvents;
    private boolean _mutePlayerEvents;

    private boolean _shouldKeepScreenOn;
    private boolean _shouldUpdatePosition;
    private boolean _shouldUpdateBufferPercentage;

    private long _updatePositionPeriodMs;
    /**
     * Keeps at most one poll message queued per instance.
     */
    private boolean _positionUpdateScheduled;

    /**
     * Only playback-state changes are forwarded; play-when-ready changes are read directly where
     * needed.
     */
    private final Player.EventListener _playerEventListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            handlePlayerPlaybackStateChanged(playbackState);
        }
    };

    public BaseSingleVideoPlayer(Context context) {
        _observer = null;

        _isFrozen = true;

        _state = State.IDLE;
        _data = null;
        _error = null;
        _positionMsecs = 0;
        _bufferPercentage = 0.0f;
        _thumbnail = null;

        _player = null;
        _surfaceView = null;

        _muteThumbnailEvents = false;
        _mutePlayerEvents = false;

        _shouldKeepScreenOn = false;
        _shouldUpdatePosition = false;
        _shouldUpdateBufferPercentage = false;

        _updatePositionPeriodMs = 1000;
        _positionUpdateScheduled = false;

        // The application context outlives any activity passed in and is used only to build the
        // player.
        _context = context.getApplicationContext();
    }

    public boolean isFrozen() {
        return _isFrozen;
    }

    public State getState() {
        return _state;
    }

    public PlaybackState getPlaybackState() {
        return _playbackState;
    }

    /**
     * The live read depends on a player existing; every path that releases the player ends with
     * performUpdateRuntimeProperties, which clears this flag.
     */
    public long getPlaybackPosition() {
        return _shouldUpdatePosition ? _player.getCurrentPosition() : _positionMsecs;
    }

    public float getBufferPercentage() {
        // Example: a buffered percentage of 40 yields 0.01 × 40 = 0.4.
        return _shouldUpdateBufferPercentage ? 0.01f * _player.getBufferedPercentage() : _bufferPercentage;
    }

    public Data getData() {
        return _data;
    }

    public Thumbnail getThumbnail() {
        return _thumbnail;
    }

    public Error getError() {
        return _error;
    }

    public boolean shouldKeepScreenOn() {
        return _shouldKeepScreenOn;
    }

    /**
     * A player built later picks up the stored surface in performResumePlayback.
     */
    public void setSurfaceView(SurfaceView surfaceView) {
        if (_surfaceView != surfaceView) {
            _surfaceView = surfaceView;
            if (_player != null) _player.setVideoSurfaceView(_surfaceView);
        }
    }

    public void setObserver(Observer observer) {
        _observer = observer;
    }

    public void deepFreeze() {
        freeze(FREEZE_OPTION_RESET_STATE | FREEZE_OPTION_INVALIDATE_THUMBNAIL | FREEZE_OPTION_INVALIDATE_VIDEO);
    }

    /**
     * Only a thawed player is paused, but the options apply either way, so deepFreeze on an
     * already frozen instance still resets state and releases the player.
     */
    public void freeze(int freezeOptions) {
        if (!_isFrozen) performFreeze();

        if ((freezeOptions & FREEZE_OPTION_RESET_STATE) != 0) performResetState();
        if ((freezeOptions & FREEZE_OPTION_INVALIDATE_THUMBNAIL) != 0) performInvalidateThumbnail();
        if ((freezeOptions & FREEZE_OPTION_INVALIDATE_VIDEO) != 0) performInvalidateVideo();

        performUpdateRuntimeProperties();
    }

    /**
     * Thawed before the action runs. A thumbnail or player left from earlier data is reused unless
     * a prior freeze invalidated it.
     */
    public void thaw(Data data, int thawOptions) {
        if (!_isFrozen) throw new IllegalStateException();
        if (data == null) throw new IllegalArgumentException();

        _isFrozen = false;
        _data = data;

        performThaw(prepareThaw(thawOptions), thawOptions);

        performUpdateRuntimeProperties();
    }

    /**
     * Reuses the last data, so it throws IllegalArgumentException if no data was ever given.
     */
    public void thaw(int thawOptions) {
        thaw(_data, thawOptions);
    }

    /**
     * ERROR matches no case and changes nothing here; IDLE is rejected outright.
     */
    public void resumePlayback() {
        if (_isFrozen) throw new IllegalStateException();

        switch (_state) {
            case IDLE:
                throw new IllegalStateException();
            case LOADING_THUMBNAIL:
                _state = State.READY_TO_PLAY;
                onAbortLoadingThumbnail();
            // Falls through from LOADING_THUMBNAIL: the load is aborted and a new player starts at
            // position 0.
            case READY_TO_PLAY:
                _playbackState = PlaybackState.RESUMED;
                performResumePlayback(true, false);
                break;
            case PREPARING:
            case PLAYING:
            case BUFFERING:
                // Muted so the listener does not act on these synchronous changes; state is read
                // back from the player instead.
                _mutePlayerEvents = true;
                // Resuming after completion restarts from the beginning.
                if (_playbackState == PlaybackState.COMPLETED) {
                    _positionMsecs = 0;
                    _player.seekTo(0);
                }
                _playbackState = PlaybackState.RESUMED;
                _player.setPlayWhenReady(true);
                // While still PREPARING, a buffering player stays PREPARING instead of becoming
                // BUFFERING.
                performUpdateStateFromPlayer(_state == State.PREPARING);
                _mutePlayerEvents = false;
                break;
        }

        performUpdateRuntimeProperties();
    }

    /**
     * Outside the three active-player states, nothing changes; a READY_TO_PLAY player keeps its
     * playback state.
     */
    public void pausePlayback() {
        if (_isFrozen) throw new IllegalStateException();

        switch (_state) {
            case IDLE:
                throw new IllegalStateException();
            case PREPARING:
            case PLAYING:
            case BUFFERING:
                _mutePlayerEvents = true;
                _playbackState = PlaybackState.PAUSED;
                _player.setPlayWhenReady(false);
                performUpdateStateFromPlayer(_state == State.PREPARING);
                _mutePlayerEvents = false;
                break;
        }

        performUpdateRuntimeProperties();
    }

    /**
     * The position is stored only when a player exists. Example: completed, then seek(5000) gives
     * PAUSED, play-when-ready false, position 5000, so playback does not restart on its own.
     */
    public void seek(long positionMsecs) {
        if (_isFrozen) throw new IllegalStateException();

        switch (_state) {
            case IDLE:
                throw new IllegalStateException();
            case PREPARING:
            case PLAYING:
            case BUFFERING:
                _mutePlayerEvents = true;
                _positionMsecs = positionMsecs;
                if (_playbackState == PlaybackState.COMPLETED) {
                    _playbackState = PlaybackState.PAUSED;
                    _player.setPlayWhenReady(false);
                }
                _player.seekTo(positionMsecs);
                performUpdateStateFromPlayer(_state == State.PREPARING);
                _mutePlayerEvents = false;
                break;
        }

        performUpdateRuntimeProperties();
    }

    /**
     * Returns null when nothing should happen: a thumbnail load in progress is left running unless
     * the skip option is set. ERROR clears the error, so thawing retries the load or playback.
     */
    private ThawAction prepareThaw(int thawOptions) {
        final boolean shouldSkipThumbnail = (thawOptions & THAW_OPTION_SKIP_THUMBNAIL) != 0;

        switch (_state) {
            case IDLE:
            case READY_TO_PLAY:
                return shouldSkipThumbnail ? ThawAction.RESUME_PLAYBACK : ThawAction.LOAD_THUMBNAIL;
            case LOADING_THUMBNAIL:
                if (!shouldSkipThumbnail) return null;
                // State leaves LOADING_THUMBNAIL before the abort hook, so any load result
                // reported afterwards fails the state check in the handleThumbnailLoad methods.
                _state = State.IDLE;
                onAbortLoadingThumbnail();
                return ThawAction.RESUME_PLAYBACK;
            case PREPARING:
            case PLAYING:
            case BUFFERING:
                return ThawAction.RESUME_PLAYBACK;
            case ERROR:
                _error = null;
                return shouldSkipThumbnail ? ThawAction.RESUME_PLAYBACK : ThawAction.LOAD_THUMBNAIL;
        }

        return null;
    }

    /**
     * With LOAD_THUMBNAIL, a cached thumbnail moves straight to READY_TO_PLAY without a reload and
     * without an observer dispatch.
     */
    private void performThaw(ThawAction thawAction, int thawOptions) {
        if (thawAction == null) return;

        final boolean shouldResetPosition = (thawOptions & THAW_OPTION_RESET_POSITION) != 0;
        final boolean shouldPausePlayback = (thawOptions & THAW_OPTION_PAUSE_PLAYBACK) != 0;

        switch (thawAction) {
            case LOAD_THUMBNAIL:
                if (_thumbnail != null) {
                    switch (_state) {
                        case IDLE:
                        // Falls through to READY_TO_PLAY.
                        case ERROR:
                            _state = State.READY_TO_PLAY;
                        case READY_TO_PLAY:
                            break;
                        default:
                            throw new IllegalStateException();
                    }
                } else {
                    performLoadThumbnail();
                }
                break;
            case RESUME_PLAYBACK:
                // From a non-playing state playback starts RESUMED at 0, and the pause option then
                // turns it to PAUSED. From an active state the current playback state is kept.
                switch (_state) {
                    case LOADING_THUMBNAIL:
                    case READY_TO_PLAY:
                    case IDLE:
                    case ERROR:
                        _playbackState = PlaybackState.RESUMED;
                        performResumePlayback(true, shouldPausePlayback);
                        break;
                    case PREPARING:
                    case PLAYING:
                    case BUFFERING:
                        performResumePlayback(shouldResetPosition, shouldPausePlayback);
                        break;
                }
                break;
        }
    }

    /**
     * Pauses the player only; the player and its position survive, so a plain thaw continues where
     * playback stopped.
     */
    private void performFreeze() {
        _isFrozen = true;

        if (_player != null) _player.setPlayWhenReady(false);
    }

    /**
     * Returns to IDLE from any state but keeps the thumbnail and the player; the player is only
     * paused here.
     */
    private void performResetState() {
        final State previousState = _state;
        _state = State.IDLE;

        switch (previousState) {
            case LOADING_THUMBNAIL:
                onAbortLoadingThumbnail();
                break;
            case PREPARING:
            case PLAYING:
            case BUFFERING:
                if (_player != null) _player.setPlayWhenReady(false);
                break;
            case ERROR:
                _error = null;
                break;
        }
    }

    /**
     * A thumbnail is loaded only while _thumbnail is null, so the loading case has nothing to
     * clear and aborts instead.
     */
    private void performInvalidateThumbnail() {
        switch (_state) {
            case LOADING_THUMBNAIL:
                _state = State.IDLE;
                onAbortLoadingThumbnail();
                break;
            case IDLE:
            case READY_TO_PLAY:
            case PREPARING:
            case PLAYING:
            case BUFFERING:
            case ERROR:
                _thumbnail = null;
                break;
        }
    }

    /**
     * _positionMsecs is kept. If state is still PLAYING, a later thaw without the reset option
     * builds a new player and seeks it back there.
     */
    private void performInvalidateVideo() {
        releasePlayer();
    }

    /**
     * LOADING_THUMBNAIL is set before the hook so a result reported synchronously passes the state
     * check. Its dispatch is muted because thaw is still mid-transition.
     */
    private void performLoadThumbnail() {
        _state = State.LOADING_THUMBNAIL;

        _muteThumbnailEvents = true;
        onLoadThumbnail(_data);
        _muteThumbnailEvents = false;
    }

    /**
     * Must arrive while LOADING_THUMBNAIL, otherwise it throws. Only asynchronous results reach
     * the observer.
     */
    protected final void handleThumbnailLoadSuccess(Thumbnail thumbnail) {
        if (_state != State.LOADING_THUMBNAIL) throw new IllegalStateException();

        _state = State.READY_TO_PLAY;
        _thumbnail = thumbnail;

        if (!_muteThumbnailEvents) dispatchStateChange(State.LOADING_THUMBNAIL, State.READY_TO_PLAY);
    }

    /**
     * Moves to ERROR with the given error, which thawing later clears before retrying.
     */
    protected final void handleThumbnailLoadFailure(Error error) {
        if (_state != State.LOADING_THUMBNAIL) throw new IllegalStateException();

        _state = State.ERROR;
        _error = error;

        if (!_muteThumbnailEvents) dispatchStateChange(State.LOADING_THUMBNAIL, State.ERROR);
    }

    /**
     * Reuses the player or builds one with the surface and the data's media source. A new player
     * seeks to a cached position above 0, e.g. 12000 ms when no reset was asked, and its first
     * buffering state maps to PREPARING.
     */
    private void performResumePlayback(boolean shouldResetPosition, boolean shouldPausePlayback) {
        if (shouldResetPosition) _positionMsecs = 0;
        if (shouldPausePlayback && _playbackState == PlaybackState.RESUMED)
            _playbackState = PlaybackState.PAUSED;

        _mutePlayerEvents = true;

        final boolean hasPlayer = _player != null;

        if (hasPlayer) {
            if (shouldResetPosition) _player.seekTo(0);
            _player.setPlayWhenReady(_playbackState == PlaybackState.RESUMED);
        } else {
            final AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory();
            final DefaultTrackSelector trackSelector =
                    new DefaultTrackSelector(videoTrackSelectionFactory);

            _player = new SimpleExoPlayer.Builder(_context).setTrackSelector(trackSelector).build();
            _player.setVideoSurfaceView(_surfaceView);

            _player.prepare(onCreateMediaSource(_data));

            if (_positionMsecs > 0) _player.seekTo(_positionMsecs);

            _player.setPlayWhenReady(_playbackState == PlaybackState.RESUMED);
            _player.addListener(_playerEventListener);
        }

        performUpdateStateFromPlayer(!hasPlayer);

        _mutePlayerEvents = false;
    }

    /**
     * Synchronous read after a driven change. A player error moves to ERROR and releases the
     * player. ENDED keeps the state PLAYING and records completion only in the playback state.
     */
    private void performUpdateStateFromPlayer(boolean preparing) {
        final ExoPlaybackException playbackException = _player.getPlayerError();

        if (playbackException != null) {
            _state = State.ERROR;
            _error = onVideoError(playbackException);
            releasePlayer();
        } else {
            switch (_player.getPlaybackState()) {
                case Player.STATE_BUFFERING:
                    _state = preparing ? State.PREPARING : State.BUFFERING;
                    break;
                case Player.STATE_READY:
                    _state = State.PLAYING;
                    break;
                case Player.STATE_ENDED:
                    _state = State.PLAYING;
                    _playbackState = PlaybackState.COMPLETED;
                    break;
                default:
                    throw new IllegalArgumentException();
            }
        }
    }

    /**
     * Handles only changes the class did not cause. STATE_IDLE during active playback is a
     * failure; ENDED marks completion without a state change. Runtime properties are refreshed
     * before observers are called, so their getters see the new values.
     */
    private void handlePlayerPlaybackStateChanged(int newPlayerState) {
        if (_mutePlayerEvents) return;

        switch (newPlayerState) {
            case Player.STATE_IDLE:
                switch (_state) {
                    case PREPARING:
                    case PLAYING:
                    case BUFFERING: {
                        final State previousState = _state;
                        _state = State.ERROR;
                        _error = onVideoError(_player.getPlayerError());
                        releasePlayer();
                        performUpdateRuntimeProperties();
                        dispatchStateChange(previousState, State.ERROR);
                        break;
                    }
                }
                break;
            case Player.STATE_BUFFERING:
                if (_state != State.PLAYING) break;
                _state = State.BUFFERING;
                // Leaves COMPLETED once the player moves again, taking RESUMED or PAUSED from
                // play-when-ready.
                performUpdatePlaybackStateFromPlayer(_player.getPlayWhenReady());
                performUpdateRuntimeProperties();
                dispatchStateChange(State.PLAYING, State.BUFFERING);
                break;
            case Player.STATE_READY:
                switch (_state) {
                    case PREPARING:
                    case BUFFERING: {
                        final State previousState = _state;
                        _state = State.PLAYING;
                        performUpdatePlaybackStateFromPlayer(_player.getPlayWhenReady());
                        performUpdateRuntimeProperties();
                        dispatchStateChange(previousState, State.PLAYING);
                        break;
                    }
                }
                break;
            case Player.STATE_ENDED:
                if (_state != State.PLAYING) break;
                _playbackState = PlaybackState.COMPLETED;
                performUpdateRuntimeProperties();
                if (!_isFrozen && _observer != null) _observer.onPlaybackCompleted();
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Only a COMPLETED playback state is replaced; PAUSED and RESUMED are left as they are.
     */
    private void performUpdatePlaybackStateFromPlayer(boolean playerDoesPlay) {
        if (_playbackState == PlaybackState.COMPLETED) {
            _playbackState = playerDoesPlay ? PlaybackState.RESUMED : PlaybackState.PAUSED;
        }
    }

    /**
     * Screen stays on in PREPARING, PLAYING or BUFFERING while RESUMED. Position is polled only
     * when PLAYING and RESUMED; buffer fill in any of those three states. Example: PLAYING and
     * PAUSED gives screen off, buffer polled, and a position snapshot taken here.
     */
    private void performUpdateRuntimeProperties() {
        if (!_isFrozen) {
            final boolean hasVideo = _state == State.PLAYING;
            final boolean loadingVideo = hasVideo || _state == State.PREPARING || _state == State.BUFFERING;
            final boolean willPlayVideo = loadingVideo && _playbackState == PlaybackState.RESUMED;

            _shouldKeepScreenOn = willPlayVideo;
            setShouldUpdatePositionAndBufferPercentage(hasVideo && willPlayVideo, loadingVideo);
        } else {
            _shouldKeepScreenOn = false;
            setShouldUpdatePositionAndBufferPercentage(false, false);
        }

        if (_player != null) {
            if (!_shouldUpdatePosition) _positionMsecs = _player.getCurrentPosition();
            if (_shouldUpdateBufferPercentage)
                _bufferPercentage = 0.01f * _player.getBufferedPercentage();
        }
    }

    /**
     * Queues a first poll when either flag turns on and none is pending. Turning both off removes
     * no message.
     */
    private void setShouldUpdatePositionAndBufferPercentage(boolean shouldUpdateMsecs, boolean shouldUpdateBufferPercentage) {
        _shouldUpdatePosition = shouldUpdateMsecs;
        _shouldUpdateBufferPercentage = shouldUpdateBufferPercentage;

        if ((_shouldUpdatePosition || _shouldUpdateBufferPercentage) && !_positionUpdateScheduled)
            performScheduleUpdatePosition();
    }

    private void performScheduleUpdatePosition() {
        _positionUpdateScheduled = true;
        // The message carries this instance so the shared handler can route it, and it keeps the
        // instance reachable until it fires.
        HANDLER.sendMessageDelayed(HANDLER.obtainMessage(UPDATE_POSITION_MESSAGE_ID, this), _updatePositionPeriodMs);
    }

    /**
     * Clearing the field makes the next resume build a fresh player.
     */
    private void releasePlayer() {
        if (_player != null) {
            _player.release();
            _player = null;
        }
    }

    /**
     * A frozen instance notifies nothing.
     */
    private void dispatchStateChange(State previousState, State newState) {
        if (!_isFrozen && _observer != null)
            _observer.onStateChanged(previousState, newState);
    }

    /**
     * Called each time a new player is built, with the current data.
     */
    protected abstract MediaSource onCreateMediaSource(Data data);

    /**
     * The result may be reported synchronously from inside this call or later.
     */
    protected abstract void onLoadThumbnail(Data data);

    /**
     * Called after the state has already left LOADING_THUMBNAIL.
     */
    protected abstract void onAbortLoadingThumbnail();

    protected abstract Error onVideoError(ExoPlaybackException error);

    /**
     * Clears the pending flag first so rescheduling works. It keeps rescheduling while thawed with
     * a player, whatever the flags say, and stops once frozen or without a player.
     */
    private void handleMessage(Message msg) {
        switch (msg.what) {
            case UPDATE_POSITION_MESSAGE_ID:
                _positionUpdateScheduled = false;
                if (_isFrozen || _player == null) break;

                if (_shouldUpdatePosition) _positionMsecs = _player.getCurrentPosition();
                if (_shouldUpdateBufferPercentage)
                    _bufferPercentage = 0.01f * _player.getBufferedPercentage();
                performScheduleUpdatePosition();

                if (_observer != null) _observer.onPlaybackPositionOrBufferPercentageChanged();
                break;
        }
    }

    /**
     * PREPARING covers a new player's first buffering; only ERROR has an error set.
     */
    public enum State {
        IDLE,
        LOADING_THUMBNAIL,
        READY_TO_PLAY,
        PREPARING,
        PLAYING,
        BUFFERING,
        ERROR
    }

    /**
     * COMPLETED is set when the player ends; resuming from it seeks to 0, and seeking from it
     * pauses.
     */
    public enum PlaybackState {
        COMPLETED,
        PAUSED,
        RESUMED
    }

    private enum ThawAction {
        LOAD_THUMBNAIL,
        RESUME_PLAYBACK
    }

    /**
     * Notifications arrive only while thawed; position ticks follow the poll period.
     */
    public interface Observer {
        void onStateChanged(State previousState, State newState);

        void onPlaybackPositionOrBufferPercentageChanged();

        void onPlaybackCompleted();
    }

    // Shared handler; each message carries the player instance it belongs to.
    private static class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            ((BaseSingleVideoPlayer) msg.obj).handleMessage(msg);
        }
    }
}
