/*
 * How a running pass ends: current progress, completed, or jumped to 1 without success.
 */
package llc.dalistudio.extensions.ui.animation;

public enum TransitionCancelMode {
    CANCEL,
    FINALIZE,
    SKIP_AND_CANCEL,
}
