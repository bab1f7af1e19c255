/*
 * Hosts a model-owned WebView and shows one of four screens (web view, loading, operation, error)
 * according to the model's state. After the base class creates the model through onCreateModel,
 * onModelCreated gives it the host activity, attaches its WebView to a child
 * WebViewLifecycleFragment and registers this fragment as its web-event observer; onDestroy undoes
 * those links. Attachment and every state change both run presentModelStateAndHandleEvent, which
 * picks the visible screen and raises an error dialog for failed operations. Alerts from the web
 * content appear as child dialogs found by tag, and their results come back through
 * onFragmentEvent, with a pending JsResult held in a data retainer that is written to the saved
 * instance state.
 */
package com.velbevan.karaoke.app.ui.shared.mvo.activities.webview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velbevan.karaoke.app.KaraokeApplicationContext;
import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.ui.shared.ErrorDialogFragment;
import com.velbevan.karaoke.app.ui.shared.ErrorHandler;
import com.velbevan.karaoke.app.ui.shared.ErrorScreenPresenter;
import com.velbevan.karaoke.app.ui.shared.OperationScreenPresenter;
import com.velbevan.karaoke.app.ui.shared.dialogs.ConfirmationDialogFragment;
import com.velbevan.karaoke.app.ui.shared.mvo.models.webview.BaseWebViewModel;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.app.FragmentDataRetainer;
import llc.dalistudio.extensions.android.app.IFragmentExtended;
import llc.dalistudio.extensions.android.app.WebViewLifecycleFragment;
import llc.dalistudio.extensions.android.app.state.SimpleFragmentDataRetainer;
import llc.dalistudio.extensions.geom.EdgeInsets;
import llc.dalistudio.extensions.mvo.models.BaseWebViewActivityModel;
import llc.dalistudio.extensions.mvo.models.PersistableStatefulModelFragment;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.ViewBinding;
import llc.dalistudio.extensions.text.StringUtils;

public abstract class BaseWebViewFragment<
    TTransientState,
    Model extends BaseWebViewModel<TTransientState, ?>>
    extends PersistableStatefulModelFragment<BaseWebViewActivityModel.State, StatefulModelEvent<TTransientState>, Model>
    implements IFragmentExtended,
    BaseWebViewModel.WebEventsObserver
{

    /**
     * The dialog tags both find an already-shown dialog of that kind and route its results in
     * onFragmentEvent; FRAGMENT_TAG and JS_CALLBACK_TAG key the WebView child fragment and the
     * JsResult retainer.
     */
    private final static String ERROR_DIALOG_TAG = "BQ4GDAwEDwkACQAOBAsFCg";
    private final static String FINISH_CONFIRMATION_DIALOG_TAG = "AAMBAAAPBg4ICwAPBAkLCg";
    private final static String ALERT_DIALOG_TAG = "BQUEAwQCDgAICAEBBAgGDQ";
    private static final String JS_ALERT_DIALOG_TAG = "CA0GDQYFCg8DBgcIBA8KAA";
    private final static String JS_CALLBACK_TAG =  "BQgBDwQOBA8JBgIMBAYMAQ";
    private static final String FRAGMENT_TAG = "AQEEAgkNBAoFAw8FBAQBCQ";

    /**
     * Order matters: the index constants below address this array, since a TypedArray returns
     * values in the order the attributes were requested.
     */
    private static final int[] OVERSCAN_ATTRIBUTES = {
        R.attr.shared_overscan_left,
        R.attr.shared_overscan_right,
        R.attr.shared_overscan_top,
        R.attr.shared_overscan_bottom,
    };
    static private int OVERSCAN_LEFT_ATTRIBUTE_INDEX = 0;
    static private int OVERSCAN_RIGHT_ATTRIBUTE_INDEX = 1;
    static private int OVERSCAN_TOP_ATTRIBUTE_INDEX = 2;
    static private int OVERSCAN_BOTTOM_ATTRIBUTE_INDEX = 3;

    /**
     * Java runs field initializers in textual order, so _applicationContext must stay above
     * _authorizationManager, and the screen bindings and presenters must stay above _contentView,
     * which reads them.
     */
    protected final KaraokeApplicationContext _applicationContext = KaraokeApplicationContext.get();
    protected final AuthorizationManager _authorizationManager = _applicationContext.getAuthorizationManager();
    /**
     * Null until the first state is presented; setCurrentScreen compares against it so only the
     * outgoing and incoming screens change visibility.
     */
    private ViewBinding _currentScreen = null;
    private WebViewLifecycleFragment _webView;

    private final ViewBinding _webViewContainer = new ViewBinding(true, R.id.webview_screen, View.GONE);
    private final ViewBinding _operationScreen = new ViewBinding(false, R.id.operation_screen, View.GONE);
    private final ViewBinding _errorScreen = new ViewBinding(true, R.id.error_screen, View.GONE);
    private final ViewBinding _loadingScreen = new ViewBinding(true, R.id.loading_screen, View.GONE);
    private final OperationScreenPresenter _operationScreenPresenter = new OperationScreenPresenter();
    /**
     * The retry button's click reaches the model through handleRetryButtonClicked, which calls
     * retry().
     */
    private final ErrorScreenPresenter _errorScreenPresenter = new ErrorScreenPresenter(
        _authorizationManager,
        R.id.error_text,
        R.id.retry_button, R.id.retry_button,
        R.id.subscribe_button, R.id.subscribe_button,
        new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                handleRetryButtonClicked();
            }
        });
    private final ContentViewBinding _contentView =  new ContentViewBinding(
        _webViewContainer,
        _operationScreen, _operationScreenPresenter,
        _loadingScreen,
        _errorScreen, _errorScreenPresenter);

    /**
     * Holds the JsResult of the JS alert currently on screen; created in onModelCreated and set to
     * null in onDestroy, so it is only usable between those two calls.
     */
    private FragmentDataRetainer<JsResult> _jsCallback;

    /**
     * Adapts the base hook: the host activity becomes the context and savedInstanceState is not
     * passed on.
     */
    @Override
    protected final Model onCreateModel(final Bundle savedInstanceState, final Bundle savedState)
    {
        return onCreateModel(getActivity(), savedState);
    }

    abstract protected Model onCreateModel(Context context, Bundle savedState);

    @Override
    protected void onModelCreated(final Model model, final Bundle savedState)
    {
        super.onModelCreated(model, savedState);

        // Receives savedState, the counterpart of the bundle passed to its onSaveInstanceState
        // below.
        _jsCallback = new SimpleFragmentDataRetainer<>(this, JS_CALLBACK_TAG, savedState);

        final Activity hostActivity = getActivity();
        model.setHostActivity(hostActivity);

        final FragmentManager fragmentManager = getChildFragmentManager();
        // After recreation the child FragmentManager may already hold the WebViewLifecycleFragment
        // under FRAGMENT_TAG; reusing it avoids adding a second one into the same container.
        _webView = (WebViewLifecycleFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (_webView == null)
        {
            _webView = new WebViewLifecycleFragment();

            // commit() only schedules the transaction; the WebView is attached to the instance
            // right away below.
            fragmentManager.beginTransaction().add(R.id.webview_screen, _webView, FRAGMENT_TAG).commit();
        }

        final WebView webView = model.getWebView();
        _webView.attach(webView);
        model.setWebEventsObserver(this);
    }

    /**
     * A null previous state marks this as the initial presentation, so handleModelEventIfPresent
     * receives initialState true.
     */
    @Override
    protected void onModelAttached(final Model model, @Nullable final StatefulModelEvent<TTransientState> event)
    {
        super.onModelAttached(model, event);

        presentModelStateAndHandleEvent(model, null/*previousState*/, model.getState(), event);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Writes the pending JsResult retainer into the same bundle the base class saves into.
        _jsCallback.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy()
    {
        // Reverses onModelCreated: the WebView is detached and the model drops its references to
        // the activity and to this observer before the retainer is destroyed and cleared.
        _webView.detach();

        final BaseWebViewModel model = getModel();
        model.setHostActivity(null);
        model.setWebEventsObserver(null);

        _jsCallback.onDestroy();
        _jsCallback = null;

        super.onDestroy();
    }

    @Override
    protected void onModelStateChanged(
        final BaseWebViewActivityModel.State previousState,
        final BaseWebViewActivityModel.State currentState,
        @Nullable final StatefulModelEvent<TTransientState> event)
    {
        final Model model = getModel();

        presentModelStateAndHandleEvent(model, previousState, currentState, event);
    }

    /**
     * Views are presented before the event hook runs; initialState is true only when previousState
     * is null, as onModelAttached passes it.
     */
    private void presentModelStateAndHandleEvent(final Model model, final BaseWebViewActivityModel.State previousState, final BaseWebViewActivityModel.State currentState, @Nullable final StatefulModelEvent<TTransientState> event)
    {
        onPresentViews(getModel(), previousState, currentState, event);

        final boolean initialState = previousState == null;
        handleModelEventIfPresent(currentState, event, initialState);
    }

    /**
     * Chooses the visible screen for each state. For example, OPERATION updates the progress and
     * lets subclasses fill the operation screen, then falls through to WAIT, which only shows that
     * screen; DESTROYED is not expected here and throws.
     */
    protected void onPresentViews(final Model model, final BaseWebViewActivityModel.State previousState, final BaseWebViewActivityModel.State currentState, @Nullable final StatefulModelEvent<TTransientState> event)
    {
        switch (currentState)
        {
            case LOADING:
                setCurrentScreen(_loadingScreen);
                break;
            case OPERATION_ERROR:
            case LOADING_ERROR:
                onPopulateErrorScreen(model, previousState, currentState, event);
                setCurrentScreen(_errorScreen);
                break;
            case WORKING:
                setCurrentScreen(_webViewContainer);
                // Failed operations in the WORKING state keep the web view visible and report the
                // error as a dialog over it.
                showErrorDialogIfNeeded(event);
                break;
            case OPERATION:
                _operationScreenPresenter.setProgress(getModel().getProgress());
                onPopulateOperationScreen(model, previousState, currentState, event);
                // falls through to show the operation screen
            case WAIT:
                setCurrentScreen(_operationScreen);
                break;
            case DESTROYED:
                throw new IllegalStateException();
        }
    }

    protected void onPopulateErrorScreen(final Model model, final BaseWebViewActivityModel.State previousState, final BaseWebViewActivityModel.State currentState, @Nullable final StatefulModelEvent<TTransientState> event)
    {
        _errorScreenPresenter.populate(getActivity(), model.getError());
    }

    protected void onPopulateOperationScreen(final Model model, final BaseWebViewActivityModel.State previousState, final BaseWebViewActivityModel.State currentState, @Nullable final StatefulModelEvent<TTransientState> event)
    {
        // override point
    }

    /**
     * Only OperationFailed events produce a dialog; their error is cast to ErrorHandler.Error, so
     * any other error type would raise ClassCastException.
     */
    private void showErrorDialogIfNeeded(final StatefulModelEvent<TTransientState> event)
    {
        if (event instanceof StatefulModelEvent.OperationFailed)
        {
            showErrorDialog((ErrorHandler.Error) ((StatefulModelEvent.OperationFailed) event).error);
        }
    }

    /**
     * Unlike the alert paths, no existing dialog is looked up first; the error is encoded into the
     * dialog's startup parameters.
     */
    private void showErrorDialog(final ErrorHandler.Error error)
    {
        final ErrorDialogFragment fragment = new ErrorDialogFragment();

        // Registered for events before show, so its results arrive in onFragmentEvent under
        // ERROR_DIALOG_TAG.
        registerFragmentForEvents(fragment);
        fragment.show(getChildFragmentManager(), ERROR_DIALOG_TAG, ErrorDialogFragment.encodeStartupParameters(error));
    }

    /**
     * Hides the previous screen before showing the new one: going from LOADING to WORKING, the
     * loading screen goes GONE and the web view container becomes VISIBLE; asking for the current
     * screen again does nothing.
     */
    private void setCurrentScreen(final ViewBinding screen)
    {
        if (_currentScreen != screen)
        {
            if (_currentScreen != null)
            {
                _currentScreen.setVisibility(View.GONE);
            }

            _currentScreen = screen;

            if (screen == null)
            {
                throw new IllegalArgumentException();
            }

            screen.setVisibility(View.VISIBLE);
        }
    }

    private void handleRetryButtonClicked()
    {
        final Model model = getModel();
        model.retry();
    }

    @Override
    public boolean onInterceptKeyEvent(final KeyEvent event)
    {
        final BaseWebViewModel model = getModel();

        // Only key-up events go to the model, whose answer is returned as the result; key-down and
        // other actions go to the base class.
        if (event.getAction() == KeyEvent.ACTION_UP)
        {
            return model.onKeyUp(event.getKeyCode(), event);
        }

        return super.onInterceptKeyEvent(event);
    }

    @Override
    protected View onCreateUI(final LayoutInflater inflater, final ViewGroup container, final Bundle savedState)
    {
        // attachToRoot is false; the fragment framework adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.ui_shared_webview, container, false);
    }

    @Override
    protected void onUICreated(final View view, final Bundle savedState)
    {
        super.onUICreated(view, savedState);

        _contentView.attach(view);

        final Context context = getContext();
        final TypedArray attributes = context.obtainStyledAttributes(OVERSCAN_ATTRIBUTES);
        // Dimensions resolve from the theme, with 0 when an attribute is unset, and the cast
        // truncates, so 12.75px becomes 12. The top inset is fixed at 0.
        final int editInsetLeft = (int)attributes.getDimension(OVERSCAN_LEFT_ATTRIBUTE_INDEX, 0),
            editInsetRight = (int)attributes.getDimension(OVERSCAN_RIGHT_ATTRIBUTE_INDEX, 0),
            editInsetTop = 0,
            editInsetBottom = (int)attributes.getDimension(OVERSCAN_BOTTOM_ATTRIBUTE_INDEX, 0);
        final EdgeInsets edgeInsets = new EdgeInsets(editInsetLeft, editInsetRight, editInsetTop, editInsetBottom);
        final BaseWebViewModel model = getModel();

        model.setEdgeInsets(edgeInsets);

        // The TypedArray must not be read after recycle(), so this comes after all getDimension
        // calls.
        attributes.recycle();
    }

    @Override
    public void onDestroyUI()
    {
        // Detaches the screen bindings before the base class tears down the view.
        _contentView.detach();

        super.onDestroyUI();
    }

    @Override
    protected void onCreateOptionsMenu(final MenuInflater inflater, final Menu menu)
    {
        // override point
    }

    /**
     * Always throws here; only an override can accept a dismissal request.
     */
    @Override
    public void onDismissRequested()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onAlert(final String title, final String message)
    {
        final FragmentManager fragmentManager = getChildFragmentManager();
        // If an alert dialog is already shown, this alert is dropped rather than queued.
        final Fragment fragment = fragmentManager.findFragmentByTag(ALERT_DIALOG_TAG);

        if (fragment == null)
        {
            final ConfirmationDialogFragment.StartupParameters.Builder parametersBuilder = ConfirmationDialogFragment.buildStartupParameters();

            // An empty title or message is left out of the dialog's parameters.
            if (!StringUtils.isEmpty(title))
            {
                parametersBuilder.setTitle(title);
            }

            if (!StringUtils.isEmpty(message))
            {
                parametersBuilder.setMessage(message);
            }

            final ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment();

            registerFragmentForEvents(confirmationDialogFragment);
            confirmationDialogFragment.show(fragmentManager, ALERT_DIALOG_TAG, parametersBuilder.setOKButtonTitle(R.string.ok).encode());
        }
    }

    @Override
    public void onJSAlert(final String message, final JsResult result)
    {
        final FragmentManager fragmentManager = getChildFragmentManager();
        final Fragment fragment = fragmentManager.findFragmentByTag(JS_ALERT_DIALOG_TAG);

        if (fragment == null)
        {
            // The JsResult is stored before the dialog appears, so onFragmentEvent can answer it;
            // a second JS alert while one is shown is ignored and its result is not stored.
            _jsCallback.put(result);

            final ConfirmationDialogFragment.StartupParameters.Builder parametersBuilder = ConfirmationDialogFragment.buildStartupParameters();
            final ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment();

            registerFragmentForEvents(confirmationDialogFragment);
            confirmationDialogFragment.show(getChildFragmentManager(), JS_ALERT_DIALOG_TAG, parametersBuilder.setMessage(message).setOKButtonTitle(R.string.ok).encode());
        }
    }

    /**
     * Shows the caller's confirmation dialog under the shared finish tag, unless one is already
     * shown; its OK result finishes the activity in onFragmentEvent.
     */
    protected final void showFinishConfirmationDialog(final ConfirmationDialogFragment fragment, final Bundle startupParameter)
    {
        final FragmentManager fragmentManager = getChildFragmentManager();
        final Fragment findFragment = fragmentManager.findFragmentByTag(FINISH_CONFIRMATION_DIALOG_TAG);

        if (findFragment == null)
        {
            registerFragmentForEvents(fragment);
            fragment.show(fragmentManager, FINISH_CONFIRMATION_DIALOG_TAG, startupParameter);
        }
    }

    protected final void hideFinishConfirmationDialog()
    {
        final FragmentManager fragmentManager = getChildFragmentManager();
        final Fragment findFragment = fragmentManager.findFragmentByTag(FINISH_CONFIRMATION_DIALOG_TAG);

        if (findFragment != null)
        {
            // commitAllowingStateLoss lets the dialog be removed even after instance state has
            // been saved.
            fragmentManager.beginTransaction().remove(findFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onFragmentEvent(final String tag, final int event, final Object parameter)
    {
        // Results are routed by the dialog tag; tags not handled here go to the base class.
        if (FINISH_CONFIRMATION_DIALOG_TAG.equals(tag))
        {
            if (event == ConfirmationDialogFragment.EVENT_CODE_OK)
            {
                getActivity().finish();
            }
        }
        else if (ERROR_DIALOG_TAG.equals(tag))
        {
            switch (event)
            {
                case 1:
                    _authorizationManager.beginSubscription();
                    break;
                // Event 2 carries an action URI; the dialog is removed only when onErrorAction
                // reports it handled, so an unhandled action leaves it open.
                case 2:
                    if (onErrorAction(ErrorDialogFragment.decodeActionResult(parameter)))
                    {
                        final FragmentManager fragmentManager = getChildFragmentManager();
                        final Fragment fragment = fragmentManager.findFragmentByTag(tag);

                        if (fragment != null)
                        {
                            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                        }
                    }
                    break;
            }
        }
        else if (JS_ALERT_DIALOG_TAG.equals(tag))
        {
            final JsResult result = _jsCallback.get();

            if (result != null)
            {
                // Cleared before answering, so each JsResult is confirmed or cancelled once even
                // if more events arrive; event -1 confirms and every other code cancels.
                _jsCallback.put(null);

                if (event == -1)
                {
                    result.confirm();
                }
                else
                {
                    result.cancel();
                }
            }
        }
        else
        {
            super.onFragmentEvent(tag, event, parameter);
        }
    }

    /**
     * The default throws, so a subclass whose error dialogs emit actions must override it;
     * returning true closes the error dialog.
     */
    protected boolean onErrorAction(final Uri action)
    {
        throw new IllegalArgumentException();
    }

    /**
     * Returns false, so the back press is not consumed here.
     */
    @Override
    public boolean onBackPressed()
    {
        // override point
        return false;
    }

    /**
     * Gets the current state, the event and whether this is the first presentation; its body is
     * empty.
     */
    private void handleModelEventIfPresent(final BaseWebViewActivityModel.State currentState, final StatefulModelEvent<TTransientState> event, final boolean initialState)
    {
        // override point
    }
}
