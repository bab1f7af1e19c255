/*
 * Plays an animator resource on a view and applies a target visibility once it ends, or sets
 * visibility directly. Only one animation runs at a time: animate cancels a running one,
 * setVisibility and onDetach finish it with skipAnimation, and the listener clears _isAnimating
 * and _animator when it ends or is cancelled.
 */
package llc.dalistudio.extensions.mvo.views;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.view.View;

public class VisibilityAnimatorBinding extends BaseViewBinding<View> {
    private Animator _animator = null;
    private int _visibility = View.VISIBLE;
    private boolean _isAnimating = false;

    public VisibilityAnimatorBinding(boolean isRequired, int viewId) {
        super(isRequired, viewId);
    }

    public VisibilityAnimatorBinding(boolean isRequired, int viewId, int visibility) {
        this(isRequired, viewId);
        _visibility = visibility;
    }

    public boolean hasFocus() {
        View target = getTarget();
        return target != null && target.hasFocus();
    }

    /**
     * The view is made VISIBLE first so the animation can be seen; the requested visibility is
     * applied only in onAnimationEnd, which reads the field at that moment, so a later call that
     * changes _visibility wins. Without an attached view only the field changes and onAttach
     * applies it.
     */
    public void animate(int animatorResID, int visibility) {
        _visibility = visibility;
        if (_isAnimating)
            _animator.cancel();

        final View target = getTarget();
        if (target != null) {
            _isAnimating = true;
            target.setVisibility(View.VISIBLE);
            _animator = AnimatorInflater.loadAnimator(target.getContext(), animatorResID);
            _animator.setTarget(target);
            _animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    _isAnimating = false;
                    _animator = null;
                    target.setVisibility(_visibility);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    _isAnimating = false;
                    _animator = null;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            _animator.start();
        }
        else {
            _visibility = visibility;
        }
    }

    /**
     * end() jumps the animator to its final state and normally runs onAnimationEnd, which clears
     * _isAnimating; cancel is the fallback when the flag is still set.
     */
    public void skipAnimation() {
        if (_isAnimating) {
            _animator.end();
            if (_isAnimating)
                _animator.cancel();
        }
    }

    public void setVisibility(int visibility) {
        _visibility = visibility;
        View target = getTarget();
        if (target != null) {
            skipAnimation();
            target.setVisibility(visibility);
        }
    }

    public boolean isAnimating() {
        return _isAnimating;
    }

    public int getVisibility() {
        return _visibility;
    }

    @Override
    public View onAttach(View target) {
        target.setVisibility(_visibility);

        return target;
    }

    @Override
    public void onDetach(View target) {
        skipAnimation();
    }
}
