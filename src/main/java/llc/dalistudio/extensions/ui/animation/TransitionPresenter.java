/*
 * Base presenter that enforces the order begin, any number of presents, then finish, throwing
 * IllegalStateException on any step out of turn. It forwards each step to a subclass hook.
 */
package llc.dalistudio.extensions.ui.animation;

public abstract class TransitionPresenter implements ITransitionPresenter {

    private Object _affinity;
    private boolean _isRunning;


    @Override
    public void setTransitionAffinity(Object affinity) {
        _affinity = affinity;
    }

    @Override
    public Object getTransitionAffinity() {
        return _affinity;
    }

    @Override
    public final void beginTransition(float progress) {
        if(_isRunning) {
            throw new IllegalStateException();
        }
        _isRunning = true;
        onBeginTransition(progress);
    }

    protected abstract void onBeginTransition(float progress);

    @Override
    public final void presentTransition(float progress) {
        if(!_isRunning) {
            throw new IllegalStateException();
        }
        onPresentTransition(progress);
    }

    protected abstract void onPresentTransition(float progress);

    @Override
    public final void finishTransition(float progress, boolean success) {
        if(!_isRunning) {
            throw new IllegalStateException();
        }
        // Cleared before the hook so a subclass can begin again from onFinishTransition; the
        // affinity is dropped too, so each reuse needs a fresh tag.
        _isRunning = false;
        _affinity = null;
        onFinishTransition(progress, success);
    }

    protected abstract void onFinishTransition(float progress, boolean success);
}
