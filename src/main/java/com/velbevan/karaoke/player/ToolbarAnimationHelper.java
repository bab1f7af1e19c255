/*
 * Drives the top and bottom player toolbars and the hide/show-controls menu items from the
 * player's UI mode and playback state. A change in either input resolves a State and passes it to
 * the base helper's animate. The onAnimateToState and onStateChanged overrides receive a state
 * together with a collapsed flag. LOADING snaps the top toolbar shown and the bottom one hidden,
 * while STOPPED and PLAYING animate both toolbars toward the collapsed or expanded layout.
 */
package com.velbevan.karaoke.player;

import android.content.res.Configuration;
import android.view.View;

import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.menu.MenuBinding;
import llc.dalistudio.extensions.mvo.menu.MenuItemBinding;
import llc.dalistudio.extensions.mvo.ui.UIElementBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.VisibilityAnimatorBinding;
import llc.dalistudio.extensions.ui.BaseToolbarAnimationHelper;

public class ToolbarAnimationHelper extends BaseToolbarAnimationHelper<ToolbarAnimationHelper.State> implements UIElementBinding<View> {

    /**
     * Timeout for PLAYING, 7*1000 = 7000, returned by getTimeout; LOADING and STOPPED return 0.
     */
    private static final long DELAY = 7*1000;

    /**
     * LOADING cannot be toggled by the user and defaults to collapsed. STOPPED can be toggled and
     * also defaults to collapsed. PLAYING can be toggled, carries the DELAY timeout and has a null
     * default expansion state.
     */
    protected enum State implements BaseToolbarAnimationHelper.BaseState {
        LOADING(false, 0, ExpansionState.COLLAPSED),
        STOPPED(true, 0, ExpansionState.COLLAPSED),
        PLAYING(true, DELAY, null);

        private final boolean _isUserToggleable;
        private final long _timeout;
        private final ExpansionState _defaultExpansionState;

        State(final boolean isUserToggleable,
              final long timeout,
              final ExpansionState defaultExpansionState)
        {
            _isUserToggleable = isUserToggleable;
            _timeout = timeout;
            _defaultExpansionState = defaultExpansionState;
        }

        @Override
        public boolean isUserToggleable() {
            return _isUserToggleable;
        }

        @Override
        public long getTimeout() {
            return _timeout;
        }

        @Override
        public ExpansionState getDefaultExpansionState() {
            return _defaultExpansionState;
        }
    }

    private KaraokePlayer.UIMode _uiMode = null;
    /**
     * With _uiMode null at the start, resolveState gives LOADING until a UI mode arrives, whatever
     * this holds.
     */
    private KaraokePlayer.PlaybackState _playbackState = KaraokePlayer.PlaybackState.STOPPED;

    /**
     * The top toolbar's hide animation still targets VISIBLE, so its binding's visibility cannot
     * tell shown from hidden, and this field records which was last requested. The bottom toolbar
     * targets GONE when hidden, so its binding's getVisibility is checked instead.
     */
    private int _topToolbarVisibility = View.VISIBLE;
    private final VisibilityAnimatorBinding _topToolbarAnimatorModel = new VisibilityAnimatorBinding(true, R.id.toolbar_actionbar, View.VISIBLE);
    private final VisibilityAnimatorBinding _bottomToolbarAnimatorModel = new VisibilityAnimatorBinding(true, R.id.player_controls_layout, View.GONE);
    private final ContentViewBinding _contentView = new ContentViewBinding(_topToolbarAnimatorModel, _bottomToolbarAnimatorModel);

    /**
     * Chosen in attach from the current orientation and 0 until then, so bottom-toolbar animations
     * rely on attach having run.
     */
    private int _bottomShowAnimationResourceID;
    private int _bottomHideAnimationResourceID;

    private final MenuItemBinding _hideControlsMenuItem = new MenuItemBinding(R.id.hide_player_controls, false);
    private final MenuItemBinding _showControlsMenuItem = new MenuItemBinding(R.id.show_player_controls, false);
    private final MenuBinding _menuModel = new MenuBinding(_hideControlsMenuItem, _showControlsMenuItem);

    public ToolbarAnimationHelper() {
        super(State.LOADING, false);
    }

    public boolean hasFocus() {
        return _topToolbarAnimatorModel.hasFocus() || _bottomToolbarAnimatorModel.hasFocus();
    }

    public void setUIMode(final KaraokePlayer.UIMode uiMode) {
        if (_uiMode != uiMode) {
            _uiMode = uiMode;
            updateState();
        }
    }

    public void setPlaybackState(final KaraokePlayer.PlaybackState playbackState) {
        if (_playbackState != playbackState) {
            _playbackState = playbackState;
            updateState();
        }
    }

    private void updateState() {
        animate(resolveState());
    }

    /**
     * In PLAYER mode only PLAYING resolves to PLAYING, and every other playback state resolves to
     * STOPPED. RECORDER resolves to PLAYING, and a null or other mode resolves to LOADING.
     */
    private State resolveState() {
        if (null != _uiMode) {
            switch (_uiMode) {
                case PLAYER:
                    switch (_playbackState) {
                        case PLAYING:
                            return State.PLAYING;
                    }
                    return State.STOPPED;

                case RECORDER:
                    return State.PLAYING;
            }
        }

        return State.LOADING;
    }

    @Override
    public void attach(final View contentView) {
        _contentView.attach(contentView);

        // Landscape selects the fullscreen bottom animators; the choice is made once per attach,
        // so a new orientation takes effect only with a new attach.
        final boolean isFullscreen = contentView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        _bottomShowAnimationResourceID = isFullscreen
                                         ? R.animator.shared_toolbar_bottom_transparent_fullscreen_show
                                         : R.animator.shared_toolbar_bottom_transparent_show;
        _bottomHideAnimationResourceID = isFullscreen
                                         ? R.animator.shared_toolbar_bottom_transparent_fullscreen_hide
                                         : R.animator.shared_toolbar_bottom_transparent_hide;
    }

    @Override
    public void detach() {
        _contentView.detach();
    }

    public MenuBinding getMenu() {
        return _menuModel;
    }

    @Override
    protected void onAnimateToState(final State state,
                                    final boolean isCollapsed)
    {
        switch (state) {
            case LOADING:
                _topToolbarVisibility = View.VISIBLE;
                // Calling skipAnimation right after each animate jumps straight to the end state,
                // so loading shows the top toolbar and hides the bottom one without visible
                // motion.
                _topToolbarAnimatorModel.animate(R.animator.shared_toolbar_top_transparent_fullscreen_show, View.VISIBLE);
                _topToolbarAnimatorModel.skipAnimation();
                _bottomToolbarAnimatorModel.animate(_bottomHideAnimationResourceID, View.GONE);
                _bottomToolbarAnimatorModel.skipAnimation();
                break;

            case STOPPED:
            case PLAYING:
                animateToolbars(isCollapsed);
                break;
        }
    }

    /**
     * Each toolbar is animated only when its current state differs from the target, so collapsing
     * twice starts each hide animation only once.
     */
    private void animateToolbars(final boolean isCollapsed) {
        if (isCollapsed) {
            if (_topToolbarVisibility == View.VISIBLE) {
                _topToolbarVisibility = View.GONE;
                _topToolbarAnimatorModel.animate(R.animator.shared_toolbar_top_transparent_fullscreen_hide, View.VISIBLE);
            }

            if (_bottomToolbarAnimatorModel.getVisibility() == View.VISIBLE) {
                _bottomToolbarAnimatorModel.animate(_bottomHideAnimationResourceID, View.GONE);
            }
        } else {
            if (_topToolbarVisibility != View.VISIBLE) {
                _topToolbarVisibility = View.VISIBLE;
                _topToolbarAnimatorModel.animate(R.animator.shared_toolbar_top_transparent_fullscreen_show, View.VISIBLE);
            }

            if (_bottomToolbarAnimatorModel.getVisibility() != View.VISIBLE) {
                _bottomToolbarAnimatorModel.animate(_bottomShowAnimationResourceID, View.VISIBLE);
            }
        }
    }

    @Override
    protected void onStateChanged(final State state,
                                  final boolean isCollapsed)
    {
        // While LOADING both menu items are hidden; otherwise exactly one shows, hide when
        // expanded and show when collapsed.
        _hideControlsMenuItem.setVisibility(state != State.LOADING && !isCollapsed);
        _showControlsMenuItem.setVisibility(state != State.LOADING && isCollapsed);
    }
}
