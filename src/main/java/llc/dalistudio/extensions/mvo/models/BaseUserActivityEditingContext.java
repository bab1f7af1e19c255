/*
 * Wraps an editing session in lifecycle hooks: editingStarted stores the context and action mode,
 * prepareEditing passes them again to its hook, and editingFinished runs its hook before dropping
 * both references. Each of these three hooks must call super, which sets a flag cleared just
 * before the call; otherwise SuperNotCalledException is thrown.
 */
package llc.dalistudio.extensions.mvo.models;

import android.content.Context;
import android.view.MenuItem;

import llc.dalistudio.extensions.android.app.SuperNotCalledException;

/**
 * A context that is analogous to {@link android.view.ActionMode}.
 */
public abstract class BaseUserActivityEditingContext<ActionMode> {
    private Context _context;
    private ActionMode _actionMode;

    private boolean _superCalled;

    public final void editingStarted(Context context, ActionMode actionMode) {
        _context = context;
        _actionMode = actionMode;

        _superCalled = false;
        onEditingStarted(context, actionMode);
        if (!_superCalled)
            throw new SuperNotCalledException();
    }

    public final void prepareEditing() {
        _superCalled = false;
        onPrepareEditing(_context, _actionMode);
        if (!_superCalled)
            throw new SuperNotCalledException();
    }

    /**
     * Unlike the lifecycle hooks, no super call is checked here.
     */
    public final boolean actionItemClicked(MenuItem item) {
        return onActionItemClicked(item);
    }

    public final void editingFinished() {
        _superCalled = false;
        onEditingFinished();
        if (!_superCalled)
            throw new SuperNotCalledException();

        // Cleared only after the hook, so onEditingFinished can still use getContext and
        // getActionMode; if the super check throws, the references stay.
        _context = null;
        _actionMode = null;
    }

    protected Context getContext() {
        return _context;
    }

    protected ActionMode getActionMode() {
        return _actionMode;
    }

    protected void onEditingStarted(Context context, ActionMode actionMode) {
        _superCalled = true;
    }

    protected void onPrepareEditing(Context context, ActionMode actionMode) {
        _superCalled = true;
    }

    protected void onEditingFinished() {
        _superCalled = true;
    }

    protected abstract boolean onActionItemClicked(MenuItem item);
}
