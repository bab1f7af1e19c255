/*
 * Drives the video player panel on a recording details screen. It binds a fixed set of views and
 * mirrors a VideoPlayerModel's state onto their visibility, text and seek bar. It also turns
 * clicks, seek bar releases and media keys into calls on the model. A model and a root view are
 * attached separately and in either order, and whichever arrives second gives the SurfaceView to
 * the model. Model changes come in through a private observer, while each user action saves the
 * old state, calls the model and then re-presents, so both paths end in presentState.
 */
package com.velbevan.karaoke.app.ui.main.recordings.details;

import android.content.Context;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;

import com.velbevan.karaoke.app.data.recordings.RecordingInfo;
import com.velbevan.karaoke.app.design.StringFormatter;
import com.velbevan.karaoke.app.ui.shared.ErrorScreenPresenter;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.math.FloatRangeConverter;
import llc.dalistudio.extensions.mvo.ui.UIElementBinding;
import llc.dalistudio.extensions.mvo.views.AspectRatioViewBinding;
import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.ImageViewBinding;
import llc.dalistudio.extensions.mvo.views.SeekBarBinding;
import llc.dalistudio.extensions.mvo.views.TextViewBinding;
import llc.dalistudio.extensions.mvo.views.ViewBinding;

/**
 * Subclasses only decide what happens when the toolbar timeout fires; all view and model wiring
 * lives here.
 */
public abstract class VideoPlayerPresenter implements UIElementBinding<View> {
    /**
     * The seek bar works in units of 0 to 0xFFFF rather than milliseconds, so its resolution does
     * not depend on the recording's length.
     */
    private static final int SEEKBAR_MAX = 0xFFFF;
    /**
     * Maps the model's buffer value, expected in the 0..1 first range, onto seek bar units; unlike
     * the playback converter, its ranges are never changed.
     */
    private static final FloatRangeConverter SEEKBAR_BUFFER_CONVERTER =
            new FloatRangeConverter(0, 1, 0, SEEKBAR_MAX);

    /**
     * Null until attach(VideoPlayerModel) and again after detachFromModel; those two methods throw
     * if called out of that order.
     */
    private VideoPlayerModel _model;
    /**
     * Stays 0 until a model reports RecordingInfo, so the time label shows a zero duration before
     * then.
     */
    private int _durationMsecs;
    /**
     * Its first range starts as 0..1 and is reset to 0..duration in presentState, after which it
     * converts between playback milliseconds and seek bar units in both directions.
     */
    private final FloatRangeConverter _seekbarConverter =
            new FloatRangeConverter(0, 1, 0, SEEKBAR_MAX);

    private final AspectRatioViewBinding _aspectRatio =
            new AspectRatioViewBinding(true, R.id.video_aspect_ratio);
    private final llc.dalistudio.extensions.mvo.views.ViewBinding _loadingThumbnailScreen =
            new llc.dalistudio.extensions.mvo.views.ViewBinding(true, R.id.video_loading_thumbnail_screen);
    private final llc.dalistudio.extensions.mvo.views.ViewBinding _stoppedScreen =
            new llc.dalistudio.extensions.mvo.views.ViewBinding(true, R.id.video_stopped_screen);
    private final llc.dalistudio.extensions.mvo.views.ViewBinding _thumbnailContainer =
            new llc.dalistudio.extensions.mvo.views.ViewBinding(true, R.id.video_thumbnail);
    /**
     * Shares its view id with _thumbnailContainer: one binding toggles visibility, the other sets
     * the bitmap.
     */
    private final llc.dalistudio.extensions.mvo.views.ImageViewBinding _thumbnail =
            new llc.dalistudio.extensions.mvo.views.ImageViewBinding(true, R.id.video_thumbnail);
    private final llc.dalistudio.extensions.mvo.views.ViewBinding _videoContainer =
            new llc.dalistudio.extensions.mvo.views.ViewBinding(true, R.id.video);
    private final llc.dalistudio.extensions.mvo.views.ViewBinding _bufferingIndicator =
            new llc.dalistudio.extensions.mvo.views.ViewBinding(true, R.id.video_buffering_indicator);
    private final llc.dalistudio.extensions.mvo.views.ClickableViewBinding _playButton =
            new ClickableViewBinding(true, R.id.video_play_button, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handlePlayButtonClicked();
                }
            });
    /**
     * Shares its id with _pauseButton; the container binding handles visibility and the clickable
     * one handles clicks, as with the resume pair below.
     */
    private final llc.dalistudio.extensions.mvo.views.ViewBinding _pauseButtonContainer =
            new llc.dalistudio.extensions.mvo.views.ViewBinding(true, R.id.video_pause_button);
    private final llc.dalistudio.extensions.mvo.views.ClickableViewBinding _pauseButton =
            new ClickableViewBinding(true, R.id.video_pause_button, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handlePauseButtonClicked();
                }
            });
    private final llc.dalistudio.extensions.mvo.views.ViewBinding _resumeButtonContainer =
            new ViewBinding(true, R.id.video_resume_button);
    private final llc.dalistudio.extensions.mvo.views.ClickableViewBinding _resumeButton =
            new llc.dalistudio.extensions.mvo.views.ClickableViewBinding(true, R.id.video_resume_button, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleResumeButtonClicked();
                }
            });
    private final llc.dalistudio.extensions.mvo.views.ViewBinding _errorScreen =
            new ViewBinding(true, R.id.video_error_screen);
    private final ErrorScreenPresenter _errorScreenPresenter = new ErrorScreenPresenter(
            R.id.video_error_text, R.id.video_retry_button, R.id.video_retry_button, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            handleRetryButtonClicked();
        }
    });
    /**
     * Progress changes are ignored while dragging; the position is read only when the touch is
     * released, so the model gets a single seek per drag.
     */
    private final llc.dalistudio.extensions.mvo.views.SeekBarBinding _scrubber =
            new llc.dalistudio.extensions.mvo.views.SeekBarBinding(
                    true, R.id.video_seekbar, SEEKBAR_MAX, new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    handleSeekbarTracking(true);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    handleSeekbarTracking(false);
                }
            });
    private final llc.dalistudio.extensions.mvo.views.TextViewBinding _playbackTimeTextView =
            new llc.dalistudio.extensions.mvo.views.TextViewBinding(true, R.id.video_time);
    /**
     * Forwards the helper's timeout to the subclass through the abstract onToolbarTimeout.
     */
    private final ToolbarAnimationHelper _toolbarAnimationHelper = new ToolbarAnimationHelper() {
        @Override
        protected void onToolbarTimeout() {
            VideoPlayerPresenter.this.onToolbarTimeout();
        }
    };
    private final llc.dalistudio.extensions.mvo.views.ClickableViewBinding _toolbarToggleButton =
            new llc.dalistudio.extensions.mvo.views.ClickableViewBinding(true, R.id.video_toolbar_toggle, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            toggleToolbars();
        }
    });
    private final llc.dalistudio.extensions.mvo.views.ViewBinding _screenLock =
            new llc.dalistudio.extensions.mvo.views.ViewBinding(true, R.id.screen_lock);

    /**
     * Taken from the same R.id.video view that _videoContainer toggles, and handed to the model
     * whenever both a model and a view are attached.
     */
    private SurfaceView _surfaceView = null;
    /**
     * Groups every binding so that attaching or detaching the root view reaches each one in one
     * call; _surfaceView is not part of it and is managed by hand.
     */
    private final llc.dalistudio.extensions.mvo.views.ContentViewBinding _contentView = new llc.dalistudio.extensions.mvo.views.ContentViewBinding(new UIElementBinding[] {
            _aspectRatio,
            _loadingThumbnailScreen,
            _stoppedScreen,
            _thumbnailContainer,
            _thumbnail,
            _videoContainer,
            _bufferingIndicator,
            _playButton,
            _pauseButtonContainer,
            _pauseButton,
            _resumeButtonContainer,
            _resumeButton,
            _scrubber,
            _playbackTimeTextView,
            _errorScreen,
            _errorScreenPresenter,
            _toolbarAnimationHelper,
            _toolbarToggleButton,
            _screenLock});
    /**
     * Cleared on detach, which makes populateErrorScreen skip its work while no view is attached.
     */
    private Context _context = null;

    public VideoPlayerPresenter() { }

    /**
     * Attaches to a model and sets whether the top bar is animated.
     * This VideoPlayerPresenter does not need to be attached to a view at the time that this is called.
     */
    public void attach(VideoPlayerModel model, boolean showActionBar) {
        // A second model may only be attached after detachFromModel; the null model check comes
        // next.
        if (_model != null) {
            throw new IllegalStateException();
        }
        if (model == null) {
            throw new IllegalArgumentException();
        }

        // The surface may still be null here if no view is attached yet; attach(View) passes it on
        // later.
        _toolbarAnimationHelper.setAnimateTopBar(showActionBar);
        _model = model;
        _model.setSurfaceView(_surfaceView);
        // Presenting happens after the observer is set, so the first render and later callbacks
        // both read the same model.
        _model.setObserver(_observer);
        presentState(_model.getState());
    }

    public void detachFromModel() {
        if (_model== null) {
            throw new IllegalStateException();
        }
        // The surface and observer are cleared before the reference is dropped, so the old model
        // cannot call back into this presenter.
        _model.setSurfaceView(null);
        _model.setObserver(null);
        _model = null;
    }

    @Override
    public void attach(View videoPlayer) {
        _context = videoPlayer.getContext();
        _contentView.attach(videoPlayer);
        // The cast assumes the R.id.video view inside the layout is a SurfaceView.
        _surfaceView = (SurfaceView) videoPlayer.findViewById(R.id.video);

        // Only populateCurrentState runs here, not presentState, so the visibility flags set
        // earlier are not recomputed when a view is attached.
        if (_model != null) {
            _model.setSurfaceView(_surfaceView);
            populateCurrentState(_model.getState());
        }
    }

    @Override
    public void detach() {
        _context = null;
        _contentView.detach();
        _surfaceView = null;

        if (_model != null) {
            _model.setSurfaceView(null);
        }
    }

    // Utility
    // -------

    private void presentState(BaseSingleVideoPlayer.State newState) {
        // A null old state forces the full visibility pass, which is how attach, onThaw and
        // onPlaybackCompleted refresh everything.
        presentState(null, newState);
    }

    private void presentState(BaseSingleVideoPlayer.State oldState, BaseSingleVideoPlayer.State newState) {
        // Visibility and duration are recomputed only on a real state change; populateCurrentState
        // below still runs every time, so time and seek bar values stay current when the state
        // repeats.
        if (oldState == null || oldState != newState) {
            RecordingInfo info = _model.getData();
            if (info != null) {
                _durationMsecs = info.duration.getMilliseconds();
                // For a 200000 ms recording, the converter's first range becomes 0..200000 from
                // here on.
                _seekbarConverter.setFirstRange(0, _durationMsecs);
            }

            _loadingThumbnailScreen.setVisibility(
                    newState == BaseSingleVideoPlayer.State.LOADING_THUMBNAIL ? View.VISIBLE : View.GONE);
            _thumbnailContainer.setVisibility(
                    newState == BaseSingleVideoPlayer.State.READY_TO_PLAY ||
                            newState == BaseSingleVideoPlayer.State.PREPARING
                            ? View.VISIBLE : View.GONE);
            _stoppedScreen.setVisibility(
                    newState == BaseSingleVideoPlayer.State.READY_TO_PLAY ?
                            View.VISIBLE : View.GONE);
            _bufferingIndicator.setVisibility(
                    newState == BaseSingleVideoPlayer.State.PREPARING ||
                            newState == BaseSingleVideoPlayer.State.BUFFERING
                            ? View.VISIBLE : View.GONE);
            // PREPARING and BUFFERING count as playing, so the video surface is already visible
            // while the buffering indicator shows over it.
            boolean playing =
                    newState == BaseSingleVideoPlayer.State.PREPARING ||
                            newState == BaseSingleVideoPlayer.State.BUFFERING ||
                            newState == BaseSingleVideoPlayer.State.PLAYING;
            _videoContainer.setVisibility(playing ? View.VISIBLE : View.GONE);
            _errorScreen.setVisibility(newState == BaseSingleVideoPlayer.State.ERROR ? View.VISIBLE : View.GONE);
            _toolbarAnimationHelper.setState(newState);
        }
        populateCurrentState(newState);
    }

    private void populateCurrentState(BaseSingleVideoPlayer.State newState) {
        // In IDLE no aspect ratio or thumbnail is applied, even if data is present.
        if (newState != BaseSingleVideoPlayer.State.IDLE) {
            RecordingInfo info = _model.getData();
            if (info != null) {
                RecordingInfo.Dimensions dimensions = info.dimensions;
                _aspectRatio.setAspectSize(dimensions.getWidth(), dimensions.getHeight());
                // The thumbnail bitmap is refreshed only in the two states in which
                // _thumbnailContainer is visible.
                if (newState == BaseSingleVideoPlayer.State.READY_TO_PLAY ||
                        newState == BaseSingleVideoPlayer.State.PREPARING) {
                    _thumbnail.setImageBitmap(_model.getThumbnail());
                }
            }
        }

        // Each branch ends up updating the screen lock, the playback branch through
        // presentPlaybackState.
        if (newState == BaseSingleVideoPlayer.State.ERROR) {
            populateErrorScreen();
            updateKeepScreenOn();
        } else if (newState == BaseSingleVideoPlayer.State.PREPARING ||
                newState == BaseSingleVideoPlayer.State.BUFFERING ||
                newState == BaseSingleVideoPlayer.State.PLAYING) {
            presentPlaybackState(_model.getPlaybackState());
        } else {
            updateKeepScreenOn();
        }
    }

    private void updateKeepScreenOn() {
        // The screen lock view's visibility follows the model's shouldKeepScreenOn answer each
        // time it is evaluated.
        _screenLock.setVisibility(_model.shouldKeepScreenOn() ? View.VISIBLE : View.GONE);
    }

    private void presentPlaybackState(BaseSingleVideoPlayer.PlaybackState newState) {
        updateKeepScreenOn();
        // Exactly one of the pause and resume buttons is visible: pause when RESUMED, resume for
        // any other playback state.
        boolean resumed = newState == BaseSingleVideoPlayer.PlaybackState.RESUMED;
        _pauseButtonContainer.setVisibility(resumed ? View.VISIBLE : View.GONE);
        _resumeButtonContainer.setVisibility(resumed ? View.GONE : View.VISIBLE);
        _toolbarAnimationHelper.setPlaybackState(newState);
        populatePlayingState();
    }

    private void populatePlayingState() {
        final long PLAYBACK_POSITION_MSECS = _model.getPlaybackPositionMsecs();
        // Integer division truncates, so 125400 ms shows as 125 seconds, and the duration is cut
        // the same way.
        _playbackTimeTextView.setText(StringFormatter.formatPlaybackPositionSeconds(PLAYBACK_POSITION_MSECS / 1000, _durationMsecs / 1000));
        // While the user is dragging, the thumb is left where the finger puts it instead of
        // jumping back to the live position.
        if (!_scrubber.isTrackingTouch()) {
            _scrubber.setProgress((int) _seekbarConverter.firstToSecond(PLAYBACK_POSITION_MSECS));
        }
        _scrubber.setSecondaryProgress((int) SEEKBAR_BUFFER_CONVERTER.firstToSecond(_model.getNormalizedBufferPercentage()));
    }

    private void populateErrorScreen() {
        // With no view attached there is no Context to format the error, so the error screen is
        // filled on a later ERROR presentation.
        if (_context != null) {
            _errorScreenPresenter.populate(_context, _model.getError());
        }
    }

    private void handlePlayButtonClicked() {
        // The old state is read before the model call so presentState can tell whether the action
        // changed it; the pause and resume handlers follow the same pattern.
        BaseSingleVideoPlayer.State oldState = _model.getState();
        _model.beginPlayback();
        presentState(oldState, _model.getState());
    }

    private void handlePauseButtonClicked() {
        BaseSingleVideoPlayer.State oldState = _model.getState();
        _model.pause();
        presentState(oldState, _model.getState());
    }

    private void handleResumeButtonClicked() {
        BaseSingleVideoPlayer.State oldState = _model.getState();
        _model.resume();
        presentState(oldState, _model.getState());
    }

    /**
     * Acts only when the touch is released; the start of a drag just stops populatePlayingState
     * from moving the thumb.
     */
    private void handleSeekbarTracking(boolean tracking) {
        if (!tracking) {
            BaseSingleVideoPlayer.State oldState = _model.getState();
            // Converts seek bar units back to milliseconds through the duration range set in
            // presentState, then truncates to int.
            int newPosition = (int) _seekbarConverter.secondToFirst(_scrubber.getProgress());
            _model.seek(newPosition);
            presentState(oldState, _model.getState());
        }
    }

    /**
     * Returns true for the four handled media keys so the caller can treat them as consumed, and
     * false for any other key.
     */
    public boolean handleKeyboardEvent(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                handleRemoteResumeButtonClicked();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            // STOP is handled like PAUSE; nothing here stops or resets playback.
            case KeyEvent.KEYCODE_MEDIA_STOP: // NOTE Intentionally fall through.
                handleRemotePauseButtonClicked();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                // PLAY_PAUSE toggles based on the playback state, not on which button is visible.
                if (_model.getPlaybackState() == BaseSingleVideoPlayer.PlaybackState.RESUMED) {
                    handleRemotePauseButtonClicked();
                } else {
                    handleRemoteResumeButtonClicked();
                }
                return true;
            default:
                return false;
        }
    }

    private void handleRemotePauseButtonClicked() {
        handlePauseButtonClicked();
    }

    private void handleRemoteResumeButtonClicked() {
        // READY_TO_PLAY means playback has not started yet, so it needs beginPlayback instead of
        // resume.
        if (_model.getState() == BaseSingleVideoPlayer.State.READY_TO_PLAY) {
            handlePlayButtonClicked();
        } else {
            handleResumeButtonClicked();
        }
    }

    /**
     * Declared late but still created during construction, before attach(VideoPlayerModel) can
     * hand it to a model.
     */
    private final VideoPlayerModel.Observer _observer = new VideoPlayerModel.Observer() {
        @Override
        public void onThaw(RecordingInfo info) {
            // Uses the single-argument form so a thawed model gets a full visibility refresh.
            presentState(_model.getState());
        }

        @Override
        public void onStateChanged(BaseSingleVideoPlayer.State oldState, BaseSingleVideoPlayer.State newState) {
            presentState(oldState, newState);
        }

        @Override
        public void onPlaybackPositionOrBufferPercentageChanged() {
            // Position and buffer updates touch only the time label and seek bar, not visibility
            // or playback buttons.
            populatePlayingState();
        }

        @Override
        public void onPlaybackCompleted() {
            presentState(_model.getState());
        }
    };

    // UI Callbacks
    // ------------

    private void handleRetryButtonClicked() {
    }

    /**
     * Called from the toolbar toggle button's click listener; the helper performs the toggle
     * itself.
     */
    private void toggleToolbars() {
        boolean animating = _toolbarAnimationHelper.toggle();
        if (animating && _toolbarToggleButton.peekTarget().isFocused()) {
            _toolbarAnimationHelper.isExpanded();
        }
    }

    /**
     * Called from _toolbarAnimationHelper's timeout callback.
     */
    protected abstract void onToolbarTimeout();
}
