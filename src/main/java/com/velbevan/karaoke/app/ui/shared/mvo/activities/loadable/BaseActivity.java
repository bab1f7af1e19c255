/*
 * Drives a model-backed screen through its loading, operation, error and working states, showing
 * one of four screen views at a time for the model's current state. When the model attaches, the
 * progress observer is installed, the current state is presented with any pending event, and
 * coordination events are enabled; detaching undoes these steps. Each later state change goes
 * through onPresentViews and then the event hook, and OPERATION_SUCCESS finishes the host
 * activity. An error dialog and a finish confirmation dialog live in the child fragment manager
 * under fixed tags, and their results come back through onFragmentEvent. Subclasses must fill the
 * working screen and may fill the operation and error screens.
 */
package com.velbevan.karaoke.app.ui.shared.mvo.activities.loadable;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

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
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BaseModel;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.data.observable.IObservableBooleanValue;
import llc.dalistudio.extensions.data.observable.ObservableBooleanVariable;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.ProgressObserver;
import llc.dalistudio.extensions.mvo.models.StatefulModelActivity;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.ViewBinding;

/**
 * TransientState is the payload type of model events; the model's state is a
 * BaseLoadableUserActivityModel.State, which every switch below branches on.
 */
public abstract class BaseActivity<TransientState, Model extends BaseModel<TransientState, ?>> extends StatefulModelActivity<BaseLoadableUserActivityModel.State, StatefulModelEvent<TransientState>, Model> {
    /**
     * Field order matters: _authorizationManager reads _applicationContext, and the error
     * presenter below reads _authorizationManager, so neither may move above what it uses.
     */
    protected final KaraokeApplicationContext _applicationContext = KaraokeApplicationContext.get();
    protected final AuthorizationManager _authorizationManager = _applicationContext.getAuthorizationManager();


    /**
     * The screen now shown; it is null until the first presentation, so that first switch only
     * makes the new screen visible.
     */
    private ViewBinding _currentScreen = null;
    /**
     * Each screen binding is given its root view id and View.GONE; _contentView receives all four
     * and attaches them in onUICreated.
     */
    private final ViewBinding _loadingScreen = new ViewBinding(false, R.id.loading_screen, View.GONE);
    private final ViewBinding _operationScreen = new ViewBinding(false, R.id.operation_screen, View.GONE);
    private final ViewBinding _errorScreen = new ViewBinding(false, R.id.error_screen, View.GONE);
    private final ViewBinding _workingScreen = new ViewBinding(false, R.id.working_screen, View.GONE);

    private final OperationScreenPresenter _operationScreenPresenter = new OperationScreenPresenter();

    /**
     * Tapping the retry button runs retry, which asks the model to retry.
     */
    private final ErrorScreenPresenter _errorScreenPresenter = new ErrorScreenPresenter(_authorizationManager, R.id.error_text, R.id.retry_button, R.id.retry_button, R.id.subscribe_button, R.id.subscribe_button, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            BaseActivity.this.retry();
        }
    });

    /**
     * Declared after every binding and presenter it takes, because field initializers run from top
     * to bottom.
     */
    private final ContentViewBinding _contentView = new ContentViewBinding(_loadingScreen, _workingScreen, _operationScreen, _operationScreenPresenter, _errorScreen, _errorScreenPresenter);
    /**
     * True only while the presented state is WORKING; subclasses get it read-only through
     * observeWorkingState.
     */
    private final ObservableBooleanVariable _isInWorkingStateValue = new ObservableBooleanVariable(false);

    /**
     * Installed on the model only between onModelAttached and onModelDetached.
     */
    private final ProgressObserver _progressObserver = new ProgressObserver() {
        @Override
        public void onProgressChanged(float progress) {
            BaseActivity.this.handleProgressChanged(progress);
        }
    };

    /**
     * Runs the first presentation for a newly attached model, including any event the model left
     * pending.
     */
    @Override
    protected void onModelAttached(Model model, StatefulModelEvent<TransientState> pendingEvent) {
        super.onModelAttached(model, pendingEvent);

        // Passed as the target state with a null previous state, which marks this presentation and
        // its event as initial.
        BaseLoadableUserActivityModel.State state = model.getState();

        // enable progress events
        model.setProgressObserver(_progressObserver);

        // initially handle any pending event associated with state
        presentModelStateAndHandleEvent(getModel(), null, state, pendingEvent);

        // enable coordination events if supported
        if (model instanceof DeferrableDataCoordinationEventHandler) {
            ((DeferrableDataCoordinationEventHandler)model).setDataCoordinationEventHandlingEnabled(true);
        }
    }

    /**
     * Reverses each step of onModelAttached before super detaches the model.
     */
    @Override
    protected void onModelDetached(Model model) {
        // stop to receive progress events
        model.setProgressObserver(null);

        // disable coordination events if supported
        if (model instanceof DeferrableDataCoordinationEventHandler) {
            ((DeferrableDataCoordinationEventHandler)model).setDataCoordinationEventHandlingEnabled(false);
        }


        super.onModelDetached(model);
    }

    @Override
    protected void onModelStateChanged(BaseLoadableUserActivityModel.State fromState, BaseLoadableUserActivityModel.State toState, StatefulModelEvent<TransientState> eventReference) {
        // Every transition repeats the full presentation for the new state; since fromState is
        // given, the event is handled as non-initial.
        presentModelStateAndHandleEvent(getModel(), fromState, toState, eventReference);
    }

    private void presentModelStateAndHandleEvent(Model model, BaseLoadableUserActivityModel.State previousState, BaseLoadableUserActivityModel.State state, StatefulModelEvent<TransientState> pendingEvent) {
        // Views are updated before the event hook, so event handlers already see the screen of the
        // new state.
        onPresentViews(getModel(), previousState, state, pendingEvent);
        // The previous state is null only on the call from onModelAttached.
        handleModelEventIfPresent(state, pendingEvent, previousState == null);
    }

    private void handleModelEventIfPresent(BaseLoadableUserActivityModel.State state, StatefulModelEvent<TransientState> pendingEvent, boolean isInitial) {
        if (pendingEvent != null) {
            onModelEvent(pendingEvent, isInitial);
        }

        // Checked after the event hook, so an event that comes with OPERATION_SUCCESS is handled
        // before the host activity finishes.
        switch (state) {
            case OPERATION_SUCCESS:
                // just simply finish the activity
                getActivity().finish();
                break;
        }
    }

    /**
     * The default ignores events; isInitial is true when the event came with the attach-time
     * presentation rather than with a transition.
     */
    protected void onModelEvent(StatefulModelEvent<TransientState> pendingEvent, boolean isInitial) {}

    /**
     * Chooses the screen for the state: WAIT and OPERATION share the operation screen, and both
     * error states share the error screen.
     */
    protected void onPresentViews(Model model, BaseLoadableUserActivityModel.State previousState, BaseLoadableUserActivityModel.State state, StatefulModelEvent<TransientState> pendingEvent) {
        switch (state) {
            case DESTROYED:
                // should never be reached

                throw new IllegalStateException();

            case LOADING:
                setCurrentScreen(_loadingScreen);

                break;
            // WAIT shows the operation screen without setting its progress or contents.
            case WAIT:
                setCurrentScreen(_operationScreen);

                break;
            case OPERATION:
                // Progress is seeded from the model here because handleProgressChanged only
                // forwards values once the state is already OPERATION.
                _operationScreenPresenter.setProgress(getModel().getProgress());
                onPopulateOperationScreen(getModel(), previousState, state, pendingEvent);
                setCurrentScreen(_operationScreen);

                break;
            case LOADING_ERROR:
            case OPERATION_ERROR:
                // The error screen is filled before it becomes visible, for both the loading error
                // and the operation error state.
                onPopulateErrorScreen(model, previousState, state, pendingEvent);
                setCurrentScreen(_errorScreen);

                break;
            case WORKING:
                // When an OperationFailed event ends in WORKING, the working screen stays visible
                // and the error is shown as a dialog on top of it.
                onPopulateWorkingScreen(model, previousState, state, pendingEvent);
                setCurrentScreen(_workingScreen);

                // if the last state was operation failed we maybe needs to show error dialog
                showErrorDialogIfNeeded(pendingEvent);

                break;
        }

        // Updated after every presentation, including the one at attach time, so observers of
        // observeWorkingState follow the state; any state other than WORKING sets it to false.
        _isInWorkingStateValue.set(state == BaseLoadableUserActivityModel.State.WORKING);
    }

    /**
     * Optional hook; the operation screen's progress is already set when it runs.
     */
    protected void onPopulateOperationScreen(Model model, BaseLoadableUserActivityModel.State previousState, BaseLoadableUserActivityModel.State state, StatefulModelEvent<TransientState> pendingEvent) {
    }

    /**
     * Required: it is called before the working screen becomes visible, each time WORKING is
     * presented.
     */
    protected abstract void onPopulateWorkingScreen(Model model, BaseLoadableUserActivityModel.State previousState, BaseLoadableUserActivityModel.State state, StatefulModelEvent<TransientState> pendingEvent);

    /**
     * By default the error text and buttons are filled from the model's error; this runs for
     * LOADING_ERROR and OPERATION_ERROR.
     */
    protected void onPopulateErrorScreen(Model model, BaseLoadableUserActivityModel.State previousState, BaseLoadableUserActivityModel.State state, StatefulModelEvent<TransientState> pendingEvent) {
        _errorScreenPresenter.populate(getActivity(), model.getError());
    }

    /**
     * Hides only the screen shown before and shows the new one; presenting the same screen again
     * changes nothing, so OPERATION after WAIT leaves the operation screen visible as it is.
     */
    private void setCurrentScreen(ViewBinding screen) {
        ViewBinding currentScreen = _currentScreen;

        if (currentScreen != screen) {
            if (currentScreen != null) {
                currentScreen.setVisibility(View.GONE);
            }

            _currentScreen = screen;

            if (screen == null) {
                throw new IllegalArgumentException();
            } else {
                screen.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Progress updates outside OPERATION are dropped, and entering OPERATION reads the model's
     * current progress in any case.
     */
    protected void handleProgressChanged(float progress) {
        if (getModel().getState() == BaseLoadableUserActivityModel.State.OPERATION) {
            _operationScreenPresenter.setProgress(progress);
        }
    }

    private void showErrorDialogIfNeeded(StatefulModelEvent<TransientState> pendingEvent) {
        // catching here the error and passing it to the logic implemented in the dialog
        if (pendingEvent instanceof StatefulModelEvent.OperationFailed) {
            // The failure's error must be an ErrorHandler.Error, or the cast throws
            // ClassCastException.
            ErrorHandler.Error operationFailedEvent = (ErrorHandler.Error)((StatefulModelEvent.OperationFailed)pendingEvent).error;

            showErrorDialog(operationFailedEvent);
        }
    }

    private void showErrorDialog(ErrorHandler.Error operationFailedEvent) {
        // Registered for events; its results come back to onFragmentEvent under ERROR_DIALOG_TAG,
        // the tag it is shown with.
        ErrorDialogFragment errorDialog = registerFragmentForEvents(new ErrorDialogFragment());

        Bundle startArgs = ErrorDialogFragment.encodeStartupParameters(operationFailedEvent);

        FragmentManager fragmentManager = getChildFragmentManager();

        // Unlike showFinishConfirmationDialog, this makes no check for a dialog already shown
        // under the tag.
        errorDialog.show(fragmentManager, ERROR_DIALOG_TAG, startArgs);
    }

    /**
     * Shows the caller's dialog under FINISH_CONFIRMATION_DIALOG_TAG only when no fragment with
     * that tag exists; otherwise the passed instance is neither registered nor shown. Confirming
     * with EVENT_CODE_OK finishes the host activity in onFragmentEvent.
     */
    protected final void showFinishConfirmationDialog(ConfirmationDialogFragment finishConfirmationDialog, Bundle arguments) {
        FragmentManager fragmentManager = getChildFragmentManager();

        // only if not already showed
        if (fragmentManager.findFragmentByTag(FINISH_CONFIRMATION_DIALOG_TAG) == null) {
            // first time
            finishConfirmationDialog = registerFragmentForEvents(finishConfirmationDialog);

            finishConfirmationDialog.show(fragmentManager, FINISH_CONFIRMATION_DIALOG_TAG, arguments);
        }
    }

    /**
     * Removes the finish confirmation dialog if one is found and does nothing otherwise;
     * commitAllowingStateLoss lets the removal go through even after the fragment state has been
     * saved.
     */
    protected final void hideFinishConfirmationDialog() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment dialogFragment = fragmentManager.findFragmentByTag(FINISH_CONFIRMATION_DIALOG_TAG);

        if (dialogFragment != null) {
            // we have dialog fragment registered and showing
            fragmentManager.beginTransaction().remove(dialogFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onFragmentEvent(String fragmentTag, int eventCode, Object arguments) {
        // Events are routed by the tag their dialog was shown with, and unknown tags go to super.
        if (FINISH_CONFIRMATION_DIALOG_TAG.equals(fragmentTag)) {
            // finish confirmation dialog shown and the user confirmed the finish of the workflow
            if (eventCode == ConfirmationDialogFragment.EVENT_CODE_OK) {
                getActivity().finish();
            }
        } else if (ERROR_DIALOG_TAG.equals(fragmentTag)) {
            // Code 1 starts a subscription through the authorization manager; code 2 carries an
            // action URI that is decoded from the arguments.
            if (eventCode == 1) {
                _authorizationManager.beginSubscription();
            } else if (eventCode == 2) {
                Uri actionResult = ErrorDialogFragment.decodeActionResult(arguments);

                // The error dialog is removed only when the subclass reports the action as handled
                // by returning true.
                if (onErrorAction(actionResult)) {
                    FragmentManager fragmentManager = getChildFragmentManager();
                    Fragment dialogFragment = fragmentManager.findFragmentByTag(fragmentTag);

                    if (dialogFragment != null) {
                        // we have dialog fragment registered and showing
                        fragmentManager.beginTransaction().remove(dialogFragment).commitAllowingStateLoss();
                    }
                }
            }
        } else {
            super.onFragmentEvent(fragmentTag, eventCode, arguments);
        }
    }

    /**
     * Subclasses whose error dialog can report an action must override this, because the default
     * throws IllegalArgumentException; returning true closes the dialog.
     */
    protected boolean onErrorAction(Uri actionResult) {
        throw new IllegalArgumentException();
    }

    /**
     * Called from the error screen's retry button.
     */
    private void retry() {
        getModel().retry();
    }

    /**
     * Lets subclasses bind UI to whether the WORKING state is presented.
     */
    protected final IObservableBooleanValue observeWorkingState() {
        return _isInWorkingStateValue;
    }

    // enable view presenting
    @Override
    protected void onUICreated(View uiRoot) {
        // Super runs first, then all screen bindings are tied to the new view root.
        super.onUICreated(uiRoot);

        _contentView.attach(uiRoot);
    }

    @Override
    protected void onDestroyView() {
        // Pairs with the attach in onUICreated, releasing the bindings together with the views.
        _contentView.detach();
    }

    /**
     * These tags name the two dialogs in the child fragment manager and are compared in
     * onFragmentEvent, so they must differ from each other.
     */
    private static final String ERROR_DIALOG_TAG = "BQ4GDAwEDwkACQAOBAsFCg";
    private static final String FINISH_CONFIRMATION_DIALOG_TAG = "AAMBAAAPBg4ICwAPBAkLCg";
}
