/*
 * Runs a multi-selection editing session in an ActionMode and keeps the mode's title showing the
 * checked item count as a plural string. The final framework hooks call super first, then refresh
 * the title, then hand the ActionMode's menu to the abstract three-argument hooks that subclasses
 * implement. The title is refreshed again on every change of the checked count.
 */
package com.velbevan.karaoke.app.ui.shared.mvo;

import android.content.Context;
import android.content.res.Resources;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.models.BaseTableUserActivityEditingContext;

public abstract class BaseEditingContext extends BaseTableUserActivityEditingContext<ActionMode> {
    protected BaseEditingContext() {
        super(true);
    }

    @Override
    protected final void onEditingStarted(Context context, ActionMode actionMode) {
        super.onEditingStarted(context, actionMode);

        // The title is set before the subclass hook runs, using the count already checked when
        // editing begins.
        updateTitle(context, actionMode, getCheckedItemCount());

        onEditingStarted(context, actionMode, actionMode.getMenu());
    }

    @Override
    protected final void onPrepareEditing(Context context, ActionMode actionMode) {
        super.onPrepareEditing(context, actionMode);

        onPrepareEditing(context, actionMode, actionMode.getMenu());
    }

    @Override
    protected void onCheckedItemCountChanged(int previousCheckedItemCount, int checkedItemCount) {
        super.onCheckedItemCountChanged(previousCheckedItemCount, checkedItemCount);

        // Every count change reaches the title; for example, going from 2 to 3 checked items
        // formats 3 into the plural form chosen for 3.
        updateTitle(getContext(), getActionMode(), checkedItemCount);
    }

    private void updateTitle(Context context, ActionMode actionMode, int checkedItemCount) {
        // Count changes that arrive with no ActionMode are ignored; the title is set again in
        // onEditingStarted.
        if (actionMode != null) {
            Resources resources = context.getResources();

            actionMode.setTitle(resources.getQuantityString(R.plurals.shared_editingcontext_selected_count, checkedItemCount, checkedItemCount));
        }
    }

    /**
     * By default every action item is left unhandled by returning false.
     */
    @Override
    protected boolean onActionItemClicked(MenuItem item) {
        return false;
    }

    protected abstract void onEditingStarted(Context context, ActionMode actionMode, Menu menu);

    protected abstract void onPrepareEditing(Context context, ActionMode actionMode, Menu menu);
}
