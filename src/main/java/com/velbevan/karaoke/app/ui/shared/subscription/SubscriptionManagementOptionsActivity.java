/*
 * Shows the subscription management descriptions and actions loaded by the model, and turns a
 * tapped action into a confirmation dialog or a launched screen. Two adapters are built in
 * onModelCreated over the same model and are refreshed on every model state change before the base
 * class handles it. A tap reaches handleActionClickedAt through the click listener, which picks a
 * handler by the action's runtime type. All dialogs go to one mutually exclusive manager under a
 * shared affinity, and their button events come back to onFragmentEvent, which tells them apart by
 * tag. Of the launched screens, only the web store's result is acted on, in onActivityResult.
 */
package com.velbevan.karaoke.app.ui.shared.subscription;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velbevan.karaoke.app.data.subscription.SubscriptionManagementActionData;
import com.velbevan.karaoke.app.data.subscription.SubscriptionManagementAppStoreActionData;
import com.velbevan.karaoke.app.data.subscription.SubscriptionManagementHTMLActionData;
import com.velbevan.karaoke.app.data.subscription.SubscriptionManagementMessageActionData;
import com.velbevan.karaoke.app.data.subscription.SubscriptionManagementOptionsData;
import com.velbevan.karaoke.app.data.subscription.SubscriptionManagementPromocodeActionData;
import com.velbevan.karaoke.app.data.subscription.SubscriptionManagementStoreActionData;
import com.velbevan.karaoke.app.iac.DataCoordination;
import com.velbevan.karaoke.app.ui.auth.subscription.SubscribeWithPromocodeActivity;
import com.velbevan.karaoke.app.ui.auth.subscription.store.StoreActivity;
import com.velbevan.karaoke.app.ui.shared.dialogs.ConfirmationDialogFragment;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.loadable.BasePersistableActivity;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.app.ActivityUUID;
import llc.dalistudio.extensions.android.app.MutuallyExclusiveFragmentsManager;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.mvo.views.AdapterViewGroupBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;

public class SubscriptionManagementOptionsActivity extends BasePersistableActivity<Object, SubscriptionManagementOptionsModel> {

    /**
     * Each dialog gets its own tag so onFragmentEvent can tell which dialog sent an event. The
     * values are only compared with equals, so they just need to stay distinct.
     */
    private final static String APPSTORE_ACTION_DIALOG_TAG = "EyWgK90tnkOtekeX0wqCPg";
    private final static String UNSUPPORTED_ACTION_DIALOG_TAG = "m-A7R9B1bkqLzp2bVgBzWQ";
    private final static String MESSAGE_ACTION_DIALOG_TAG = "cqnZo_XdG0W8QiXV_ntxnw";
    /**
     * One affinity value is shared by every dialog this screen shows, and it is passed along with
     * each tag to swapDialogWithAffinity.
     */
    private final static String DIALOG_AFFINITY = "OD1dYxHA_Ui6TdS2Z3K_XA";

    /**
     * Request codes for startActivityForResult must stay distinct. onActivityResult matches only
     * WEB_STORE_REQUEST_ID, so results for the store and promocode codes fall through to the
     * default branch.
     */
    private final static int WEB_STORE_REQUEST_ID = 1;
    private final static int STORE_REQUEST_ID = 2;
    private final static int PROMOCODE_REQUEST_ID = 3;

    /**
     * Each binding targets a view group by id in the inflated layout. _contentView groups both
     * bindings, so that onUICreated attaches them in one call and onDestroyView detaches them in
     * one call.
     */
    private final AdapterViewGroupBinding _descriptions = new AdapterViewGroupBinding(true, R.id.descriptions);
    private final AdapterViewGroupBinding _actions = new AdapterViewGroupBinding(true, R.id.actions);
    private final ContentViewBinding _contentView = new ContentViewBinding(_descriptions, _actions);

    /**
     * These stay null until onModelCreated runs. onModelStateChanged dereferences them, so it must
     * not run before the model exists.
     */
    private SubscriptionManagementOptionsDescriptionsAdapter _descriptionsAdapter;
    private SubscriptionManagementOptionsActionsAdapter _actionsAdapter;
    private MutuallyExclusiveFragmentsManager _dialogManager;

    /**
     * Forwards the tapped row index, which handleActionClickedAt uses directly as an index into
     * the model's action list.
     */
    private final SubscriptionManagementOptionsActionsAdapter.OnItemClickListener _actionClickListener = new SubscriptionManagementOptionsActionsAdapter.OnItemClickListener() {
        @Override
        public void onItemClicked(int position) {
            handleActionClickedAt(position);
        }
    };

    public static Intent encodeStartupParameters(Context context) {
        return encodeStartupParameters(new Intent(context, SubscriptionManagementOptionsActivity.class));
    }

    /**
     * There are no startup parameters yet, so the intent is returned unchanged. The overload lets
     * callers pass an intent they built themselves.
     */
    public static Intent encodeStartupParameters(Intent intent) {
        return intent;
    }

    @Override
    protected SubscriptionManagementOptionsModel onCreateModel(Bundle arguments, Bundle savedInstanceState) {
        // On a first start savedInstanceState is null, and the model then begins from a new
        // default state that is set to LOADING.
        return new SubscriptionManagementOptionsModel(_applicationContext.getContentServer(), savedInstanceState);
    }

    @Override
    protected void onModelCreated(SubscriptionManagementOptionsModel model, Bundle savedInstanceState) {
        super.onModelCreated(model, savedInstanceState);
        // Uses the child fragment manager, so the dialogs are managed under this screen rather
        // than under the host activity.
        _dialogManager = new MutuallyExclusiveFragmentsManager(getChildFragmentManager());
        _descriptionsAdapter = new SubscriptionManagementOptionsDescriptionsAdapter(this, model);
        _descriptions.setAdapter(_descriptionsAdapter);
        _actionsAdapter = new SubscriptionManagementOptionsActionsAdapter(this, model);
        _actionsAdapter.setOnItemClickListener(_actionClickListener);
        _actions.setAdapter(_actionsAdapter);
    }

    @Override
    protected void onModelStateChanged(BaseLoadableUserActivityModel.State oldState, BaseLoadableUserActivityModel.State newState, StatefulModelEvent<Object> event) {
        // The adapters refresh first, so the lists already hold the current data when the base
        // class processes the new state. Each adapter notifies its observers only when the model's
        // dataset id has changed.
        _descriptionsAdapter.handleModelStateChanged();
        _actionsAdapter.handleModelStateChanged();
        super.onModelStateChanged(oldState, newState, event);
    }

    /**
     * Left empty: the working screen's content comes through the two adapters, which are refreshed
     * in onModelStateChanged.
     */
    @Override
    protected void onPopulateWorkingScreen(SubscriptionManagementOptionsModel model, BaseLoadableUserActivityModel.State oldState, BaseLoadableUserActivityModel.State newState, StatefulModelEvent<Object> event) {

    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_shared_subscription_managementoptions, container, false);
    }

    @Override
    protected void onUICreated(View content) {
        super.onUICreated(content);
        // Attaching after super.onUICreated lets the bindings look up their view groups by id
        // inside the inflated content.
        _contentView.attach(content);
    }

    @Override
    public void onDestroyView() {
        // The bindings are detached before the base class tears the view down, so they drop their
        // views while those views still exist.
        _contentView.detach();
        super.onDestroyView();
    }

    private void handleActionClickedAt(int position) {
        // The position is used unchecked as an index into options.actions. This assumes the
        // actions adapter lists rows in the same order as that list.
        SubscriptionManagementOptionsData options = getModel().getManagementOptions();
        SubscriptionManagementActionData action = options.actions.get(position);
        // Dispatch is by runtime type, and each branch calls the overload that matches the cast.
        // For example, a store action starts StoreActivity with its type. An action of any other
        // class ends in the unsupported-action dialog.
        if (action instanceof SubscriptionManagementMessageActionData) {
            showActionDialog((SubscriptionManagementMessageActionData) action);
        } else if (action instanceof SubscriptionManagementHTMLActionData) {
            showActionDialog((SubscriptionManagementHTMLActionData) action);
        } else if (action instanceof SubscriptionManagementStoreActionData) {
            showActionDialog((SubscriptionManagementStoreActionData) action);
        } else if (action instanceof SubscriptionManagementPromocodeActionData) {
            showActionDialog((SubscriptionManagementPromocodeActionData) action);
        } else if (action instanceof SubscriptionManagementAppStoreActionData) {
            showActionDialog((SubscriptionManagementAppStoreActionData) action);
        } else {
            showActionUnsupportedDialog();
        }
    }

    /**
     * Has only an OK button. onFragmentEvent ignores events from this dialog's tag, so closing it
     * has no further effect.
     */
    private void showActionUnsupportedDialog() {
        Bundle parameters = ConfirmationDialogFragment
                .buildStartupParameters()
                .setMessage(R.string.shared_subscription_managementoptions_action_unsupported)
                .setOKButtonTitle("OK")
                .encode();
        showDialog(registerFragmentForEvents(new ConfirmationDialogFragment()), UNSUPPORTED_ACTION_DIALOG_TAG, parameters);
    }

    /**
     * The title and message come straight from the action data. Like the unsupported dialog, its
     * events are ignored.
     */
    private void showActionDialog(SubscriptionManagementMessageActionData action) {
        Bundle parameters = ConfirmationDialogFragment
                .buildStartupParameters()
                .setTitle(action.title)
                .setMessage(action.message)
                .setOKButtonTitle("OK")
                .encode();
        showDialog(registerFragmentForEvents(new ConfirmationDialogFragment()), MESSAGE_ACTION_DIALOG_TAG, parameters);
    }

    private void showActionDialog(SubscriptionManagementStoreActionData action) {
        // This result is requested, but onActivityResult takes no action for STORE_REQUEST_ID.
        startActivityForResult(StoreActivity.encodeStartupParameters(getActivity(), action.type), STORE_REQUEST_ID);
    }

    private void showActionDialog(SubscriptionManagementHTMLActionData action) {
        // This is the only launched screen whose result is checked. A cancelled subscription there
        // also closes this screen, and the account screen reloads.
        startActivityForResult(WebStoreActivity.encodeStartupParameters(getActivity(), action.url, action.title), WEB_STORE_REQUEST_ID);
    }

    private void showActionDialog(SubscriptionManagementPromocodeActionData action) {
        // The promocode screen gets no parameters, and its result under PROMOCODE_REQUEST_ID is
        // not handled.
        startActivityForResult(SubscribeWithPromocodeActivity.encodeStartupParameters(getActivity()), PROMOCODE_REQUEST_ID);
    }

    /**
     * Offers cancel and open buttons. Only the open button, which is reported as RESULT_OK, leads
     * anywhere, and it is handled in onFragmentEvent.
     */
    private void showActionDialog(SubscriptionManagementAppStoreActionData action) {
        Bundle parameters = ConfirmationDialogFragment
                .buildStartupParameters()
                .setTitle(R.string.shared_subscription_managementoptions_appstore_action_title)
                .setMessage(R.string.shared_subscription_managementoptions_appstore_action_message)
                .setCancelButtonTitle(R.string.cancel)
                .setOKButtonTitle(R.string.shared_subscription_managementoptions_appstore_action_open)
                .encode();
        showDialog(registerFragmentForEvents(new ConfirmationDialogFragment()), APPSTORE_ACTION_DIALOG_TAG, parameters);
    }

    /**
     * setArguments is skipped for a null dialog. The manager still receives the dialog, its tag
     * and the shared affinity in either case.
     */
    private void showDialog(AppCompatDialogFragment dialog, String dialogTag, Bundle parameters) {
        if (dialog != null) {
            dialog.setArguments(parameters);
        }
        _dialogManager.swapDialogWithAffinity(dialog, dialogTag, DIALOG_AFFINITY);
    }

    @Override
    public void onFragmentEvent(String tag, int event, Object args) {
        // The two informational dialogs need no follow-up. Tags not matched here go to the base
        // class, so other fragments registered for events still get handled.
        if (UNSUPPORTED_ACTION_DIALOG_TAG.equals(tag) ||
                MESSAGE_ACTION_DIALOG_TAG.equals(tag)) {
            // Do nothing...
        } else if (APPSTORE_ACTION_DIALOG_TAG.equals(tag)) {
            // Cancel arrives as a different event value and is ignored. ACTION_VIEW hands the
            // support page to whichever installed app handles web links.
            if (event == Activity.RESULT_OK) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.apple.com/HT211011"));
                startActivity(intent);
            }
        } else super.onFragmentEvent(tag, event, args);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first. This screen then reacts only to the web store
        // request.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case WEB_STORE_REQUEST_ID:
                // Other result codes, such as an ordinary back press that returns RESULT_CANCELED
                // (0), leave this screen open. On a cancellation, a SUCCESS finished event for
                // recurring-subscription cancellation is broadcast locally under an id generated
                // from the host activity, and then that activity finishes.
                if (resultCode == WebStoreActivity.SUBSCRIPTION_CANCELLED_RESULT_ID) {
                    DataCoordination.UserAccount.CancelRecurringSubscription.dispatchFinished(ActivityUUID.generateUUID(getActivity()), DataCoordination.Operation.Result.SUCCESS, LocalBroadcastManager.getInstance(getActivity()));
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }
}
