/*
 * Shows the referrer list returned during sign-up and, once the user confirms one, asks the model
 * to finish the sign-up with it. The launching screen packs the entered sign-up fields and the
 * referrer list into an arguments bundle through encodeStartupParameters. onCreateModel reads them
 * back under the same keys to build a PickReferrerModel, whose items the ReferrerListAdapter
 * draws. A row tap opens a confirmation dialog that carries the tapped position in its own
 * arguments. When the dialog reports RESULT_OK, onFragmentEvent reads that position back and hands
 * the matching item to the model.
 */
package com.velbevan.karaoke.app.ui.auth.signup;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.velbevan.karaoke.app.data.rewards.ReferrerData;
import com.velbevan.karaoke.app.ui.shared.dialogs.ConfirmationDialogFragment;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseEditingContext;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.table.BaseAdapter;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.table.BasePersistableFragment;
import com.velbevan.karaoke.shared.R;

import java.util.ArrayList;
import java.util.List;

import llc.dalistudio.extensions.android.content.BundleUtils;

public class PickReferrerFragment extends BasePersistableFragment<Object, PickReferrerModel, BaseAdapter.NO_DISPLAY_MODES, ReferrerListAdapter, BaseEditingContext> {

    /**
     * Opaque bundle keys shared by encodeStartupParameters and onCreateModel; changing one of them
     * means arguments written under the old value are no longer found.
     */
    private static final String EMAIL_PARAMETER_ID = "f8ed7aec-8127-4af5-adc5-53d87ce51423";
    private static final String FIRST_NAME_PARAMETER_ID = "83b6a048-5101-4ff5-b5fe-50a2a7c406a2";
    private static final String LAST_NAME_PARAMETER_ID = "4402678a-f3b7-4379-ba31-c2a45fd51716";
    private static final String NICKNAME_PARAMETER_ID = "a5abc904-ec6a-4863-adef-80f9f7108c38";
    private static final String PASSWORD_PARAMETER_ID = "cd44dd00-94ba-48ab-b1c5-5ae8d71e218f";
    private static final String REFERRERS_PARAMETER_ID = "970a4ac8-43ca-4b75-b10f-6b9a8dfaaf96";

    /**
     * Key under which the tapped row position travels inside the confirmation dialog's arguments,
     * from onListItemClick to onFragmentEvent.
     */
    private static final String SELECTED_REFERRER_INDEX_PARAMETER_ID = "1925a831-943b-4b1f-a92d-f92991b6989a";

    /**
     * Convenience overload that writes into a fresh Bundle.
     */
    public static Bundle encodeStartupParameters(String email, String firstName, String lastName, String nickname, String password, List<ReferrerData> referrers) {
        return encodeStartupParameters(email, firstName, lastName, nickname, password, referrers, new Bundle());
    }

    /**
     * Writes into the given bundle and returns that same bundle, so callers can merge these values
     * with their own. A null referrer list is not written at all, and onCreateModel then passes
     * null to the model as its items. Because of the cast, a non-null list must actually be an
     * ArrayList, or a ClassCastException is thrown here.
     */
    public static Bundle encodeStartupParameters(String email, String firstName, String lastName, String nickname, String password, List<ReferrerData> referrers, Bundle bundle) {
        bundle.putString(EMAIL_PARAMETER_ID, email);
        bundle.putString(FIRST_NAME_PARAMETER_ID, firstName);
        bundle.putString(LAST_NAME_PARAMETER_ID, lastName);
        bundle.putString(NICKNAME_PARAMETER_ID, nickname);
        bundle.putString(PASSWORD_PARAMETER_ID, password);
        if (referrers != null) {
            bundle.putParcelableArrayList(REFERRERS_PARAMETER_ID, (ArrayList<? extends Parcelable>) referrers);
        }
        return bundle;
    }

    @Override
    protected PickReferrerModel onCreateModel(Bundle savedInstanceState, Bundle savedState) {
        // Values are read from the fragment arguments rather than from savedInstanceState. The keys
        // must match the ones written by encodeStartupParameters.
        Bundle arguments = getArguments();
        //noinspection unchecked
        ArrayList<ReferrerData> referrers = arguments.getParcelableArrayList(REFERRERS_PARAMETER_ID);
        // savedState goes to the model, which passes it to decodePersistentState together with a
        // state built from these argument values.
        return new PickReferrerModel(_applicationContext.getContentServer(),
                arguments.getString(EMAIL_PARAMETER_ID),
                arguments.getString(FIRST_NAME_PARAMETER_ID),
                arguments.getString(LAST_NAME_PARAMETER_ID),
                arguments.getString(NICKNAME_PARAMETER_ID),
                arguments.getString(PASSWORD_PARAMETER_ID),
                referrers,
                savedState);
    }

    /**
     * Left empty, so this screen adds no menu items.
     */
    @Override
    protected void onCreateOptionsMenu(MenuInflater inflater, Menu menu) {
    }

    @Override
    protected ReferrerListAdapter onCreateAdapter(PickReferrerModel model) {
        return new ReferrerListAdapter(getActivity(), model);
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title is set again each time the UI is created, so it is restored after the view is
        // rebuilt.
        getActivity().setTitle(R.string.referal_list);
        return inflater.inflate(R.layout.ui_auth_signup_referrers, container, false);
    }

    /**
     * The tapped position is not kept in a field but put into the dialog's own arguments, next to
     * the message and button titles. This lets onFragmentEvent read it back from the dialog
     * fragment itself.
     */
    @Override
    public void onListItemClick(int position) {
        // confirm referrer
        registerFragmentForEvents(new ConfirmationDialogFragment()).show(
                getChildFragmentManager(), CONFIRMATION_DIALOG_TAG, BundleUtils.putInt(SELECTED_REFERRER_INDEX_PARAMETER_ID, position,
                        ConfirmationDialogFragment.buildStartupParameters().setMessage("Do you want to proceed with selected referrer?")
                                .setOKButtonTitle(R.string.yes)
                                .setCancelButtonTitle(R.string.no)
                                .encode()));
    }

    @Override
    public void onFragmentEvent(String fragmentTag, int eventCode, Object eventData) {
        // Every event with this tag is consumed here, whatever its code. Only RESULT_OK acts, so
        // choosing No leaves the list as it is and nothing is forwarded to super. Events with any
        // other tag go to the base class.
        if (CONFIRMATION_DIALOG_TAG.equals(fragmentTag)) {
            if (eventCode == Activity.RESULT_OK) {
                // The dialog is looked up by the same tag it was shown with, and its arguments
                // hold the position stored in onListItemClick. For example, a tap on the third row
                // stored 2, so model.getItemAt(2) is passed to signUpWith.
                Fragment confirmationDialog = getChildFragmentManager().findFragmentByTag(CONFIRMATION_DIALOG_TAG);
                PickReferrerModel model = getModel();
                //noinspection ConstantConditions
                model.signUpWith(model.getItemAt(confirmationDialog.getArguments().getInt(SELECTED_REFERRER_INDEX_PARAMETER_ID)));
            }
        } else {
            super.onFragmentEvent(fragmentTag, eventCode, eventData);
        }
    }

    /**
     * Used both to show the confirmation dialog and to recognise its events and find it again in
     * the child fragment manager.
     */
    private static final String CONFIRMATION_DIALOG_TAG = "9cf91fea-abd5-4787-83e0-d13cba51588d";
}
