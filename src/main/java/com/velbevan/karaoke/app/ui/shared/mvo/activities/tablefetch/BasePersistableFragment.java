/*
 * Drives a list screen from a persistable table-fetch model: each model state is turned into one
 * visible screen (loading, error, working list or operation progress), an adapter refresh and
 * optional event handling. The adapter is built when the model is created, and listeners and
 * observers are bound on attach and unbound on detach. Both the first presentation after attach
 * and each later state change go through presentModelStateAndHandleEvent, which subclasses extend
 * through the onPresentViews, onModelEvent and populate hooks. A multi-select editing mode runs
 * inside a support action mode through an inner callback wrapper, and it is cancelled whenever the
 * model leaves the working state. Error and finish-confirmation dialogs are child fragments found
 * by fixed tags, and their results come back through onFragmentEvent.
 */
package com.velbevan.karaoke.app.ui.shared.mvo.activities.tablefetch;

import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velbevan.karaoke.app.KaraokeApplicationContext;
import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.iac.DeferrableDataCoordinationEventHandler;
import com.velbevan.karaoke.app.ui.shared.ErrorDialogFragment;
import com.velbevan.karaoke.app.ui.shared.ErrorHandler;
import com.velbevan.karaoke.app.ui.shared.ErrorScreenPresenter;
import com.velbevan.karaoke.app.ui.shared.OperationScreenPresenter;
import com.velbevan.karaoke.app.ui.shared.dialogs.ConfirmationDialogFragment;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseEditingContext;
import com.velbevan.karaoke.app.ui.shared.mvo.models.tablefetch.BasePersistableModel;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.app.ActivityExtended;
import llc.dalistudio.extensions.data.observable.IObservableBooleanValue;
import llc.dalistudio.extensions.data.observable.ObservableBooleanVariable;
import llc.dalistudio.extensions.mvo.models.BaseLoadableTableFetchUserActivityModel;
import llc.dalistudio.extensions.mvo.models.PersistableStatefulModelFragment;
import llc.dalistudio.extensions.mvo.models.ProgressObserver;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.mvo.ui.UIElementBinding;
import llc.dalistudio.extensions.mvo.views.AdapterViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.ViewBinding;

/**
 * Base fragment for persistable table fetch screens.
 * Views report to the user the errors produced by the model layer,
 * negotiate the error resolution with the user and report it back to the model as a user action.
 */
abstract public class BasePersistableFragment<
        TTransientState,
        TModel extends BasePersistableModel<?, ?, TTransientState, ?>,
        DisplayMode extends Enum<?>,
        TAdapter extends BaseAdapter<?,  DisplayMode>,
        TEditingContext extends BaseEditingContext>
        extends PersistableStatefulModelFragment<BaseLoadableTableFetchUserActivityModel.State, StatefulModelEvent<TTransientState>, TModel> {

    /**
     * Default tag under which the model is kept when a subclass uses the no-argument constructor.
     */
    private final static String MODEL_TAG = "Y7Bv9tjkXkqqvNToaoSwuQ";

    /**
     * Child-fragment tags: onFragmentEvent compares against them to route dialog results, and the
     * finish-confirmation tag also keeps a second copy of that dialog from being shown.
     */
    private final static String ERROR_DIALOG_TAG = "g0-uiUU5SEGUjQENMsXMrw";
    private final static String FINISH_CONFIRMATION_DIALOG_TAG = "lHc0LgtBZU6JN_JrRqJ1qA";

    protected final KaraokeApplicationContext _applicationContext;
    protected final AuthorizationManager _authorizationManager;

    /**
     * Screens that setCurrentScreen switches between; all start as GONE, and setCurrentScreen
     * hides the previous one before showing the next.
     */
    private final ViewBinding _loadingScreen;
    private final ViewBinding _operationScreen;
    private final ViewBinding _errorScreen;
    private final ViewBinding _workingScreen;

    private final AdapterViewBinding _listView;

    private final ContentViewBinding _contentView;
    private final OperationScreenPresenter _operationScreenPresenter;
    private final ErrorScreenPresenter _errorScreenPresenter;

    private final BaseLoadableTableFetchUserActivityModel.DatasetObserver _datasetObserver;
    private final ProgressObserver _progressObserver;
    private final AdapterView.OnItemClickListener _itemClickListener;
    private final AdapterView.OnItemLongClickListener _itemLongClickListener;

    /**
     * Screen currently shown, null until the first state is presented; it is compared by
     * reference, so presenting the same screen twice does no view work.
     */
    private ViewBinding _currentScreen;
    /**
     * Created in onModelCreated and then used by every presentation and dataset callback, so those
     * must not run before the model exists.
     */
    private TAdapter _adapter;

    /**
     * Backing values for the observe methods; they are updated on every presentation and when
     * editing starts or finishes.
     */
    private final ObservableBooleanVariable _isInWorkingStateValue;
    private final ObservableBooleanVariable _listIsNotEmptyValue;
    private final ObservableBooleanVariable _isEditingValue;

    /**
     * Non-null exactly while editing is active; isEditing, click routing and the state checks all
     * key off this field.
     */
    private EditingContextWrapper _editingContext;

    /**
     * Tracks whether the adapter and dataset observer are wired to the list, so a run of states
     * with working data attaches them once instead of on every change.
     */
    private boolean _isAdapterAttached;

    public BasePersistableFragment(String modelTag) {
        super(modelTag);
        _applicationContext = KaraokeApplicationContext.get();
        _authorizationManager = _applicationContext.getAuthorizationManager();

        _currentScreen = null;
        _loadingScreen = new ViewBinding(false, R.id.loading_screen, View.GONE);
        _operationScreen = new ViewBinding(false, R.id.operation_screen, View.GONE);
        _errorScreen = new ViewBinding(false, R.id.error_screen, View.GONE);
        _workingScreen = new ViewBinding(true, R.id.working_screen, View.GONE);
        _listView = new AdapterViewBinding(true, R.id.list);

        _operationScreenPresenter = new OperationScreenPresenter();
        // The shared click listener routes both retry-button slots to retry(), which asks the
        // model to try again.
        _errorScreenPresenter = new ErrorScreenPresenter(
                _authorizationManager,
                R.id.error_text,
                R.id.retry_button,
                R.id.retry_button,
                R.id.subscribe_button,
                R.id.subscribe_button,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        retry();
                    }
                }
        );

        // Grouped so onUICreated can attach, and onDestroyUI detach, every screen and presenter
        // against the inflated view in one call.
        UIElementBinding[] contentViews = { _errorScreen, _errorScreenPresenter, _loadingScreen, _workingScreen, _listView, _operationScreen, _operationScreenPresenter };
        _contentView = new ContentViewBinding(contentViews);

        // Forwards model dataset callbacks; it is registered only while the model has working
        // data, see onPresentViews.
        _datasetObserver = new BaseLoadableTableFetchUserActivityModel.DatasetObserver() {
            @Override
            public void onDatasetChanged() {
                handleDatasetChanged();
            }

            @Override
            public void onDatasetUpdated(int position, int count) {
                handleDatasetUpdated(position, count);
            }
        };

        // Progress reports are applied only while the model is in OPERATION, see
        // handleProgressChanged.
        _progressObserver = new ProgressObserver() {

            @Override
            public void onProgressChanged(float progress) {
                handleProgressChanged(progress);
            }
        };

        _itemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleItemClickedAt(position);
            }
        };

        // Returns true to consume the long press, so the list does not go on to its other
        // long-press handling.
        _itemLongClickListener = new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                onListItemLongClick(position);
                return true;
            }
        };

        _isInWorkingStateValue = new ObservableBooleanVariable(false);
        _listIsNotEmptyValue = new ObservableBooleanVariable(false);
        _isEditingValue = new ObservableBooleanVariable(false);
    }

    public BasePersistableFragment() {
        this(MODEL_TAG);
    }

    /**
     * Creates adapter for new model.
     */
    @Override
    protected void onModelCreated(TModel model, Bundle extras) {
        super.onModelCreated(model, extras);
        // Built on model creation rather than on attach, which ties the adapter to the model
        // instead of to each attach.
        _adapter = onCreateAdapter(model);
    }

    /**
     * Binds the observers and listeners and presents to the user current state of the model.
     * The model event is handled if present.
     */
    @Override
    protected void onModelAttached(TModel model, StatefulModelEvent<TTransientState> event) {
        super.onModelAttached(model, event);

        BaseLoadableTableFetchUserActivityModel.State state = model.getState();

        model.setProgressObserver(_progressObserver);
        _listView.setOnItemClickListener(_itemClickListener);
        _listView.setOnItemLongClickListener(_itemLongClickListener);
        // A null previous state marks the first presentation after attach: the adapter then runs
        // handleModelAttached, the WAIT branch populates the operation screen, and onModelEvent is
        // told the event is initial.
        presentModelStateAndHandleEvent(getModel(), null, state, event);

        // Data coordination event handling is turned on only while the model is attached to this
        // fragment, and it is turned off again in onModelDetached.
        if (model instanceof DeferrableDataCoordinationEventHandler) {
            ((DeferrableDataCoordinationEventHandler)model).setDataCoordinationEventHandlingEnabled(true);
        }
    }

    /**
     * Unbinds the progress observer and the list listeners.
     */
    @Override
    protected void onModelDetached(TModel model) {
        // Clears the progress observer, the coordination handling and the list listeners set in
        // onModelAttached, then lets super finish the detach.
        model.setProgressObserver(null);

        if (model instanceof DeferrableDataCoordinationEventHandler) {
            ((DeferrableDataCoordinationEventHandler)model).setDataCoordinationEventHandlingEnabled(false);
        }

        _listView.setOnItemClickListener(null);
        _listView.setOnItemLongClickListener(null);

        super.onModelDetached(model);
    }

    /**
     * Presents the new model state and handles the event if present.
     */
    @Override
    protected void onModelStateChanged(BaseLoadableTableFetchUserActivityModel.State previousState, BaseLoadableTableFetchUserActivityModel.State state, StatefulModelEvent<TTransientState> event) {
        presentModelStateAndHandleEvent(getModel(), previousState, state, event);
    }

    private void presentModelStateAndHandleEvent(TModel model, BaseLoadableTableFetchUserActivityModel.State previousState, BaseLoadableTableFetchUserActivityModel.State state, StatefulModelEvent<TTransientState> event) {
        // The adapter gets a full refresh only when hasWorkingData flips; two successive states
        // that both report working data cause no adapter call here.
        if (previousState == null) {
            _adapter.handleModelAttached();
        } else if (previousState.hasWorkingData != state.hasWorkingData) {
            _adapter.handleModelDatasetChanged();
        }

        // Editing is valid only in WORKING, so any other state ends the selection and its action
        // mode before the new screen is shown.
        if (_editingContext != null && !isEditingAllowed()) {
            finishEditing(true);
        }

        onPresentViews(getModel(), previousState, state, event);
        // Events are handled after the views are presented, and the flag tells onModelEvent
        // whether this is the replay on attach or a live change.
        handleModelEventIfPresent(state, event, previousState == null);
    }

    private void handleModelEventIfPresent(BaseLoadableTableFetchUserActivityModel.State state, StatefulModelEvent<TTransientState> event, boolean initial) {
        if (event != null) {
            onModelEvent(event, initial);
        }

        // A successful operation closes the hosting activity, after any event has been delivered.
        if (state == BaseLoadableTableFetchUserActivityModel.State.OPERATION_SUCCESS) {
            getActivity().finish();
        }
    }

    protected void onModelEvent(StatefulModelEvent<TTransientState> event, boolean initial) {

    }

    /**
     * Wires the adapter on the first state with working data and unwires it on any state without;
     * then it picks the screen for the state and finally refreshes the observable flags.
     */
    protected void onPresentViews(TModel model, BaseLoadableTableFetchUserActivityModel.State previousState, BaseLoadableTableFetchUserActivityModel.State state, StatefulModelEvent<TTransientState> event) {
        if (state.hasWorkingData) {
            if (!_isAdapterAttached) {
                _isAdapterAttached = true;
                _listView.setRecyclerListener(_adapter);
                _listView.setAdapter(_adapter);
                model.setDatasetObserver(_datasetObserver);
            }
        } else {
            _isAdapterAttached = false;
            _listView.setAdapter(null);
            _listView.setRecyclerListener(null);
            model.setDatasetObserver(null);
        }

        switch (state) {
            case INITIAL_FETCH: {
                setCurrentScreen(_loadingScreen);
            }
            break;

            case INITIAL_FETCH_ERROR:
            case FETCH_ERROR:
            case OPERATION_ERROR: {
                onPopulateErrorScreen(model, previousState, state, event);
                setCurrentScreen(_errorScreen);
            }
            break;

            case WORKING: {
                setCurrentScreen(_workingScreen);
                // In WORKING an OperationFailed event is shown as a dialog over the list instead
                // of switching to the error screen.
                showErrorDialogIfNeeded(event);
            }
            break;

            case OPERATION: {
                // The current progress is pushed here; later changes arrive through
                // handleProgressChanged while the state stays OPERATION.
                _operationScreenPresenter.setProgress(getModel().getProgress());
                onPopulateOperationScreen(model, previousState, state, event);
                setCurrentScreen(_operationScreen);
            }
            break;

            case WAIT: {
                // NaN is passed instead of a model progress value, and the operation screen is
                // populated only on the first presentation after attach; a later move into WAIT
                // keeps whatever the operation screen last showed.
                _operationScreenPresenter.setProgress(Float.NaN);

                if (previousState == null) {
                    onPopulateOperationScreen(model, previousState, state, event);
                }

                setCurrentScreen(_operationScreen);
            }
            break;

            case DESTROYED: {
                // this should never happen
                throw new IllegalStateException();
            }
        }

        updateObservableStates(model, state);
    }

    /**
     * Default fills the error screen from the error the model stores; override to present it
     * differently.
     */
    protected void onPopulateErrorScreen(TModel model, BaseLoadableTableFetchUserActivityModel.State previousState, BaseLoadableTableFetchUserActivityModel.State state, StatefulModelEvent<TTransientState> event) {
        _errorScreenPresenter.populate(getActivity(), model.getError());
    }

    protected void onPopulateOperationScreen(TModel model, BaseLoadableTableFetchUserActivityModel.State previousState, BaseLoadableTableFetchUserActivityModel.State state, StatefulModelEvent<TTransientState> event) {

    }

    /**
     * Hides the old screen before showing the new one; passing null throws, but only after the
     * previous screen has been hidden and the field cleared.
     */
    private void setCurrentScreen(ViewBinding screen) {
        if (_currentScreen != screen) {
            if (_currentScreen != null) {
                _currentScreen.setVisibility(View.GONE);
            }

            if ((_currentScreen = screen) != null) {
                _currentScreen.setVisibility(View.VISIBLE);
            } else {
                throw new IllegalArgumentException();
            }
        }
    }

    /**
     * Refreshes the adapter before calling the subclass hook, so the hook sees the adapter already
     * updated.
     */
    private void handleDatasetChanged() {
        _adapter.handleModelDatasetChanged();
        onDatasetChanged();
    }

    protected void onDatasetChanged() {

    }

    /**
     * A ranged update refreshes the adapter the same way a full change does, but without calling
     * onDatasetChanged.
     */
    private void handleDatasetUpdated(int position, int count) {
        _adapter.handleModelDatasetChanged();
    }

    /**
     * Ticks arriving in any other state are dropped, so the operation screen is not changed while
     * it is hidden or showing WAIT.
     */
    private void handleProgressChanged(float progress) {
        if (getModel().getState() == BaseLoadableTableFetchUserActivityModel.State.OPERATION) {
            _operationScreenPresenter.setProgress(progress);
        }
    }

    private void showErrorDialogIfNeeded(StatefulModelEvent<TTransientState> event) {
        if (event instanceof StatefulModelEvent.OperationFailed) {
            StatefulModelEvent.OperationFailed<TTransientState> operationFailedEvent = (StatefulModelEvent.OperationFailed<TTransientState>)event;
            // The cast requires the failure's error to be an ErrorHandler.Error; it is encoded
            // into the dialog's startup parameters.
            showErrorDialog((ErrorHandler.Error) operationFailedEvent.error);
        }
    }

    private void showErrorDialog(ErrorHandler.Error error) {
        ErrorDialogFragment dialog = new ErrorDialogFragment();
        // Registering the dialog routes its result back to onFragmentEvent under ERROR_DIALOG_TAG.
        registerFragmentForEvents(dialog).show(getChildFragmentManager(), ERROR_DIALOG_TAG, ErrorDialogFragment.encodeStartupParameters(error));
    }

    @Override
    public void onDestroyUI() {
        // The screens are detached before super tears down the UI.
        _contentView.detach();
        super.onDestroyUI();
    }

    private void retry() {
        getModel().retry();
    }

    /**
     * Clicks on positions whose item is null never reach onListItemClick; while editing, such a
     * row is unchecked, undoing the check the list applies itself in multiple-choice mode. Outside
     * editing, item clicks go to the subclass, and inside editing they toggle the selection.
     */
    private void handleItemClickedAt(int position) {
        if (getModel().getItemAt(position) != null) {
            if (_editingContext != null) {
                toggleItem(position);
            } else {
                onListItemClick(position);
            }
        } else {
            if (_editingContext != null) {
                uncheckItem(position);
            }
        }
    }

    abstract protected void onListItemClick(int position);

    /**
     * By default a long press only toggles the selection while editing and does nothing otherwise.
     */
    protected void onListItemLongClick(int position) {
        if (_editingContext != null) {
            toggleItem(position);
        }
    }

    /**
     * Also checked by presentModelStateAndHandleEvent, so leaving WORKING ends editing.
     */
    private boolean isEditingAllowed() {
        return getModel().getState() == BaseLoadableTableFetchUserActivityModel.State.WORKING;
    }

    protected boolean isEditing() {
        return _editingContext != null;
    }

    /**
     * Returns null when not editing.
     */
    protected TEditingContext getEditingContext() {
        return isEditing() ? _editingContext.getEditingContext() : null;
    }

    /**
     * Throws unless the model is in WORKING, no editing is active and the context is non-null; the
     * host activity must be an ActivityExtended for the cast. The wrapper is stored before the
     * action mode starts, so isEditing is already true when its callbacks run.
     */
    protected void startEditing(TEditingContext context, DisplayMode mode) {
        if (!isEditingAllowed() || _editingContext != null) {
            throw new IllegalStateException();
        }

        if (context == null) {
            throw new IllegalArgumentException();
        }

        _editingContext = new EditingContextWrapper(context);
        _listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        _adapter.setDisplayMode(mode);
        ((ActivityExtended)getActivity()).startSupportActionMode(_editingContext);
        onEditingStarted(context);
    }

    protected void finishEditing() {
        finishEditing(true);
    }

    /**
     * The field is cleared first, so a nested call sees no editing and returns. With
     * finishEditing(true), the wrapper is marked finished and finishes the action mode, and
     * onDestroyActionMode then skips finishEditing. When the user closes the action mode instead,
     * the wrapper is not finished, so onDestroyActionMode calls finishEditing(false), which resets
     * the list without finishing the mode again.
     */
    private void finishEditing(boolean destroyActionMode) {
        EditingContextWrapper editingContext = _editingContext;
        if (editingContext != null) {
            _editingContext = null;
            _adapter.setDisplayMode(_adapter.getDefaultDisplayMode());
            _listView.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
            _listView.clearChoices();

            if (destroyActionMode) {
                editingContext.destroy();
            }

            onEditingFinished(editingContext.getEditingContext());
        }
    }

    /**
     * Subclasses that override these should call super so observeEditing stays in step.
     */
    protected void onEditingStarted(TEditingContext context) {
        _isEditingValue.set(true);
    }

    protected void onEditingFinished(TEditingContext editingContext) {
        _isEditingValue.set(false);
    }

    /**
     * Lets the context flip its own selection first, then copies the context's value to the list,
     * so the visible check matches the context rather than the list's own toggle.
     */
    private void toggleItem(int position) {
        BaseEditingContext editingContext = _editingContext.getEditingContext();
        editingContext.itemClickedAt(position);
        _listView.setItemChecked(position, editingContext.getItems().get(position));
    }

    private void uncheckItem(int position) {
        _listView.setItemChecked(position, false);
    }

    protected final TAdapter getAdapter() {
        return _adapter;
    }

    protected final void setFastScrollEnabled(boolean enabled) {
        _listView.setFastScrollEnabled(enabled);
    }

    /**
     * If a dialog already sits under the tag, the new one is not shown, so repeated calls show at
     * most one.
     */
    protected final void showFinishConfirmationDialog(ConfirmationDialogFragment dialog, Bundle extras) {
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(FINISH_CONFIRMATION_DIALOG_TAG);
        if (fragment == null) {
            registerFragmentForEvents(dialog).show(fm, FINISH_CONFIRMATION_DIALOG_TAG, extras);
        }
    }

    /**
     * commitAllowingStateLoss lets this run even after the fragment state has been saved.
     */
    protected final void hideFinishConfirmationDialog() {
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(FINISH_CONFIRMATION_DIALOG_TAG);
        if (fragment != null) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    protected final int getTopVisibleIndex() {
        return _listView.getTopVisibleIndex();
    }

    protected final void scrollToIndex(int index, int duration, int interpolator) {
        _listView.scrollToIndex(index, duration, interpolator);
    }

    @Override
    public void onFragmentEvent(String tag, int resultCode, Object result) {
        // Only an OK result closes the activity; other results are ignored here.
        if (FINISH_CONFIRMATION_DIALOG_TAG.equals(tag)) {
            if (resultCode == ConfirmationDialogFragment.EVENT_CODE_OK) {
                getActivity().finish();
            }
        } else if (ERROR_DIALOG_TAG.equals(tag)) {
            switch (resultCode) {
                // Result code 1 starts a subscription through the authorization manager, code 2
                // carries an action URI for onErrorAction, and any other code is ignored.
                case 1:
                    _authorizationManager.beginSubscription();
                    break;

                case 2:
                    // The error dialog is removed only when the subclass reports that it handled
                    // the action; otherwise it stays shown.
                    if (onErrorAction(ErrorDialogFragment.decodeActionResult(result))) {
                        FragmentManager fm = getChildFragmentManager();
                        Fragment fragment = fm.findFragmentByTag(tag);
                        if (fragment != null) {
                            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
                        }
                    }
                    break;
            }
        } else {
            super.onFragmentEvent(tag, resultCode, result);
        }
    }

    /**
     * Default throws, so a subclass whose errors can produce action URIs must override it and
     * return true to close the dialog.
     */
    protected boolean onErrorAction(Uri actionUri) {
        throw new IllegalArgumentException();
    }

    /**
     * Recomputed after every presentation: the working flag is true only in WORKING, and the
     * non-empty flag follows the model's item count, so zero items sets it to false.
     */
    private void updateObservableStates(TModel model, BaseLoadableTableFetchUserActivityModel.State state) {
        _isInWorkingStateValue.set(state == BaseLoadableTableFetchUserActivityModel.State.WORKING);
        _listIsNotEmptyValue.set(model.getItemCount() > 0);
    }

    protected final IObservableBooleanValue observeWorkingState() {
        return _isInWorkingStateValue;
    }

    protected final IObservableBooleanValue observeListIsNotEmpty() {
        return _listIsNotEmptyValue;
    }

    protected final IObservableBooleanValue observeEditing() {
        return _isEditingValue;
    }

    @Override
    protected void onUICreated(View view, Bundle savedInstanceState) {
        super.onUICreated(view, savedInstanceState);

        _contentView.attach(view);
        // The list shows the layout's empty_view while it has no adapter or the adapter has no
        // items.
        _listView.peekTarget().setEmptyView(view.findViewById(R.id.empty_view));
    }

    /**
     * Called on each model creation; the returned adapter is also set as the list's recycler
     * listener.
     */
    abstract protected TAdapter onCreateAdapter(TModel model);

    /**
     * Fallback for action-mode items the editing context does not handle; the default reports the
     * item as unhandled.
     */
    protected boolean onOptionsItemSelectedInEditing(MenuItem item) {
        return false;
    }

    /**
     * Bridges the support action mode to the editing context, and turns an action mode closed from
     * outside into a call to finishEditing.
     */
    private class EditingContextWrapper implements ActionMode.Callback {

        private final TEditingContext _editingContext;
        private ActionMode _actionMode;
        /**
         * Set by destroy, so onDestroyActionMode can tell a finish started by the fragment from
         * one started by the user or the system.
         */
        private boolean _finished = false;

        private EditingContextWrapper(TEditingContext editingContext) {
            _editingContext = editingContext;
        }

        public TEditingContext getEditingContext() {
            return _editingContext;
        }

        public void destroy() {
            _finished = true;
            if (_actionMode != null) {
                _actionMode.finish();
            }
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Kept so destroy can finish the mode later.
            _actionMode = mode;
            _editingContext.editingStarted(getContext(), mode);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            _editingContext.prepareEditing();
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // The editing context gets the first chance at the item, then the fragment hook.
            if (!_editingContext.actionItemClicked(item)) {
                return onOptionsItemSelectedInEditing(item);
            }

            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            _actionMode = null;
            _editingContext.editingFinished();
            if (!_finished) {
                finishEditing(false);
            }
        }
    };
}
