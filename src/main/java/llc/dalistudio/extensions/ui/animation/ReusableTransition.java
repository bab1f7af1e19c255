/*
 * Makes the inherited protected start public, so subclasses can implement
 * IControllableTransitionCoordinator; stop just delegates.
 */
package llc.dalistudio.extensions.ui.animation;

public abstract class ReusableTransition extends BaseReusableTransition {

    @Override
    public void start(TransitionCancelMode interruptionMode) {
        super.start(interruptionMode);
    }

    @Override
    public void stop(TransitionCancelMode interruptionMode) {
        super.stop(interruptionMode);
    }
}
