/*
 * Drives a dialog from a loadable model's state by showing one of four screens at a time (loading,
 * working, operation, error) inside the fragment's content view. When a model attaches, the
 * fragment registers a progress observer and presents the model's current state. Each later state
 * change takes the same path: onPresentViews updates the views, then any event goes to
 * onModelEvent, and reaching OPERATION_SUCCESS dismisses the dialog. The content view binding is
 * attached in onUICreated and detached in onDestroyUI, so screen switching depends on views
 * existing between those two calls.
 */
package com.velbevan.karaoke.app.ui.shared.dialogs;

import android.view.View;

import com.velbevan.karaoke.app.KaraokeApplicationContext;
import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.ui.shared.ErrorHandler;
import com.velbevan.karaoke.app.ui.shared.ErrorScreenPresenter;
import com.velbevan.karaoke.app.ui.shared.OperationScreenPresenter;
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BaseModel;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.ProgressObserver;
import llc.dalistudio.extensions.mvo.models.StatefulModelDialogFragment;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.ViewBinding;

/**
 * Base dialog fragment of Karaoke dialogs
 *
 */
public abstract class BaseDialogFragment<TransientState, Model extends BaseModel<TransientState, ?>>
    extends StatefulModelDialogFragment<BaseLoadableUserActivityModel.State, StatefulModelEvent<TransientState>, Model> {

    /**
     * Field initializers run in textual order, so this must stay above the authorization manager,
     * which is read from it.
     */
    protected final KaraokeApplicationContext _applicationContext = KaraokeApplicationContext.get();

    protected final AuthorizationManager _authorizationManager = _applicationContext.getAuthorizationManager();

    /**
     * Screen made visible by setCurrentScreen; null until the first state is presented, so the
     * first switch has nothing to hide.
     */
    private ViewBinding _currentScreen = null;

    /**
     * All four screen bindings pass View.GONE, and setCurrentScreen is what makes one of them
     * visible.
     */
    private final ViewBinding _loadingScreen = new ViewBinding(false, R.id.loading_screen, View.GONE);

    private final ViewBinding _operationScreen = new ViewBinding(false, R.id.operation_screen, View.GONE);

    private final ViewBinding _errorScreen = new ViewBinding(false, R.id.error_screen, View.GONE);

    private final ViewBinding _workingScreen = new ViewBinding(false, R.id.working_screen, View.GONE);


    private final OperationScreenPresenter _operationScreenPresenter = new OperationScreenPresenter();

    /**
     * Wires the error text, retry and subscribe view ids; the click listener sends retries to the
     * model through retry().
     */
    private final ErrorScreenPresenter _errorScreenPresenter = new ErrorScreenPresenter(_authorizationManager, R.id.error_text, R.id.retry_button, R.id.retry_button, R.id.subscribe_button, R.id.subscribe_button, new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            retry();
        }
    });

    /**
     * Groups the four screens, with the operation and error screens paired with their presenters,
     * so they attach to and detach from the inflated view together.
     */
    private final ContentViewBinding _contentView = new ContentViewBinding(
        _loadingScreen,
        _workingScreen,
        _operationScreen, _operationScreenPresenter,
        _errorScreen, _errorScreenPresenter

    );

    /**
     * Registered in onModelAttached and cleared in onModelDetached, so a detached model no longer
     * calls into this fragment.
     */
    private final ProgressObserver _progressObserver = new ProgressObserver() {

        @Override
        public void onProgressChanged(float progress) {
            BaseDialogFragment.this.handleProgressChanged(progress);
        }

    };

    /**
     * Constructs an instance with the specified name.
     *
     * @param name fragment name
     */
    public BaseDialogFragment(String name) {
        super(name);
    }

    /**
     * Presents the current state with a null previous state, which is how the event later gets
     * marked as initial for onModelEvent.
     */
    @Override
    protected void onModelAttached(Model model, StatefulModelEvent<TransientState> stateEvent) {
        super.onModelAttached(model, stateEvent);

        BaseLoadableUserActivityModel.State state = model.getState();

        model.setProgressObserver(_progressObserver);

        presentModelStateAndHandleEvent(
            getModel(), null, state,
            stateEvent
        );
    }

    @Override
    protected void onModelDetached(Model model) {
        // Clearing the observer before super runs stops progress callbacks from reaching a
        // fragment no longer bound to this model.
        model.setProgressObserver(null);

        super.onModelDetached(model);
    }

    @Override
    protected void onModelStateChanged(BaseLoadableUserActivityModel.State previousState,
                                       BaseLoadableUserActivityModel.State state,
                                       StatefulModelEvent<TransientState> stateEvent) {

        presentModelStateAndHandleEvent(getModel(), previousState, state, stateEvent);
    }

    /**
     * Views are updated before the event is handled, so onModelEvent already sees the screen for
     * the new state.
     */
    private void presentModelStateAndHandleEvent(Model model, BaseLoadableUserActivityModel.State previousState, BaseLoadableUserActivityModel.State state,
                                                 StatefulModelEvent<TransientState> event) {
        onPresentViews(
            getModel(), previousState, state,
            event
        );

        handleModelEventIfPresent(state, event, previousState == null);
    }

    /**
     * A non-null event goes to onModelEvent first; only then does OPERATION_SUCCESS dismiss the
     * dialog. For example, a change from WORKING to OPERATION_SUCCESS calls onModelEvent with
     * initial false and then dismiss().
     */
    private void handleModelEventIfPresent(BaseLoadableUserActivityModel.State state, StatefulModelEvent<TransientState> event, boolean initial) {
        if (event != null)
            onModelEvent(event, initial);

        if (state == BaseLoadableUserActivityModel.State.OPERATION_SUCCESS) {
            dismiss();
        }
    }

    /**
     * Presents views of the model in the specified state
     *
     * @param model         model
     * @param previousState previous model state
     * @param modelState    the model state
     * @param event         most recent event
     */
    protected void onPresentViews(
        Model model,
        BaseLoadableUserActivityModel.State previousState,
        BaseLoadableUserActivityModel.State modelState,
        StatefulModelEvent<TransientState> event) {

        // States without a case here, such as OPERATION_SUCCESS, leave whichever screen is current
        // unchanged.
        switch (modelState) {

            case LOADING:
                setCurrentScreen(_loadingScreen);
                break;

            case LOADING_ERROR:
            case OPERATION_ERROR: {
                // The error screen is filled before it is made visible, so it never appears with
                // stale text.
                onPopulateErrorScreen(model, previousState, modelState, event);
                setCurrentScreen(_errorScreen);
            }
            break;

            case WORKING: {
                onPopulateWorkingScreen(model, previousState, modelState, event);
                setCurrentScreen(_workingScreen);
                // Runs after the working screen is shown, so a failed operation is reported over
                // the working content.
                showErrorDialogIfNeeded(event);

                break;
            }

            // OPERATION falls through into WAIT. It first seeds progress from the model and lets
            // the subclass populate the screen, then shows the same operation screen as WAIT; WAIT
            // shows it without touching progress.
            case OPERATION:
                _operationScreenPresenter.setProgress(getModel().getProgress());
                onPopulateOperationScreen(model, previousState, modelState, event);

            case WAIT:
                setCurrentScreen(_operationScreen);

                break;

            // DESTROYED must never be presented; reaching it throws IllegalStateException.
            case DESTROYED:
                throw new IllegalStateException();
        }
    }

    /**
     * Called to populate error screen of the fragment
     *
     * @param model         model
     * @param previousState previous model state
     * @param modelState    current state
     * @param event         an event from model
     */
    protected void onPopulateErrorScreen(Model model,
                                         BaseLoadableUserActivityModel.State previousState,
                                         BaseLoadableUserActivityModel.State modelState,
                                         StatefulModelEvent<TransientState> event
    ) {

        // Uses the hosting activity and the model's current error.
        _errorScreenPresenter.populate(getActivity(), model.getError());
    }


    /**
     * Empty default hook, called only for OPERATION, after the progress is seeded and before the
     * operation screen is shown.
     */
    protected void onPopulateOperationScreen(Model model,
                                             BaseLoadableUserActivityModel.State previousState,
                                             BaseLoadableUserActivityModel.State modelState,
                                             StatefulModelEvent<TransientState> event) {
    }

    /**
     * Called to populate working screen of the fragment
     *
     * @param model         model
     * @param previousState previous state of the model
     * @param modelState    current state of the model
     * @param event         an event from the model
     */
    protected abstract void onPopulateWorkingScreen(Model model,
                                                    BaseLoadableUserActivityModel.State previousState,
                                                    BaseLoadableUserActivityModel.State modelState,
                                                    StatefulModelEvent<TransientState> event);

    /**
     * Visibility is touched only when the target differs from the current screen, so presenting
     * the same state twice changes nothing. The old screen is hidden before the new one is
     * checked; a null target throws after _currentScreen has already been set to null.
     */
    private void setCurrentScreen(ViewBinding screenView) {

        if (_currentScreen != screenView) {
            if (_currentScreen != null)
                _currentScreen.setVisibility(View.GONE);

            _currentScreen = screenView;

            if (_currentScreen == null)
                throw new IllegalArgumentException();

            _currentScreen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles operation progress changed
     *
     * @param progress progress of the operation
     */
    protected void handleProgressChanged(float progress) {
        // Progress is applied only while the model is in OPERATION, so updates arriving after a
        // switch to another state leave the presenter untouched.
        if (getModel().getState() == BaseLoadableUserActivityModel.State.OPERATION) {
            _operationScreenPresenter.setProgress(progress);
        }
    }

    /**
     * When operation is failed, show the error dialog
     *
     * @param event an event
     */
    private void showErrorDialogIfNeeded(StatefulModelEvent<TransientState> event) {
        // Only OperationFailed events reach showErrorDialog, and the error they carry is cast to
        // ErrorHandler.Error.
        if (event instanceof StatefulModelEvent.OperationFailed) {
            showErrorDialog((ErrorHandler.Error) ((StatefulModelEvent.OperationFailed) event).error);
        }
    }

    /**
     * Hook for showing an operation error dialog; currently does nothing
     *
     * @param error an error
     */
    @SuppressWarnings("EmptyMethod")
    private void showErrorDialog(ErrorHandler.Error error) {
    }

    /**
     * Called when received a new event from the model
     *
     * @param event   new event
     * @param initial {@code true} if this is an initial event from the model - occurred when the detail fragment is attached to the model
     */
    @SuppressWarnings("EmptyMethod")
    protected void onModelEvent(StatefulModelEvent<TransientState> event, boolean initial) {
        // do nothin'
    }

    /**
     * Called by the error screen's retry button; asks the attached model to retry.
     */
    private void retry() {
        getModel().retry();
    }

    @Override
    protected void onUICreated(View view) {
        super.onUICreated(view);

        // Attached after the superclass has created the UI, so the screen ids resolve in the
        // inflated view.
        _contentView.attach(view);
    }

    @Override
    public void onDestroyUI() {

        // Detached before super tears the UI down, so the bindings drop their views first.
        _contentView.detach();

        super.onDestroyUI();
    }
}
