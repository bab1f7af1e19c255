/*
 * Runs the song requests list screen: it builds a SongRequestsModel and its adapter, binds the add
 * button and menu item, and opens child dialogs whose results come back through onFragmentEvent.
 * showAddRequestDialog opens the entry dialog, or a message showing the model's rejection reason
 * when one is set. The entry dialog's data is handed to the model's addRequest. Tapping a row
 * shows that request's status message, and any event from that dialog refreshes the model. Each
 * dialog is registered for events and shown with its own tag, which is how onFragmentEvent tells
 * them apart.
 */
package com.velbevan.karaoke.app.ui.main.requests;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.app.data.requests.SongRequestData;
import com.velbevan.karaoke.app.ui.shared.dialogs.ConfirmationDialogFragment;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseEditingContext;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.table.BaseAdapter;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.table.BasePersistableFragment;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.menu.MenuBinding;
import llc.dalistudio.extensions.mvo.menu.MenuItemBinding;
import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.ViewBinding;

public class SongRequestsFragment
        extends BasePersistableFragment<
            Object,
            SongRequestsModel,
            BaseAdapter.NO_DISPLAY_MODES,
            SongRequestsAdapter,
            BaseEditingContext> {
    /**
     * Compared in onFragmentEvent to route each child dialog's event; the three values must stay
     * distinct.
     */
    private static final String
            ADD_REQUEST_DIALOG_TAG = "9d169307-3d25-4e51-ae81-79ac264e4b02",
            REQUEST_STATUS_DIALOG_TAG = "f8cd8140-4d66-409a-8e94-6eee2dac9126",
            REQUESTS_ARE_REJECTED_DIALOG_TAG = "wk8Y5CJGhEmLhiQOtj2dsA";

    private final ClickableViewBinding _addRequestButton = new ClickableViewBinding(
            false,
            R.id.add_request_button,
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAddRequestDialog();
                }
            });
    /**
     * Uses the same view id as the click binding; this binding controls visibility, which
     * onModelStateChanged sets from the rejection reason.
     */
    private final ViewBinding _addRequestButtonContainer = new ViewBinding(false, R.id.add_request_button, View.VISIBLE);

    private final ContentViewBinding _contentView = new ContentViewBinding(_addRequestButton, _addRequestButtonContainer);

    /**
     * The menu item shares the add_request_button id, which onOptionsItemSelected matches.
     */
    private final MenuItemBinding _addRequestMenuItem = new MenuItemBinding(R.id.add_request_button);
    private final MenuBinding _menu = new MenuBinding(_addRequestMenuItem);

    @Override
    protected SongRequestsModel onCreateModel(Bundle arguments, Bundle savedInstanceState) {
        // Passing savedInstanceState lets the model rebuild from its saved persistent state when
        // one exists.
        return new SongRequestsModel(_applicationContext.getContentServer(), savedInstanceState);
    }

    @Override
    protected SongRequestsAdapter onCreateAdapter(SongRequestsModel model) {
        return new SongRequestsAdapter(getActivity(), model);
    }

    @Override
    protected void onModelCreated(SongRequestsModel model, Bundle savedInstanceState) {
        super.onModelCreated(model, savedInstanceState);

        // Ties the add menu item's visibility to the fragment's working-state observable,
        // alongside the rejection-reason check in onModelStateChanged.
        new MenuItemBinding.VisibilityAdapter(observeWorkingState(), _addRequestMenuItem);
    }

    @Override
    protected void onModelStateChanged(BaseLoadableTableUserActivityModel.State oldState, BaseLoadableTableUserActivityModel.State newState, StatefulModelEvent<Object> event) {
        super.onModelStateChanged(oldState, newState, event);

        // Visibility is refreshed only on entering LOADING_MORE or WORKING; other state changes
        // keep the previous setting.
        if(newState == BaseLoadableTableUserActivityModel.State.LOADING_MORE
                || newState == BaseLoadableTableUserActivityModel.State.WORKING) {
            String rejectionReason = getModel().getSubmissionRejectionReason();
            // Hidden only for an empty reason. A null reason shows the item and leads to the entry
            // dialog; a non-empty reason shows it and leads to the rejection message.
            boolean isVisible = rejectionReason == null || rejectionReason.length() > 0;

            _addRequestMenuItem.setVisibility(isVisible);
            _addRequestButtonContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateUI(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.ui_main_requests, viewGroup, false);
    }

    @Override
    protected void onUICreated(View view, Bundle bundle) {
        super.onUICreated(view, bundle);

        _contentView.attach(view);
    }

    @Override
    public void onDestroyUI() {
        _contentView.detach();

        super.onDestroyUI();
    }

    @Override
    protected void onCreateOptionsMenu(MenuInflater menuInflater, Menu menu) {
        menuInflater.inflate(R.menu.main_requests, menu);
    }

    @Override
    protected void onOptionsMenuCreated(Menu menu) {
        super.onOptionsMenuCreated(menu);

        // Attached here rather than in onCreateOptionsMenu, so the binding sees the inflated
        // main_requests items.
        _menu.attach(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base class gets the first chance; only an item it does not handle is checked against
        // the add id.
        if(!super.onOptionsItemSelected(item)) {
            if(item.getItemId() == R.id.add_request_button) {

                showAddRequestDialog();
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    protected void onListItemClick(int position) {
        requestStatusDialog(position);
    }

    /**
     * Returns true when a confirmation was shown, and onBackPressed passes that result on. Only
     * the OPERATION and OPERATION_ERROR states ask for confirmation; any other state returns
     * false.
     */
    public boolean showFinishConfirmationDialog() {
        switch(getModel().getState()) {
            case OPERATION:
            case OPERATION_ERROR:
                showFinishConfirmationDialog(
                        new ConfirmationDialogFragment(),
                        ConfirmationDialogFragment.buildStartupParameters()
                            .setMessage(R.string.return_without_saving)
                            .setOKButtonTitle(R.string.yes)
                            .setCancelButtonTitle(R.string.no)
                            .encode());
                return true;

            default:
                return false;
        }
    }

    private void requestStatusDialog(int position) {
        SongRequestStatusDialog dialogFragment = new SongRequestStatusDialog();
        // Registering before show makes the dialog's events reach onFragmentEvent under its tag.
        registerFragmentForEvents(dialogFragment);
        // The message is read from the model row at the clicked position when the dialog opens.
        dialogFragment.show(getChildFragmentManager(),
                REQUEST_STATUS_DIALOG_TAG,
                SongRequestStatusDialog.createStartupParameters(getModel().getItemAt(position).statusMessage));
    }

    public void showAddRequestDialog() {
        String rejectionReason = getModel().getSubmissionRejectionReason();
        // A null reason means submissions are open. Any non-null reason, even an empty one, shows
        // the reason instead of the entry form.
        if(rejectionReason == null) {
            AddSongRequestDialog dialogFragment = new AddSongRequestDialog();
            registerFragmentForEvents(dialogFragment);
            dialogFragment.show(getChildFragmentManager(), ADD_REQUEST_DIALOG_TAG);
        } else {
            ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
            registerFragmentForEvents(dialogFragment);
            dialogFragment.show(getChildFragmentManager(),
                    REQUESTS_ARE_REJECTED_DIALOG_TAG,
                    ConfirmationDialogFragment.buildStartupParameters()
                        .setMessage(rejectionReason)
                        .setOKButtonTitle(R.string.ok)
                        .encode());
        }
    }

    @Override
    public boolean onBackPressed() {
        return showFinishConfirmationDialog();
    }

    @Override
    public void onFragmentEvent(String tag, int resultCode, Object eventData) {
        if(REQUEST_STATUS_DIALOG_TAG.equals(tag)) {
            // Any event from the status dialog refreshes the list, whatever its result code.
            getModel().refresh();
        } else if(ADD_REQUEST_DIALOG_TAG.equals(tag)) {
            // eventData is cast to AddSongResultData, the type validateRequest dispatches, and its
            // fields go to the model in title, album order.
            AddSongRequestDialog.AddSongResultData request = (AddSongRequestDialog.AddSongResultData) eventData;
            getModel().addRequest(request.title, request.album);
        } else {
            // Events from the rejection message and the finish confirmation are left to the base
            // class.
            super.onFragmentEvent(tag, resultCode, eventData);
        }
    }
}
