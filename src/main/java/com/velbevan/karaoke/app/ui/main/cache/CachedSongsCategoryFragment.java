/*
 * Shows one category of cached songs as a list with a total/limit header, sorting, multi-select
 * deletion and optional playback. The arguments supply a sort order and a playback ban, the model
 * loads songs from the content server, and the adapter draws rows with a cover-art proxy that this
 * fragment destroys on teardown. Editing uses CachedSongsCategoryEditingContext, whose observer
 * reports clicks and the can-delete flag back here. That flag and the editing state decide whether
 * the in-layout delete and select-all buttons are visible. The sort and edit menu items show only
 * when the model is working and the list is not empty. Dialog results come back through
 * onFragmentEvent and are matched by tag.
 */
package com.velbevan.karaoke.app.ui.main.cache;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.app.data.cache.CachedSongInfo;
import com.velbevan.karaoke.app.data.cache.CachedSongsSortOrder;
import com.velbevan.karaoke.app.ui.shared.dialogs.ConfirmationDialogFragment;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.table.BasePersistableFragment;
import com.velbevan.karaoke.app.ui.shared.playsong.PlaySongActivity;
import com.velbevan.karaoke.shared.BR;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.content.DestroyableAsyncContentProviderProxy;
import llc.dalistudio.extensions.data.multiboolean.MultiBooleanAND;
import llc.dalistudio.extensions.data.observable.ObservableBooleanVariable;
import llc.dalistudio.extensions.data.value.IBooleanValue;
import llc.dalistudio.extensions.mvo.databinding.BoundIntBinding;
import llc.dalistudio.extensions.mvo.databinding.ContentViewDataBinding;
import llc.dalistudio.extensions.mvo.databinding.ObjectDataBinding;
import llc.dalistudio.extensions.mvo.menu.MenuBinding;
import llc.dalistudio.extensions.mvo.menu.MenuItemBinding;
import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.ViewBinding;

public class CachedSongsCategoryFragment extends BasePersistableFragment<Object, CachedSongsCategoryModel, DisplayMode, CachedSongsAdapter, CachedSongsCategoryEditingContext> {

    /**
     * Argument keys and dialog tags; onFragmentEvent routes results by comparing tags in an
     * else-if chain, so each dialog tag must be distinct.
     */
    private static final String FILTER_PARAMETER_ID = "BAMNDwMKBAgOCAMKBAwAAw";
    private static final String FORBID_SONG_PLAYBACK_PARAMETER_ID = "Aw0PBgYPAA4";
    private static final String DELETE_DIALOG_TAG = "CwkFDQQJBAEFCQMHBAgIBA";
    private static final String FINISH_CONFIRMATION_DIALOG_TAG = "AAYADAsLBQ8PCwoFBAAACQ";
    private static final String SORT_DIALOG_TAG = "DwEJDQsPAA4DAQEFBAcODg";

    /**
     * Set from the arguments in onCreateModel; when true, list item clicks do nothing.
     */
    private boolean _forbidSongPlayback;

    /**
     * onCreateAdapter passes this proxy to the adapter, so it must be assigned before the adapter
     * is created.
     */
    private DestroyableAsyncContentProviderProxy<String, Bitmap> _coverArtProvider;
    /**
     * The in-layout delete and select-all buttons call the same methods as the matching
     * action-mode items.
     */
    private ClickableViewBinding _deleteButton = new ClickableViewBinding(false, R.id.delete_button, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showDeleteDialog();
        }
    });
    private ViewBinding _deleteButtonContainer = new ViewBinding(false, R.id.delete_button);
    private ClickableViewBinding _selectAllButton = new ClickableViewBinding(false, R.id.select_all_button, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectAllItems();
        }
    });
    private ViewBinding _selectAllButtonContainer = new ViewBinding(false, R.id.select_all_button);

    /**
     * Total and limit feed the data-binding layout and are updated only in onPresentViews.
     */
    private final BoundIntBinding _totalBinding = new BoundIntBinding(true, BR.total);
    private final ObjectDataBinding<Integer> _limitBinding = new ObjectDataBinding<>(true, BR.limit);
    private final ContentViewDataBinding _dataBinding = new ContentViewDataBinding(true, R.id.main_cachedsongs_category_binding, _totalBinding, _limitBinding);
    private final ContentViewBinding _contentView = new ContentViewBinding(_deleteButton, _deleteButtonContainer, _selectAllButton, _selectAllButtonContainer, _dataBinding);

    private final MenuItemBinding _sortMenuItem = new MenuItemBinding(R.id.sort_button);
    private final MenuItemBinding _editMenuItem = new MenuItemBinding(R.id.edit_button);

    private final MenuBinding _menu = new MenuBinding(_sortMenuItem, _editMenuItem);

    /**
     * Each flag is combined with the editing state to show an in-layout button. _canDelete follows
     * the editing context, and in this class _canSelectAll is set only when editing starts.
     */
    protected final ObservableBooleanVariable _canDelete = new ObservableBooleanVariable(false);
    protected final ObservableBooleanVariable _canSelectAll = new ObservableBooleanVariable(false);

    /**
     * Sends action-mode callbacks to the same handlers the in-layout buttons use.
     */
    private final CachedSongsCategoryEditingContext.ActionObserver _editingActionsObserver = new CachedSongsCategoryEditingContext.ActionObserver() {
        @Override
        public void onDeleteButtonClicked() {
            showDeleteDialog();
        }

        @Override
        public void onSelectAllButtonClicked() {
            selectAllItems();
        }

        @Override
        public void onActionSetChanged(boolean canDelete) {
            updateAvailableActions(canDelete);
        }
    };

    /**
     * Creates {@link Bundle} that contains all needed parameters to {@link CachedSongsCategoryFragment}
     */
    public static Bundle encodeStartupParameters(int sortOrder, boolean forbidSongPlayback) {
        return encodeStartupParameters(sortOrder, forbidSongPlayback, new Bundle());
    }

    /**
     * Adds parameters needed to {@link CachedSongsCategoryFragment}
     */
    public static Bundle encodeStartupParameters(int sortOrder, boolean forbidSongPlayback, Bundle parameters) {
        // The sort order is stored under FILTER_PARAMETER_ID, and onCreateModel reads it back with
        // that same key.
        parameters.putInt(FILTER_PARAMETER_ID, sortOrder);
        parameters.putBoolean(FORBID_SONG_PLAYBACK_PARAMETER_ID, forbidSongPlayback);
        return parameters;
    }

    @Override
    protected CachedSongsCategoryModel onCreateModel(Bundle savedState, Bundle modelState) {
        Bundle arguments = getArguments();
        // getArguments() must not be null, so the fragment has to be given a bundle such as the
        // one from encodeStartupParameters. If the key is missing, playback is allowed, and
        // Bundle.getInt returns 0 for a missing sort order.
        this._forbidSongPlayback = arguments.getBoolean(FORBID_SONG_PLAYBACK_PARAMETER_ID, false);
        return new CachedSongsCategoryModel(getActivity(), _applicationContext.getPersistableActivityStorage(), _applicationContext.getContentServer(), arguments.getInt(FILTER_PARAMETER_ID), modelState);
    }

    @Override
    protected void onModelCreated(CachedSongsCategoryModel model, Bundle savedState) {
        // The proxy is created before super.onModelCreated so that it exists for the adapter.
        _coverArtProvider = new DestroyableAsyncContentProviderProxy<>(_applicationContext.getListCoverArts());

        super.onModelCreated(model, savedState);

        // The delete button shows only while editing with at least one item checked, and
        // select-all only while editing with items present when editing began.
        new ViewBinding.VisibilityAdapter(new MultiBooleanAND(new IBooleanValue[]{observeEditing(), _canDelete}), _deleteButtonContainer);
        new ViewBinding.VisibilityAdapter(new MultiBooleanAND(new IBooleanValue[]{observeEditing(), _canSelectAll}), _selectAllButtonContainer);

        // The sort and edit menu items each need both the working state and a non-empty list.
        new MenuItemBinding.VisibilityAdapter(new MultiBooleanAND(new IBooleanValue[]{observeWorkingState(), observeListIsNotEmpty()}), _sortMenuItem);
        new MenuItemBinding.VisibilityAdapter(new MultiBooleanAND(new IBooleanValue[]{observeWorkingState(), observeListIsNotEmpty()}), _editMenuItem);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the proxy created in onModelCreated.
        _coverArtProvider.destroy();
    }

    @Override
    protected CachedSongsAdapter onCreateAdapter(CachedSongsCategoryModel model) {
        return new CachedSongsAdapter(getActivity(), model, _coverArtProvider);
    }

    @Override
    public View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        return inflater.inflate(R.layout.ui_main_cachedsongs_category, container, false);
    }

    @Override
    protected void onUICreated(View uiRoot, Bundle savedState) {
        super.onUICreated(uiRoot, savedState);

        // Bindings attach after the base has set up the UI, and onDestroyUI detaches them before
        // the base tears it down, mirroring that order.
        _contentView.attach(uiRoot);
    }

    @Override
    public void onDestroyUI() {
        _contentView.detach();

        super.onDestroyUI();
    }

    @Override
    protected void onCreateOptionsMenu(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.main_cachedsongs, menu);
    }

    @Override
    protected void onOptionsMenuCreated(Menu menu) {
        super.onOptionsMenuCreated(menu);

        // The menu binding is attached only after the base has finished preparing the created
        // menu.
        _menu.attach(menu);
    }

    @Override
    public void onDestroyOptionsMenu() {
        _menu.detach();

        super.onDestroyOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base handler gets the first chance, and only items it leaves unhandled are checked
        // against sort and edit.
        if (!super.onOptionsItemSelected(item)) {
            int id = item.getItemId();

            if (id == R.id.sort_button) {
                showSortPickerDialog();

                return true;
            } else if (id == R.id.edit_button) {
                startEditing();

                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    protected void onPresentViews(CachedSongsCategoryModel model, BaseLoadableTableUserActivityModel.State previousState, BaseLoadableTableUserActivityModel.State currentState, StatefulModelEvent<Object> associatedEvent) {
        // Header values refresh only in WORKING or LOADING_MORE; in other states the last values
        // shown stay in place.
        if (currentState == BaseLoadableTableUserActivityModel.State.WORKING || currentState == BaseLoadableTableUserActivityModel.State.LOADING_MORE) {
            this._totalBinding.setValue(model.getTotal());
            this._limitBinding.setValue(model.getLimit());
        }

        super.onPresentViews(model, previousState, currentState, associatedEvent);
    }

    @Override
    protected void onListItemClick(int position) {
        // When playback is forbidden the click is ignored. Otherwise the clicked item's song
        // number and cover art ID start PlaySongActivity, with the other parameters null.
        if (!_forbidSongPlayback) {
            CachedSongInfo item = getModel().getItemAt(position);
            startActivity(PlaySongActivity.encodeStartupParameters(getActivity(), null, item.songNumber, item.coverArtID, null));
        }
    }

    @Override
    protected void onListItemLongClick(int position) {
        // Start editing mode
        startEditing();

        super.onListItemLongClick(position);
    }

    protected void showDeleteDialog() {
        // The dialog gets the song numbers of the items checked in the current editing context.
        registerFragmentForEvents(new DeleteDialogFragment()).show(getChildFragmentManager(), DELETE_DIALOG_TAG, DeleteDialogFragment.encodeStartupParameters(getModel().getCheckedItemsSongNumbers(getEditingContext())));
    }

    private void startEditing() {
        // Starting twice would replace the live context; the guard keeps the existing one.
        if (!super.isEditing()) {
            super.startEditing(new CachedSongsCategoryEditingContext(_editingActionsObserver), DisplayMode.EDIT_MODE);
        }
    }

    @Override
    protected void onEditingStarted(CachedSongsCategoryEditingContext editingContext) {
        super.onEditingStarted(editingContext);

        // Select-all is offered only if the list has items at the moment editing starts.
        this._canSelectAll.set(getModel().getItemCount() > 0);

        // A new context reports false until its first checked-count change, which resets the
        // delete button along with it.
        updateAvailableActions(editingContext.canDelete());
    }

    private void updateAvailableActions(boolean canDelete) {
        _canDelete.set(canDelete);
    }

    @Override
    protected void onSelectAllItems(CachedSongsCategoryEditingContext editingContext, int itemCount) {
        editingContext.selectAll(itemCount);
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only when the confirmation dialog is shown, that is in the OPERATION or
        // OPERATION_ERROR state.
        return showFinishConfirmationDialog();
    }

    /**
     * Shows a finish confirmation dialog while an operation is in progress; returns whether it was shown
     */
    public boolean showFinishConfirmationDialog() {
        switch (getModel().getState()) {
            case OPERATION:
            case OPERATION_ERROR:
                showFinishConfirmationDialog(new ConfirmationDialogFragment(), ConfirmationDialogFragment.buildStartupParameters().setMessage(R.string.return_without_saving).setOKButtonTitle(R.string.yes).setCancelButtonTitle(R.string.no).encode());

                return true;
            default:
                return false;
        }
    }

    @Override
    public void onFragmentEvent(String tag, int resultCode, Object result) {
        // Non-OK results from any of the three dialogs are ignored, and unknown tags go to the
        // base.
        if (DELETE_DIALOG_TAG.equals(tag)) {
            if (resultCode == Activity.RESULT_OK) {
                DeleteDialogFragment.ResultData resultData = (DeleteDialogFragment.ResultData) result;

                // Deletes the songs whose ids come back in the dialog result.
                getModel().deleteSongs(resultData.ids);
            }
        } else if (FINISH_CONFIRMATION_DIALOG_TAG.equals(tag)) {
            if (resultCode == Activity.RESULT_OK) {
                getActivity().finish();
            }
        } else if (SORT_DIALOG_TAG.equals(tag)) {
            if (resultCode == Activity.RESULT_OK) {
                // The picker result is decoded and then cast to the cached-songs sort order before
                // being applied to the model.
                CachedSongsSortOrder sortOrder = (CachedSongsSortOrder) SortOrderPickerDialog.decodeResult(result);
                getModel().setSortOrder(sortOrder);
            }
        } else {
            super.onFragmentEvent(tag, resultCode, result);
        }
    }

    /**
     * Shows sort order picker
     */
    protected final void showSortPickerDialog() {
        // The dialog is built with the model's current sort order, and its choice comes back under
        // SORT_DIALOG_TAG.
        registerFragmentForEvents(SortOrderPickerDialog.createDialog(getActivity(), getModel().getSortOrder())).show(getChildFragmentManager(), SORT_DIALOG_TAG);
    }
}
