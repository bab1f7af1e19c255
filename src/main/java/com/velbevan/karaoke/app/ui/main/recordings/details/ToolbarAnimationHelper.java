/*
 * Drives show and hide animations for the top action bar and the bottom video controls from the
 * video player's state. setState and setPlaybackState feed in the player's State and
 * PlaybackState, resolveState reduces them to one of three toolbar states, and the base helper
 * then calls back into onAnimateToState and onStateChanged. attach must run before any animation
 * so the bottom animator IDs match the current orientation. Subclasses receive onToolbarTimeout
 * when the toolbars time out during playback.
 */
package com.velbevan.karaoke.app.ui.main.recordings.details;

import android.content.res.Configuration;
import android.view.View;

import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.ui.UIElementBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.VisibilityAnimatorBinding;
import llc.dalistudio.extensions.ui.BaseToolbarAnimationHelper;

public abstract class ToolbarAnimationHelper extends BaseToolbarAnimationHelper<ToolbarAnimationHelper.State> implements UIElementBinding<View>
{
    /**
     * Each state gives whether the user may toggle the toolbars, its timeout and its default
     * expansion: LOADING and STOPPED have a zero timeout and start collapsed, while PLAYING alone
     * uses DELAY and has no default expansion.
     */
    protected enum State implements BaseState
    {
        LOADING(false, 0, ExpansionState.COLLAPSED),
        STOPPED(true, 0, ExpansionState.COLLAPSED),
        PLAYING(true, DELAY, null),
        ;

        private final boolean _isUserToggleable;
        private final long _timeout;
        private final ExpansionState _defaultExpansionState;

        State(boolean userToggle, long timeout, ExpansionState defaultExpansionState)
        {
            _isUserToggleable = userToggle;
            _timeout = timeout;
            _defaultExpansionState = defaultExpansionState;
        }

        @Override
        public boolean isUserToggleable()
        {
            return _isUserToggleable;
        }

        @Override
        public long getTimeout()
        {
            return _timeout;
        }

        @Override
        public ExpansionState getDefaultExpansionState()
        {
            return _defaultExpansionState;
        }
    }

    private static final long DELAY = 7000;

    private int _bottomShowAnimationResourceID, _bottomHideAnimationResourceID;
    /**
     * Starts at IDLE, which resolves to LOADING and matches the state passed to the base
     * constructor.
     */
    private BaseSingleVideoPlayer.State _state = BaseSingleVideoPlayer.State.IDLE;
    private BaseSingleVideoPlayer.PlaybackState _playbackState = BaseSingleVideoPlayer.PlaybackState.COMPLETED;
    /**
     * When false the top bar is never animated, and only the bottom controls move.
     */
    private boolean _animateTopBar;

    /**
     * Tracks whether the top bar was last shown or hidden. Both top animations pass View.VISIBLE
     * as the target, so the top bar's status is kept here instead of being read back from its
     * binding as the bottom bar's is.
     */
    private int _topToolbarVisibility = View.VISIBLE;

    private final VisibilityAnimatorBinding _topToolbarAnimatorModel = new VisibilityAnimatorBinding(true, R.id.toolbar_actionbar, View.VISIBLE);
    private final VisibilityAnimatorBinding _bottomToolbarAnimatorModel = new VisibilityAnimatorBinding(true, R.id.video_controls, View.GONE);

    private final ContentViewBinding _contentView = new ContentViewBinding(_topToolbarAnimatorModel, _bottomToolbarAnimatorModel);

    public ToolbarAnimationHelper()
    {
        super(State.LOADING, false);
    }

    public void setAnimateTopBar(boolean animateTopBar)
    {
        _animateTopBar = animateTopBar;
    }

    public void setState(BaseSingleVideoPlayer.State newState)
    {
        // Repeating the current value returns without calling animate.
        if (_state != newState)
        {
            _state = newState;

            updateState();
        }
    }

    public void setPlaybackState(BaseSingleVideoPlayer.PlaybackState playbackState)
    {
        if (_playbackState != playbackState)
        {
            _playbackState = playbackState;

            updateState();
        }
    }

    private void updateState()
    {
        animate(resolveState());
    }

    /**
     * Only the PREPARING, BUFFERING and PLAYING player states can give STOPPED or PLAYING, and
     * then only RESUMED playback gives PLAYING. For example, BUFFERING with RESUMED gives PLAYING,
     * PLAYING with COMPLETED gives STOPPED, and IDLE gives LOADING whatever the playback state.
     */
    private State resolveState()
    {
        switch (_state)
        {
            case PREPARING:
            case BUFFERING:
            case PLAYING:
                switch (_playbackState)
                {
                    case RESUMED:
                        return State.PLAYING;

                    default:
                        return State.STOPPED;
                }

            default:
                return State.LOADING;
        }
    }

    @Override
    public void attach(View root)
    {
        _contentView.attach(root);

        // Orientation is checked only on attach, so a configuration change needs a fresh attach to
        // pick up the other animators.
        boolean isLandscape = (root.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

        _bottomShowAnimationResourceID =
                (isLandscape ? R.animator.shared_toolbar_bottom_transparent_fullscreen_show : R.animator.shared_toolbar_bottom_transparent_show);

        _bottomHideAnimationResourceID =
                (isLandscape ? R.animator.shared_toolbar_bottom_transparent_fullscreen_hide : R.animator.shared_toolbar_bottom_transparent_hide);
    }

    @Override
    public void detach()
    {
        _contentView.detach();
    }

    @Override
    protected void onAnimateToState(State newState, boolean animate)
    {
        switch (newState)
        {
            case LOADING:
                // LOADING snaps both bars to their end states, the top bar shown and the bottom
                // controls gone, with skipAnimation jumping straight past each animation.
                _topToolbarVisibility = View.VISIBLE;

                if (_animateTopBar)
                {
                    _topToolbarAnimatorModel.animate(R.animator.shared_toolbar_top_transparent_fullscreen_show, View.VISIBLE);
                    _topToolbarAnimatorModel.skipAnimation();
                }

                _bottomToolbarAnimatorModel.animate(_bottomHideAnimationResourceID, View.GONE);
                _bottomToolbarAnimatorModel.skipAnimation();
                break;

            case STOPPED:
            case PLAYING:
                // The animate flag is passed on as the hide flag, so true hides both bars and
                // false shows them.
                animateToolbars(animate);
                break;

            default:
                break;
        }
    }

    /**
     * Each bar is animated only when it is not already in the target state, so repeated calls with
     * the same flag start no new animation.
     */
    private void animateToolbars(boolean hide)
    {
        if (hide)
        {
            if ((_animateTopBar) && (_topToolbarVisibility == View.VISIBLE))
            {
                _topToolbarVisibility = View.GONE;
                _topToolbarAnimatorModel.animate(R.animator.shared_toolbar_top_transparent_fullscreen_hide, View.VISIBLE);
            }

            if (_bottomToolbarAnimatorModel.getVisibility() == View.VISIBLE)
                _bottomToolbarAnimatorModel.animate(_bottomHideAnimationResourceID, View.GONE);
        }
        else
        {
            if ((_animateTopBar) && (_topToolbarVisibility != View.VISIBLE))
            {
                _topToolbarVisibility = View.VISIBLE;
                _topToolbarAnimatorModel.animate(R.animator.shared_toolbar_top_transparent_fullscreen_show, View.VISIBLE);
            }

            if (_bottomToolbarAnimatorModel.getVisibility() != View.VISIBLE)
                _bottomToolbarAnimatorModel.animate(_bottomShowAnimationResourceID, View.VISIBLE);
        }
    }

    @Override
    protected void onStateChanged(State state, boolean fromTimeout)
    {
        // Only a timeout while PLAYING reaches the subclass; timeouts and changes in other states
        // go no further.
        if ((state == State.PLAYING) && fromTimeout)
            onToolbarTimeout();
    }

    protected abstract void onToolbarTimeout();
}
