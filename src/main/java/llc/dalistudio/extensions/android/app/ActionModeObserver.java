/*
 * Receives the finish and invalidate requests that an ActionMode sends back to its manager.
 */
package llc.dalistudio.extensions.android.app;

import androidx.appcompat.view.ActionMode;

public interface ActionModeObserver {
    void onFinishRequested(ActionMode actionMode);

    void onInvalidateRequested(ActionMode actionMode);
}
