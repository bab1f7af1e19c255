/*
 * Base fragment for a table screen backed by a persistable model. It shows exactly one of the
 * loading, error, working-list or operation screens for the model's state, and attaches the list
 * adapter only in states that display the list. It also runs a multi-select editing mode through a
 * support action mode. Model attach and state-change callbacks both pass through
 * presentModelStateAndHandleEvent, which refreshes the adapter, ends editing if the new state
 * forbids it, presents views, and then delivers any pending event. Observable booleans expose the
 * working, non-empty and editing flags to subclasses.
 */
package com.velbevan.karaoke.app.ui.shared.mvo.activities.table;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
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
import com.velbevan.karaoke.app.ui.shared.mvo.models.table.BasePersistableModel;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.app.ActivityExtended;
import llc.dalistudio.extensions.data.observable.IObservableBooleanValue;
import llc.dalistudio.extensions.data.observable.ObservableBooleanVariable;
import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.PersistableStatefulModelFragment;
import llc.dalistudio.extensions.mvo.models.ProgressObserver;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.mvo.views.AdapterViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.ViewBinding;

/**
 * Subclasses must supply the adapter through onCreateAdapter and handle plain item clicks through
 * onListItemClick. The other hooks have empty, default or throwing bodies.
 */
public abstract class BasePersistableFragment<TransientState, Model extends BasePersistableModel<?, TransientState, ?>, DisplayMode extends Enum<?>, Adapter extends BaseAdapter<?, DisplayMode>, EditingContext extends BaseEditingContext>
				extends PersistableStatefulModelFragment<BaseLoadableTableUserActivityModel.State, StatefulModelEvent<TransientState>, Model> {
	
	/**
	 * These tags identify the model fragment and the two child dialogs in the fragment manager,
	 * and onFragmentEvent uses the dialog tags to route results.
	 */
	private static final String MODEL_TAG = "881545de-4bc5-4a76-a179-e2ab9075679d";
	private static final String ERROR_DIALOG_TAG = "3d97b705-4417-4651-967a-56d9f76d43e1";
	private static final String FINISH_CONFIRMATION_DIALOG_TAG = "696a30af-a6e0-496a-8899-08ab3585a670";	
	
	protected final KaraokeApplicationContext _applicationContext;
	protected final AuthorizationManager _authorizationManager;

	private BaseAdapter<?, DisplayMode> _adapter;
	
	/**
	 * The single binding currently made visible; it is null until the first setCurrentScreen call,
	 * so that call has nothing to hide.
	 */
	private ViewBinding _currentScreen;
	private final ViewBinding _loadingScreen;
	private final ViewBinding _operationScreen;
	private final ViewBinding _errorScreen;
	private final ViewBinding _workingScreen;
	private final AdapterViewBinding _listView;
	
	private final ContentViewBinding _contentView;

	private final ProgressObserver _progressObserver;
	private final AdapterView.OnItemClickListener _itemClickListener;
	private final AdapterView.OnItemLongClickListener _itemLongClickListener;

	/**
	 * Tracks whether the list already has the adapter, so successive list-state changes do not set
	 * it again each time.
	 */
	private boolean _isAdapterAttached;

	private final OperationScreenPresenter _operationScreenPresenter;
	private final ErrorScreenPresenter _errorScreenPresenter;

	private final ObservableBooleanVariable _isInWorkingStateValue;
	private final ObservableBooleanVariable _listIsNotEmptyValue;
	private final ObservableBooleanVariable _isEditingValue;

	/**
	 * Non-null exactly while editing; isEditing, click handling and finishEditing all test it.
	 */
	private BasePersistableFragment<TransientState, Model, DisplayMode, Adapter, EditingContext>.EditingContextWrapper _editingContext;

	public BasePersistableFragment() {
		this(MODEL_TAG);
	}

	/**
	 * Bindings and presenters are built before any view exists and are bound to the layout in
	 * onUICreated; the error screen's retry button forwards to the model's retry.
	 */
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
		_errorScreenPresenter = new ErrorScreenPresenter(_authorizationManager, R.id.error_text,
						R.id.retry_button, R.id.retry_button,
						R.id.subscribe_button, R.id.subscribe_button,
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								retry();
							}
						});

		// Grouping every screen in one content binding lets onUICreated and onDestroyUI attach and
		// detach them together.
		_contentView = new ContentViewBinding(_errorScreen, _errorScreenPresenter, _loadingScreen, _workingScreen, _listView, _operationScreen, _operationScreenPresenter);
		
		_progressObserver = new ProgressObserver() {
			@Override
			public void onProgressChanged(float progress) {
				BasePersistableFragment.this.handleProgressChanged(progress);
			}
		};

		_itemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BasePersistableFragment.this.handleItemClickedAt(position);
			}
		};
		
		_itemLongClickListener = new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				BasePersistableFragment.this.onListItemLongClick(position);
				// Returning true consumes the long press so the list does not also deliver it as
				// an ordinary click.
				return true;
			}
		};
		
		// All flags start false and are kept current by updateObservableStates and the editing
		// start and finish hooks.
		_isInWorkingStateValue = new ObservableBooleanVariable(false);
		_listIsNotEmptyValue = new ObservableBooleanVariable(false);
		_isEditingValue = new ObservableBooleanVariable(false);
	}

	@Override
	protected void onModelCreated(Model model, Bundle savedInstanceState) {
		super.onModelCreated(model, savedInstanceState);
		
		// The adapter is created when the model is created, ahead of attachment, because every
		// presentation pass calls into it.
		_adapter = onCreateAdapter(model);
	}

	@Override
	protected void onModelAttached(Model model, StatefulModelEvent<TransientState> currentEvent) {
		super.onModelAttached(model, currentEvent);
		
		BaseLoadableTableUserActivityModel.State state = model.getState();
		// The progress observer is set here and cleared in onModelDetached, so a detached model
		// stops calling into this fragment.
		model.setProgressObserver(_progressObserver);

		_listView.setOnItemClickListener(_itemClickListener);
		_listView.setOnItemLongClickListener(_itemLongClickListener);

		// A null previous state marks the first presentation: the adapter receives
		// handleModelAttached and the event is delivered with isNewModel set to true.
		presentModelStateAndHandleEvent(getModel(), null, state, currentEvent);

		if (model instanceof DeferrableDataCoordinationEventHandler) {
			((DeferrableDataCoordinationEventHandler)model).setDataCoordinationEventHandlingEnabled(true);
		}
	}

	@Override
	protected void onModelDetached(Model model) {
		// Detaching undoes the attach steps before calling super.
		model.setProgressObserver(null);
		
		if (model instanceof DeferrableDataCoordinationEventHandler) {
			((DeferrableDataCoordinationEventHandler)model).setDataCoordinationEventHandlingEnabled(false);
		}

		_listView.setOnItemClickListener(null);
		_listView.setOnItemLongClickListener(null);

		super.onModelDetached(model);
	}

	@Override
	protected void onModelStateChanged(@Nullable BaseLoadableTableUserActivityModel.State previousState, BaseLoadableTableUserActivityModel.State state, @Nullable StatefulModelEvent<TransientState> currentEvent) {
		presentModelStateAndHandleEvent(getModel(), previousState, state, currentEvent);
	}

	private void presentModelStateAndHandleEvent(Model model, @Nullable BaseLoadableTableUserActivityModel.State previousState, BaseLoadableTableUserActivityModel.State state, @Nullable StatefulModelEvent<TransientState> currentEvent) {
		// The adapter is told whether this is a first presentation or an update before the views
		// read it.
		if (previousState == null) {
			_adapter.handleModelAttached();
		} else {
			_adapter.handleModelStateChanged();
		}

		// Editing ends once the state leaves WORKING or LOADING_MORE. For example, a loadMore that
		// fails into LOADING_MORE_ERROR closes the action mode before the error screen appears.
		if (_editingContext != null) {
			if (!isEditingAllowed()) {
				finishEditing(true);
			}
		}

		onPresentViews(model, previousState, state, currentEvent);
		handleModelEventIfPresent(state, currentEvent, previousState == null);
	}

	private void handleModelEventIfPresent(BaseLoadableTableUserActivityModel.State state, @Nullable StatefulModelEvent<TransientState> currentEvent, boolean isNewModel) {
		if (currentEvent != null) {
			onModelEvent(currentEvent, isNewModel /* only in case when model is created newly */);
		}
		
		// OPERATION_SUCCESS finishes the host activity, but only after the event hook has run.
		if (state == BaseLoadableTableUserActivityModel.State.OPERATION_SUCCESS) {
			getActivity().finish();
		}
	}
	
	protected void onPresentViews(Model model, BaseLoadableTableUserActivityModel.State previousState, BaseLoadableTableUserActivityModel.State state, StatefulModelEvent<TransientState> currentEvent) {
		// The first switch decides adapter attachment: WORKING, LOADING_MORE and
		// LOADING_MORE_ERROR keep it, and every other state removes it.
		switch (state) {
			case WORKING:
			case LOADING_MORE:
			case LOADING_MORE_ERROR:
				if (!_isAdapterAttached) {
					_isAdapterAttached = true;

					_listView.setRecyclerListener(_adapter);
					_listView.setAdapter(_adapter);
				}
				break;
			default:
				_isAdapterAttached = false;

				_listView.setAdapter(null);
				_listView.setRecyclerListener(null);
				break;
		}

		// The second switch picks the visible screen; LOADING_MORE_ERROR keeps the adapter but
		// still shows the error screen.
		switch (state) {
			case LOADING:
				setCurrentScreen(_loadingScreen);
				break;
			case LOADING_ERROR:
			case LOADING_MORE_ERROR:
			case OPERATION_ERROR:
				onPopulateErrorScreen(model, previousState, state, currentEvent);
				setCurrentScreen(_errorScreen);
				break;
			case WORKING:
			case LOADING_MORE:
				setCurrentScreen(_workingScreen);
				showErrorDialogIfNeeded(currentEvent);
				break;
			case OPERATION:
				// OPERATION seeds the current progress and then falls through to WAIT to show the
				// operation screen; later progress arrives through handleProgressChanged.
				_operationScreenPresenter.setProgress(getModel().getProgress());
				onPopulateOperationScreen(model, previousState, state, currentEvent);
				//NO BREAK
			case WAIT:
				setCurrentScreen(_operationScreen);
				break;
			case DESTROYED:
				// A destroyed model must never be presented.
				throw new IllegalStateException();
			default:
				break;
		}

		updateObservableStates(model, state);
	}
	
	/**
	 * Empty hook for subclasses to fill the operation screen before it is shown.
	 */
	protected void onPopulateOperationScreen(Model model, BaseLoadableTableUserActivityModel.State previousState, BaseLoadableTableUserActivityModel.State state, StatefulModelEvent<TransientState> currentEvent) {
	}
	
	/**
	 * By default the error screen shows the model's current error; overrides can call super to
	 * keep that behaviour.
	 */
	protected void onPopulateErrorScreen(Model model, BaseLoadableTableUserActivityModel.State previousState, BaseLoadableTableUserActivityModel.State state, StatefulModelEvent<TransientState> currentEvent) {
		_errorScreenPresenter.populate(getActivity(), model.getError());
	}
	
	/**
	 * Hides the previous screen and shows the new one; passing the screen already shown does
	 * nothing.
	 */
	private void setCurrentScreen(ViewBinding screen) {
		if (_currentScreen != screen) {
			if (_currentScreen != null) {
				_currentScreen.setVisibility(View.GONE);
			}
			
			_currentScreen = screen;
			
			if (screen == null) {
				throw new IllegalArgumentException();
			}
			
			screen.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Progress is applied only in OPERATION; a report arriving in WAIT or a list state is dropped.
	 */
	protected void handleProgressChanged(float progress) {
		if (getModel().getState() == BaseLoadableTableUserActivityModel.State.OPERATION) {
			_operationScreenPresenter.setProgress(progress);
		}
	}

	/**
	 * Called only in WORKING and LOADING_MORE, so an operation that fails back into the list state
	 * shows a dialog instead of the error screen. The failure's error is cast to
	 * ErrorHandler.Error.
	 */
	private void showErrorDialogIfNeeded(StatefulModelEvent<TransientState> currentEvent) {
		if (currentEvent instanceof StatefulModelEvent.OperationFailed) {
			StatefulModelEvent.OperationFailed operationFailed = (StatefulModelEvent.OperationFailed)currentEvent;

			showErrorDialog((ErrorHandler.Error)operationFailed.error);
		}
	}

	private void showErrorDialog(ErrorHandler.Error error) {
		registerFragmentForEvents(new ErrorDialogFragment())
				.show(getChildFragmentManager(), ERROR_DIALOG_TAG, ErrorDialogFragment.encodeStartupParameters(error));
	}

	private void retry() {
		getModel().retry();
	}

	/**
	 * A position below the model's item count is a data row: it toggles during editing, otherwise
	 * it goes to onListItemClick. A position at or past the count, such as 20 with 20 items,
	 * requests more data and is first unchecked while editing.
	 */
	private void handleItemClickedAt(int position) {
		if (position < getModel().getItemCount()) {
			if (_editingContext != null) {
				toggleItem(position);				
			} else {
				onListItemClick(position);
			}
		} else {
			if (_editingContext != null) {
				uncheckItem(position);
			}
			
			beginAdditionalLoading();
		}
	}

	/**
	 * A long press only toggles a row while editing is already active; it does not start editing.
	 */
	protected void onListItemLongClick(int position) {
		if (_editingContext != null) {
			toggleItem(position);
		}
	}
	
	private boolean isEditingAllowed() {
		BaseLoadableTableUserActivityModel.State state = getModel().getState();
		return state == BaseLoadableTableUserActivityModel.State.WORKING
						|| state == BaseLoadableTableUserActivityModel.State.LOADING_MORE;
	}

	protected boolean isEditing() {
		return _editingContext != null;
	}
	
	protected EditingContext getEditingContext() {
		return isEditing() ? _editingContext.getEditingContext() : null;
	}
	
	/**
	 * Requires a list state and no editing in progress, and rejects a null context. The wrapper is
	 * stored before the action mode starts because the action mode callbacks read it.
	 */
	protected void startEditing(EditingContext context, DisplayMode displayMode) {
		if (!isEditingAllowed() || _editingContext != null) {
			throw new IllegalStateException();
		}
		
		if (context == null) {
			throw new IllegalArgumentException();
		}
		
		_editingContext = new EditingContextWrapper(context);

		_listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
		
		_adapter.setDisplayMode(displayMode);
		
		((ActivityExtended)getActivity()).startSupportActionMode(_editingContext);

		onEditingStarted(context);
	}
	
	/**
	 * Checks rows from position 0 across the model's item count, for example 15 items, and then
	 * lets the subclass mark its own selection.
	 */
	protected void selectAllItems() {
		if (_editingContext == null) {
			throw new IllegalStateException();
		}
		
		final int itemCount = getModel().getItemCount();
		
		_listView.setItemsRegionChecked(0, itemCount, true);

		onSelectAllItems(_editingContext.getEditingContext(), itemCount);
	}

	/**
	 * The base throws, so any subclass that calls selectAllItems must override this.
	 */
	protected void onSelectAllItems(EditingContext editingContext, int itemCount) {
		throw new IllegalStateException();
	}

	protected void finishEditing() {
		finishEditing(true);
	}
	
	/**
	 * The field is cleared first so that a re-entrant call from onDestroyActionMode finds null and
	 * returns. With true, destroy marks the wrapper finished and closes the action mode. With
	 * false, the action mode has already closed itself.
	 */
	private void finishEditing(boolean destroyEditingContext) {
		EditingContextWrapper editingContext = _editingContext;
		
		if (editingContext != null) {
			_editingContext = null;

			_adapter.setDisplayMode(_adapter.getDefaultDisplayMode());
			_listView.setChoiceMode(AbsListView.CHOICE_MODE_NONE);

			_listView.clearChoices();

			if (destroyEditingContext) {
				editingContext.destroy();
			}
			
			onEditingFinished(editingContext.getEditingContext());
		}
	}

	/**
	 * Overrides should call super to keep observeEditing in step.
	 */
	protected void onEditingStarted(EditingContext editingContext) {
		_isEditingValue.set(true);
	}
	
	protected void onEditingFinished(EditingContext editingContext) {
		_isEditingValue.set(false);
	}

	/**
	 * The editing context updates its own selection first, and the list's checked state then
	 * mirrors its entry for the row.
	 */
	private void toggleItem(int position) {
		BaseEditingContext editingContext = _editingContext.getEditingContext();
		
		editingContext.itemClickedAt(position);
		
		_listView.setItemChecked(position, editingContext.getItems().get(position));
	}

	/**
	 * Keeps a row past the data unchecked, since clicking in multiple-choice mode may toggle it.
	 */
	private void uncheckItem(int position) {
		_listView.setItemChecked(position, false);
	}

	private void beginAdditionalLoading() {
		getModel().loadMore();
	}

	/**
	 * Shows at most one confirmation dialog; if one is already registered under the tag, nothing
	 * happens.
	 */
	protected final void showFinishConfirmationDialog(ConfirmationDialogFragment confirmationDialog, Bundle params) {
		FragmentManager fm = getChildFragmentManager();
		Fragment fragment = fm.findFragmentByTag(FINISH_CONFIRMATION_DIALOG_TAG);
		
		if (fragment == null) {
			registerFragmentForEvents(confirmationDialog)
					.show(fm, FINISH_CONFIRMATION_DIALOG_TAG, params);
		}
	}
	
	/**
	 * Removal allows state loss, so it still proceeds after the fragment's state has been saved.
	 */
	protected final void hideFinishConfirmationDialog() {
		FragmentManager fm = getChildFragmentManager();
		Fragment fragment = fm.findFragmentByTag(FINISH_CONFIRMATION_DIALOG_TAG);
		
		if (fragment != null) {
			fm
				.beginTransaction()
				.remove(fragment)
				.commitAllowingStateLoss();
		}
	}

	@Override
	public void onFragmentEvent(String tag, int actionId, Object params) {
		if (FINISH_CONFIRMATION_DIALOG_TAG.equals(tag)) {
			if (actionId == DialogInterface.BUTTON_POSITIVE) {
				getActivity().finish();
			}
		} else if (ERROR_DIALOG_TAG.equals(tag)) {
			// Action ids other than 1 and 2 are ignored.
			switch (actionId) {
				case 1:
					// subscription requested from the error dialog
					_authorizationManager.beginSubscription();
					break;
				case 2:
					// action carried by the dialog's startup parameters
					if (onErrorAction(ErrorDialogFragment.decodeActionResult(params))) {
						FragmentManager fm = getChildFragmentManager();
						Fragment fragment = fm.findFragmentByTag(tag);
						
						if (fragment != null) {
							fm
								.beginTransaction()
								.remove(fragment)
								.commitAllowingStateLoss();
						}
					}
					break;
			}
		} else {
			super.onFragmentEvent(tag, actionId, params);
		}
	}

	/**
	 * Recomputed on every presentation pass. Working means WORKING or LOADING_MORE, and non-empty
	 * means at least one model item.
	 */
	private void updateObservableStates(Model model, BaseLoadableTableUserActivityModel.State state) {
		_isInWorkingStateValue.set(state == BaseLoadableTableUserActivityModel.State.WORKING
						|| state == BaseLoadableTableUserActivityModel.State.LOADING_MORE);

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

	/**
	 * The base throws, so a subclass whose error dialogs report action 2 must override this and
	 * return true to have the dialog removed.
	 */
	protected boolean onErrorAction(Uri dialogCompletionParams) {
		throw new IllegalArgumentException();
	}

	/**
	 * Binds all screens to the inflated layout and gives the list its empty view.
	 */
	@Override
	protected void onUICreated(View view, Bundle savedInstanceState) {
		super.onUICreated(view, savedInstanceState);
		
		_contentView.attach(view);
		
		_listView.peekTarget().setEmptyView(view.findViewById(R.id.empty_view));
	}

	/**
	 * Bindings are released before super tears down the UI.
	 */
	@Override
	public void onDestroyUI() {
		_contentView.detach();
		
		super.onDestroyUI();
	}

	/**
	 * Empty hook that receives each pending model event after the views are presented.
	 */
	protected void onModelEvent(StatefulModelEvent<TransientState> currentEvent, boolean isNewModel) {
	}
	
	protected abstract BaseAdapter<?, DisplayMode> onCreateAdapter(Model model);
	
	protected abstract void onListItemClick(int position);

	protected boolean onOptionsItemSelectedInEditing(MenuItem item) {
		return false;
	}
	
	/**
	 * Bridges the action mode lifecycle to the editing context. The _finished flag separates an
	 * end started by finishEditing from the user or system closing the mode.
	 */
	private class EditingContextWrapper implements ActionMode.Callback {
		
		private final EditingContext _editingContext;

		private androidx.appcompat.view.ActionMode _actionMode;
		private boolean _finished;
		
		private EditingContextWrapper(EditingContext editingContext) {
			_finished = false;
			_editingContext = editingContext;
		}
		
		public EditingContext getEditingContext() {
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
			// Items that the editing context does not handle fall back to
			// onOptionsItemSelectedInEditing, which declines by default.
			if (!_editingContext.actionItemClicked(item)) {
				return BasePersistableFragment.this.onOptionsItemSelectedInEditing(item);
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
	
	}

}
