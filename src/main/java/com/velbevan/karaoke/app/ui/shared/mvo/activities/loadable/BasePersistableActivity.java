/*
 * Drives a screen from a persistable model's state. Each state change, and the startup event when
 * a model attaches, selects one of four content screens, fills it, opens an error dialog for a
 * failed operation, and finishes the host activity once the operation succeeds. Progress reports
 * from the model reach the operation screen only while the model is in the OPERATION state. An
 * error dialog and a finish confirmation dialog report back through onFragmentEvent, where their
 * tags route each result to subscription, a subclass URI handler or finishing. The screen bindings
 * are attached to the view root in onUICreated and detached in onDestroyView.
 */
package com.velbevan.karaoke.app.ui.shared.mvo.activities.loadable;

import android.app.Activity;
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
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BasePersistableModel;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.data.observable.IObservableBooleanValue;
import llc.dalistudio.extensions.data.observable.ObservableBooleanVariable;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.PersistableStatefulModelActivity;
import llc.dalistudio.extensions.mvo.models.ProgressObserver;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.ViewBinding;

public abstract class BasePersistableActivity<TransientState, Model extends BasePersistableModel<TransientState, ?>>
    extends PersistableStatefulModelActivity<BaseLoadableUserActivityModel.State,
    StatefulModelEvent<TransientState>, Model> {

  /**
   * These tags identify the two child dialogs in the child fragment manager and select how
   * onFragmentEvent handles their results.
   */
  private static final String ERROR_DIALOG_TAG = "3d97b705-4417-4651-967a-56d9f76d43e1";
  private static final String FINISH_CONFIRMATION_DIALOG_TAG = "97bf8f64-3375-4fcf-ba34-0a314044c023";

  /**
   * Each screen binding is created with View.GONE; setCurrentScreen makes one of them visible at a
   * time.
   */
  private final ViewBinding _loadingScreen = new ViewBinding(false, R.id.loading_screen, View.GONE);
  private final ViewBinding _operationScreen = new ViewBinding(false, R.id.operation_screen, View.GONE);
  private final ViewBinding _errorScreen = new ViewBinding(false, R.id.error_screen, View.GONE);
  private final ViewBinding _workingScreen = new ViewBinding(false, R.id.working_screen, View.GONE);
  /**
   * Null until the first state is presented; setCurrentScreen compares against it so that
   * re-presenting the same state toggles nothing.
   */
  private ViewBinding _currentScreen = null;

  protected final KaraokeApplicationContext _applicationContext = KaraokeApplicationContext.get();
  protected final AuthorizationManager _authorizationManager = _applicationContext.getAuthorizationManager();

  private final OperationScreenPresenter _operationScreenPresenter = new OperationScreenPresenter();
  /**
   * The click listener passed last calls retry(), which forwards to the attached model's retry().
   */
  private final ErrorScreenPresenter _errorScreenPresenter = new ErrorScreenPresenter(
      _authorizationManager,
      R.id.error_text,
      R.id.retry_button,
      R.id.retry_button,
      R.id.subscribe_button,
      R.id.subscribe_button,
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          retry();
        }
      }
  );

  /**
   * Groups the four screens with their presenters so that one attach in onUICreated and one detach
   * in onDestroyView cover them all.
   */
  private final ContentViewBinding _contentView = new ContentViewBinding(
      _loadingScreen,
      _workingScreen,
      _operationScreen,
      _operationScreenPresenter,
      _errorScreen,
      _errorScreenPresenter
  );

  /**
   * True only while the state is WORKING; refreshed at the end of every onPresentViews call and
   * exposed through observeWorkingState.
   */
  private final ObservableBooleanVariable _isInWorkingStateValue = new ObservableBooleanVariable(false);

  @Override
  protected void onModelAttached(Model model, StatefulModelEvent<TransientState> startupEvent) {
    super.onModelAttached(model, startupEvent);

    BaseLoadableUserActivityModel.State currentState = model.getState();

    model.setProgressObserver(_progressObserver);

    // Passing null as the previous state makes handleModelEventIfPresent treat startupEvent as a
    // startup event.
    presentModelStateAndHandleEvent(getModel(), null, currentState, startupEvent);

    // Data coordination handling is enabled only after the initial state has been presented, and
    // disabled again on detach.
    if (model instanceof DeferrableDataCoordinationEventHandler) {
      ((DeferrableDataCoordinationEventHandler)model).setDataCoordinationEventHandlingEnabled(true);
    }
  }

  @Override
  protected void onModelDetached(Model model) {
    // The observer is cleared first, so a detached model no longer pushes progress into this
    // screen's presenter.
    model.setProgressObserver(null);
    super.onModelDetached(model);

    if (model instanceof DeferrableDataCoordinationEventHandler) {
      ((DeferrableDataCoordinationEventHandler)model).setDataCoordinationEventHandlingEnabled(false);
    }
  }

  @Override
  protected void onModelStateChanged(
      BaseLoadableUserActivityModel.State previousState,
      BaseLoadableUserActivityModel.State currentState,
      StatefulModelEvent<TransientState> event) {

    presentModelStateAndHandleEvent(getModel(), previousState, currentState, event);
  }

  private void presentModelStateAndHandleEvent(Model model,
                                               BaseLoadableUserActivityModel.State previousState,
                                               BaseLoadableUserActivityModel.State currentState,
                                               StatefulModelEvent<TransientState> event) {

    onPresentViews(getModel(), previousState, currentState, event);
    // Views are updated before the event is handled, so an event handler sees the screen that
    // matches currentState; isStartupEvent is true only for the attach path.
    handleModelEventIfPresent(currentState, event, previousState == null);
  }

  private void handleModelEventIfPresent(BaseLoadableUserActivityModel.State currentState,
                                         StatefulModelEvent<TransientState> event,
                                         boolean isStartupEvent) {

    if (event != null) {
      onModelEvent(event, isStartupEvent);
    }

    // OPERATION_SUCCESS has no screen of its own; reaching it, even at startup, finishes the host
    // activity after any event has been handled.
    if (currentState == BaseLoadableUserActivityModel.State.OPERATION_SUCCESS) {
      getActivity().finish();
    }
  }

  protected void onPresentViews(Model model,
                                BaseLoadableUserActivityModel.State previousState,
                                BaseLoadableUserActivityModel.State currentState,
                                StatefulModelEvent<TransientState> event) {

    // OPERATION_SUCCESS matches no case here, so the previously shown screen stays visible while
    // the activity finishes.
    switch (currentState) {
      case LOADING: {
        setCurrentScreen(_loadingScreen);
        break;
      }
      case OPERATION_ERROR:
      case LOADING_ERROR: {
        setCurrentScreen(_errorScreen);
        onPopulateErrorScreen(model, previousState, currentState, event);
        break;
      }
      case WORKING: {
        setCurrentScreen(_workingScreen);
        onPopulateWorkingScreen(model, previousState, currentState, event);
        break;
      }
      case OPERATION: {
        setCurrentScreen(_operationScreen);
        // Progress is read from the model on entry, so the bar is correct before the next
        // onProgressChanged callback arrives.
        _operationScreenPresenter.setProgress(getModel().getProgress());
        onPopulateOperationScreen(model, previousState, currentState, event);
        break;
      }
      case WAIT: {
        // WAIT reuses the operation screen but neither refreshes progress nor calls
        // onPopulateOperationScreen.
        setCurrentScreen(_operationScreen);
        break;
      }
      case DESTROYED: {
        throw new IllegalStateException();
      }
    }

    // A failed-operation event opens the dialog in every state except the two error states, which
    // populate the error screen instead.
    switch (currentState) {
      case LOADING:
      case WORKING:
      case OPERATION:
      case WAIT:
      case OPERATION_SUCCESS: {
        showErrorDialogIfNeeded(event);
        break;
      }
    }

    _isInWorkingStateValue.set(currentState == BaseLoadableUserActivityModel.State.WORKING);
  }

  protected void onPopulateErrorScreen(Model model,
                                       BaseLoadableUserActivityModel.State previousState,
                                       BaseLoadableUserActivityModel.State currentState,
                                       StatefulModelEvent<TransientState> event) {
    // Default error screen content; subclasses override onPopulateErrorScreen to change it.
    _errorScreenPresenter.populate(getActivity(), model.getError());
  }

  protected abstract void onPopulateWorkingScreen(Model model,
                                                  BaseLoadableUserActivityModel.State previousState,
                                                  BaseLoadableUserActivityModel.State currentState,
                                                  StatefulModelEvent<TransientState> event);

  protected void onPopulateOperationScreen(Model model,
                                           BaseLoadableUserActivityModel.State previousState,
                                           BaseLoadableUserActivityModel.State currentState,
                                           StatefulModelEvent<TransientState> event) {
  }

  protected void onModelEvent(StatefulModelEvent<TransientState> event, boolean isStartupEvent) {
  }

  /**
   * Hides the previous screen and shows the new one; passing the current binding again does
   * nothing. A null argument throws, but only after the old screen has been hidden and
   * _currentScreen set to null.
   */
  private void setCurrentScreen(ViewBinding view) {
    if (_currentScreen != view) {
      if (_currentScreen != null) {
        _currentScreen.setVisibility(View.GONE);
      }
      _currentScreen = view;
      if (view != null) {
        view.setVisibility(View.VISIBLE);
      } else {
        throw new IllegalArgumentException();
      }
    }
  }

  private final ProgressObserver _progressObserver = new ProgressObserver() {
    @Override
    public void onProgressChanged(float progress) {
      handleProgressChanged(progress);
    }
  };

  protected void handleProgressChanged(float progress) {
    // Callbacks outside OPERATION are dropped; for example, 0.5 reported during WAIT is ignored,
    // and entering OPERATION later reads getProgress() instead.
    if (getModel().getState() == BaseLoadableUserActivityModel.State.OPERATION) {
      _operationScreenPresenter.setProgress(progress);
    }
  }

  private void showErrorDialogIfNeeded(StatefulModelEvent<TransientState> event) {
    if (event instanceof StatefulModelEvent.OperationFailed) {
      // The failure's error is cast to ErrorHandler.Error, so any other error type throws
      // ClassCastException here.
      onShowErrorDialog((ErrorHandler.Error)((StatefulModelEvent.OperationFailed)event).error);
    }
  }

  protected void onShowErrorDialog(ErrorHandler.Error error) {
    showErrorDialog(error);
  }

  private void showErrorDialog(ErrorHandler.Error error) {
    // A new dialog is created on every call, without the existing-tag check used for the finish
    // confirmation.
    ErrorDialogFragment dialog = registerFragmentForEvents(new ErrorDialogFragment());

    dialog.show(getChildFragmentManager(),
        ERROR_DIALOG_TAG,
        ErrorDialogFragment.encodeStartupParameters(error));
  }

  protected final void showFinishConfirmationDialog(ConfirmationDialogFragment dialog, Bundle startupParameters) {
    FragmentManager fm = getChildFragmentManager();

    Fragment fragment = fm.findFragmentByTag(FINISH_CONFIRMATION_DIALOG_TAG);
    // If a confirmation is already showing, the dialog passed in is neither registered nor shown.
    if (fragment == null) {
      dialog = registerFragmentForEvents(dialog);
      dialog.show(fm, FINISH_CONFIRMATION_DIALOG_TAG, startupParameters);
    }
  }

  protected final void hideFinishConfirmationDialog() {
    FragmentManager fm = getChildFragmentManager();

    Fragment f = fm.findFragmentByTag(FINISH_CONFIRMATION_DIALOG_TAG);
    if (f != null) {
      // commitAllowingStateLoss lets the removal go ahead even after the fragment state has been
      // saved.
      fm.beginTransaction().remove(f).commitAllowingStateLoss();
    }
  }

  @Override
  public void onFragmentEvent(String tag, int resultCode, Object resultData) {
    if (FINISH_CONFIRMATION_DIALOG_TAG.equals(tag)) {
      // Only RESULT_OK finishes the activity; any other result leaves it open.
      if (resultCode == Activity.RESULT_OK) {
        getActivity().finish();
      }
    } else if (ERROR_DIALOG_TAG.equals(tag)) {
      // Result code 1 starts a subscription and 2 carries a URI; other codes are ignored.
      switch (resultCode) {
        // subscribe action
        case 1: {
          _authorizationManager.beginSubscription();
          break;
        }
        // action with a target uri
        case 2: {
          Uri uri = ErrorDialogFragment.decodeActionResult(resultData);
          boolean handled = onErrorAction(uri);
          // The error dialog is removed only when the subclass reports that it handled the URI.
          if (handled) {
            FragmentManager fm = getChildFragmentManager();
            Fragment fragment = fm.findFragmentByTag(tag);
            if (fragment != null) {
              fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
          }
          break;
        }
      }
    } else {
      super.onFragmentEvent(tag, resultCode, resultData);
    }
  }

  /**
   * The default throws, so any subclass whose error dialogs can return a URI action must override
   * this.
   */
  protected boolean onErrorAction(Uri uri) {
    throw new IllegalArgumentException();
  }

  private void retry() {
    getModel().retry();
  }

  protected final IObservableBooleanValue observeWorkingState() {
    return _isInWorkingStateValue;
  }

  @Override
  protected void onUICreated(View root) {
    super.onUICreated(root);
    _contentView.attach(root);
  }

  @Override
  protected void onDestroyView() {
    _contentView.detach();
  }

}
