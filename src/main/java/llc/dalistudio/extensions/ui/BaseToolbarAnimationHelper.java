/*
 * Tracks whether a toolbar is expanded for the current state object and drives a timer that
 * expands it, leaving the actual animation to subclasses. Each state supplies a default expansion,
 * whether the user may toggle, and a timeout. animate applies these, toggle flips the flag, and
 * both report changes through onAnimateToState and then onStateChanged. While the toolbar is
 * collapsed with a positive timeout, a delayed callback on a shared Handler marks it expanded when
 * it fires.
 */
package llc.dalistudio.extensions.ui;

import android.os.Handler;

public abstract class BaseToolbarAnimationHelper<State extends BaseToolbarAnimationHelper.BaseState> {
    /**
     * startTimer moves COMPLETED to RUNNING and posts the callback, and moves STOPPED to PAUSED.
     * stopTimer moves RUNNING to COMPLETED and removes the callback, and moves PAUSED to STOPPED.
     * Other states are left alone, so starting a running timer does not restart it.
     */
    private enum TimerState {
        STOPPED,
        PAUSED,
        RUNNING,
        COMPLETED
    }


    public interface BaseState {
        public abstract ExpansionState getDefaultExpansionState();
        public abstract boolean isUserToggleable();
        public abstract long getTimeout();
    }

    /**
     * Created when the class is initialized, so it binds to that thread's Looper and the timer
     * callback runs on that thread.
     */
    private static final Handler HANDLER = new Handler();

    private State _state;
    private boolean _canToggleManually;
    private boolean _expanded;
    private TimerState _timerState;
    private long _timeout;
    private Runnable _hideControls = new Runnable() {
        public void run() {
            onTimer();
        }
    };

    public enum ExpansionState {
        COLLAPSED,
        EXPANDED
    }

    /**
     * Applies the initial state's toggle flag and timeout, but starts no timer and fires no
     * callbacks.
     */
    public BaseToolbarAnimationHelper(State initialState, boolean expanded) {
        _timerState = TimerState.COMPLETED;
        _state = initialState;
        _expanded = expanded;
        _canToggleManually = initialState.isUserToggleable();
        _timeout = initialState.getTimeout();
    }

    public boolean isExpanded() {
        return _expanded;
    }

    protected final void animate(State state) {
        // Passing the current state again does nothing. A null state disables toggling and the
        // timer but keeps the expanded flag, and it calls neither callback.
        if (_state != state) {
            _state = state;
            if (state != null) {
                _canToggleManually = _state.isUserToggleable();
                _timeout = _state.getTimeout();

                ExpansionState expansionState = _state.getDefaultExpansionState();
                if (expansionState == ExpansionState.COLLAPSED) {
                    _expanded = false;
                } else if (expansionState == ExpansionState.EXPANDED) {
                    _expanded = true;
                }
                // else: don't change the state

                if ((_timeout > 0) && (!_expanded)) {
                    startTimer();
                } else {
                    stopTimer();
                }

                onAnimateToState(_state, _expanded);
                onStateChanged(_state, _expanded);
            } else {
                _canToggleManually = false;
                _timeout = 0;

                stopTimer();
            }
        }
    }

    private void startTimer() {
        switch (_timerState) {
            case STOPPED:
                _timerState = TimerState.PAUSED;
                break;

            case COMPLETED:
                _timerState = TimerState.RUNNING;
                HANDLER.postDelayed(_hideControls, _timeout);
                break;

            default:
                break;
        }
    }

    private void stopTimer() {
        // Reset the existing timer
        switch (_timerState) {
            case PAUSED:
                _timerState = TimerState.STOPPED;
                break;

            case RUNNING:
                _timerState = TimerState.COMPLETED;
                HANDLER.removeCallbacks(_hideControls);
                break;

            default:
                break;
        }
    }

    private void onTimer() {
        _timerState = TimerState.COMPLETED;

        _expanded = true;
        onAnimateToState(_state, true);
        onStateChanged(_state, true);
    }

    public boolean toggle() {
        if (_canToggleManually) {
            _expanded = !_expanded;

            // Reset the timer
            if (_timeout > 0) {
                // With a zero timeout, toggling never touches the timer.
                if (_expanded) {
                    stopTimer();
                } else {
                    startTimer();
                }
            }

            onAnimateToState(_state, _expanded);
            onStateChanged(_state, _expanded);

            return true;
        }

        return false;
    }

    protected abstract void onAnimateToState(State state, boolean expanded);
    protected abstract void onStateChanged(State state, boolean expanded);
}
