/*
 * Runs a reusable 0-to-1 animation and turns the animator's callbacks into three subclass hooks:
 * start, each frame, and finish. A State field guards every callback, and start first stops any
 * running pass. Only a transition that is back to IDLE can begin again. stop expects end() and
 * cancel() to run the listeners synchronously, so the state is IDLE when it returns.
 */
package llc.dalistudio.extensions.ui.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;

public abstract class BaseReusableTransition {

    public enum State {
        IDLE,
        STARTING,
        RUNNING,
        STOPPING,
    }

    private final ValueAnimator _animator;

    private State _state = State.IDLE;
    /**
     * Starts at 1 so getProgress reads as complete before any run; start resets it to 0.
     */
    private float _progress = 1.0f;

    public BaseReusableTransition() {
        final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setRepeatCount(0);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) { }

            @Override
            public void onAnimationEnd(Animator animation) {
                finishAnimation(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                finishAnimation(false);
            }

            @Override
            public void onAnimationRepeat(Animator animation) { }
        });

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                updateAnimation();
            }
        });

        _animator = animator;
    }

    public State getTransitionState() {
        return _state;
    }

    protected abstract void onStartTransition();

    protected abstract void onPerformTransition(float progress);

    protected abstract void onFinishTransition(float progress, boolean success);


    protected float getProgress() {
        return _progress;
    }

    protected void start(TransitionCancelMode interruptMode) {
        stop(interruptMode);

        // Skipped when a callback re-enters start during STARTING or STOPPING, since stop leaves
        // those states untouched.
        if(_state == State.IDLE) {
            _state = State.STARTING;
            _progress = 0f;

            onStartTransition();

            _state = State.RUNNING;
            _animator.start();
        }
    }

    public void stop(TransitionCancelMode interruptMode) {
        if(_state != State.RUNNING) {
            return;
        }

        _state = State.STOPPING;

        // Example at fraction 0.4: CANCEL finishes with (0.4, false), SKIP_AND_CANCEL with (1.0,
        // false), FINALIZE with (1.0, true).
        if(interruptMode == TransitionCancelMode.FINALIZE) {
            _animator.end();
        } else {
            if(interruptMode == TransitionCancelMode.SKIP_AND_CANCEL) {
                _progress = 1.0f;
            }

            _animator.cancel();
        }

        // ending or cancelling the animator must have finished the transition synchronously
        if(_state != State.IDLE) {
            throw new RuntimeException();
        }
    }

    private void updateAnimation() {
        // A final frame delivered inside end() arrives while STOPPING, so that state is accepted.
        if(_state != State.RUNNING && _state != State.STOPPING) {
            throw new IllegalStateException();
        }

        float val = _animator.getAnimatedFraction();
        _progress = val;
        onPerformTransition(val);
    }

    private void finishAnimation(boolean success) {
        // cancel() reports onAnimationCancel and then onAnimationEnd; the first call sets IDLE, so
        // this guard drops the second and the run is not also reported as a success.
        if(_state != State.RUNNING && _state != State.STOPPING) {
            return;
        }
        _state = State.STOPPING;
        float val = _progress = success? 1.0f: _progress;
        // IDLE is set before the hook so onFinishTransition may start a new run.
        _state = State.IDLE;
        onFinishTransition(val, success);
    }
}
