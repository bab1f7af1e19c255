/*
 * Shows an editable billing-details form with a country spinner, fed by BillingDetailsModel, and
 * returns the saved details to the calling screen. Once the model has loaded,
 * onPopulateWorkingScreen copies its BillingDetailsData into BillingDetailsDataBinding fields
 * bound into the layout and fills the spinner with country captions. The proceed button builds a
 * new BillingDetailsData from those fields plus the spinner's country code and passes it to the
 * model's save. When the model reports success, the saved details go into the result Intent under
 * a private key, and callers read them back through decodeResult. The selected country is also
 * kept across instance-state saves.
 */
package com.velbevan.karaoke.app.ui.auth.subscription.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.velbevan.karaoke.app.data.subscription.BillingDetailsData;
import com.velbevan.karaoke.app.data.subscription.CountryCodeData;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.loadable.BasePersistableActivity;
import com.velbevan.karaoke.shared.BR;
import com.velbevan.karaoke.shared.R;

import java.util.List;

import llc.dalistudio.extensions.android.app.instancedata.InstanceData;
import llc.dalistudio.extensions.android.app.instancedata.StringInstanceData;
import llc.dalistudio.extensions.mvo.databinding.ContentViewDataBinding;
import llc.dalistudio.extensions.mvo.databinding.ObjectDataBinding;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.SpinnerBinding;

public class BillingDetailsActivity extends BasePersistableActivity<BillingDetailsModel.TransientState, BillingDetailsModel> {

    /**
     * Key for saving the selected-country instance data in the state Bundle.
     * BILLING_DETAILS_RESULT_ID is the key for the result extra that decodeResult reads.
     */
    private static final String INSTANCE_DATA_ID = "64398d86-945b-4efa-a036-d86ce292a605";
    private static final String BILLING_DETAILS_RESULT_ID = "ec713060-ac0b-4631-96a3-f1f5fa5f9726";

    /**
     * Holds the editable text fields. The layout binding below exposes them as the details
     * variable, and handleProceedButtonClicked reads the edited values back from them.
     */
    private final BillingDetailsDataBinding _detailsBinding = new BillingDetailsDataBinding();
    private final ContentViewDataBinding _binding = new ContentViewDataBinding(true, R.id.billing_details_binding,
            new ObjectDataBinding<>(true, BR.details, _detailsBinding));

    private final SpinnerBinding _countryPicker = new SpinnerBinding(true, R.id.country_picker);
    /**
     * Clicks go to handleProceedButtonClicked, which starts the save.
     */
    private final ClickableViewBinding _proceedButton = new ClickableViewBinding(true, R.id.proceed_button, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            handleProceedButtonClicked();
        }
    });

    /**
     * Groups the spinner and the button so they are attached to and detached from the inflated UI
     * together.
     */
    private final ContentViewBinding _contentView = new ContentViewBinding(_countryPicker, _proceedButton);

    private InstanceData _instanceData;
    /**
     * Carries the selected country code through state saves. _instanceData wraps it for saving to
     * and restoring from a Bundle.
     */
    private StringInstanceData _selectedCountryInstanceData;

    @Override
    protected BillingDetailsModel onCreateModel(Bundle arguments, Bundle savedState) {
        return new BillingDetailsModel(_applicationContext.getContentServer(), savedState);
    }

    @Override
    protected void onModelCreated(BillingDetailsModel model, Bundle savedState) {
        super.onModelCreated(model, savedState);

        final BillingDetailsData details = model.getBillingDetails();
        // Seeds the saved country with the model's current code, or null when the model has no
        // details yet. InstanceData is built with savedState, so a previously saved value can
        // replace this seed.
        _selectedCountryInstanceData = new StringInstanceData(details != null ? details.countryCode : null);
        _instanceData = new InstanceData(INSTANCE_DATA_ID, savedState, _selectedCountryInstanceData);
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        return inflater.inflate(R.layout.ui_auth_subscription_billingdetails, container, false);
    }

    @Override
    protected void onUICreated(View ui) {
        super.onUICreated(ui);
        // Both bindings attach to the newly inflated view. onDestroyView detaches them before
        // calling the superclass, so they do not keep the old view.
        _binding.attach(ui);
        _contentView.attach(ui);
    }

    @Override
    protected void onDestroyView() {
        _binding.detach();
        _contentView.detach();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The spinner's current choice is captured at save time rather than on each selection
        // change, so the latest pick is what gets saved.
        _selectedCountryInstanceData.set(getSelectedCountryCode());
        _instanceData.save(outState);
    }

    /**
     * Maps the spinner position to a country code from the model's list. Returns null when the
     * list is not loaded yet, when nothing is selected (index -1), or when the index falls outside
     * the list, for example index 3 with only 2 countries.
     */
    private String getSelectedCountryCode() {
        final List<CountryCodeData> countryCodes = getModel().getCountryCodes();
        if (countryCodes != null) {
            int index = _countryPicker.getSelectedIndex();
            if (index >= 0 && index < countryCodes.size()) {
                return countryCodes.get(index).code;
            }
        }
        return null;
    }

    @Override
    protected void onModelEvent(StatefulModelEvent<BillingDetailsModel.TransientState> event, boolean isNew) {
        super.onModelEvent(event, isNew);

        // Only a successful save sets RESULT_OK with the details. The details come from the
        // event's transient state, which the model builds from the submitted request.
        if (event instanceof StatefulModelEvent.OperationSucceeded) {
            final Intent intent = new Intent();
            intent.putExtra(BILLING_DETAILS_RESULT_ID, event.transientState.billingDetails);

            setResult(Activity.RESULT_OK, intent);
        }
    }

    @Override
    protected void onPopulateWorkingScreen(BillingDetailsModel model, BaseLoadableUserActivityModel.State oldState, BaseLoadableUserActivityModel.State newState, StatefulModelEvent<BillingDetailsModel.TransientState> event) {
        final BillingDetailsData details = model.getBillingDetails();

        _detailsBinding.setData(details);

        // A null code becomes the empty string so that equals can be called on it. No country then
        // matches unless one has an empty code, and the index stays -1.
        String selectedCountryCode = details.countryCode;
        if (selectedCountryCode == null)
            selectedCountryCode = "";

        // Stays -1 when no code matches. The captions array keeps the model's list order, so a
        // spinner index maps straight back to countryCodes.get(index) in getSelectedCountryCode.
        // For example, codes [A, B, C] with B selected give index 1.
        int selectedCountryIndex = -1;
        final List<CountryCodeData> countryCodes = model.getCountryCodes();
        final String[] countries = new String[countryCodes.size()];
        for (int i = 0; i < countries.length; i++) {
            final CountryCodeData countryCode = countryCodes.get(i);
            countries[i] = countryCode.caption;

            if (selectedCountryCode.equals(countryCode.code)) {
                selectedCountryIndex = i;
            }
        }

        // A new adapter is built on every populate, so the spinner always shows the model's latest
        // country list.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, countries);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        _countryPicker.setAdapter(adapter);
        _countryPicker.setSelection(selectedCountryIndex);
    }

    private void handleProceedButtonClicked() {
        // Arguments go in this order: name, two address lines, city, state, country code, postal
        // code, phone, email. The country comes from the spinner, not a text field, and is null
        // when nothing is selected.
        final BillingDetailsData result = new BillingDetailsData(
                _detailsBinding.name.get(),
                _detailsBinding.addressLine1.get(), _detailsBinding.addressLine2.get(),
                _detailsBinding.city.get(),
                _detailsBinding.state.get(),
                getSelectedCountryCode(),
                _detailsBinding.postalCode.get(),
                _detailsBinding.phone.get(),
                _detailsBinding.email.get());

        // The model stores these details at once and starts the update request. The result Intent
        // is set later, in onModelEvent, and only on success.
        getModel().save(result);
    }

    /**
     * Reads the details placed by onModelEvent. Pass the result Intent of a RESULT_OK finish.
     */
    public static BillingDetailsData decodeResult(Intent data) {
        return (BillingDetailsData)data.getParcelableExtra(BILLING_DETAILS_RESULT_ID);
    }
}
