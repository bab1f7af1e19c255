/*
 * Loads billing details and the list of country codes from the content server, and saves edited
 * details back, on top of the persistable loading/operation base model. Loading runs a
 * GetBillingDetailsRequest through _loader, and its success stores both results before signalling
 * load success. save stores the new details and begins an operation, which runs an
 * UpdateBillingDetailsRequest through _operation. On success the operation reports a
 * TransientState holding the submitted details, which the activity returns to its caller. Both
 * fields are restored from and written to BillingDetailsModelPersistentState, so they survive
 * recreation.
 */
package com.velbevan.karaoke.app.ui.auth.subscription.store;

import android.os.Bundle;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.GetBillingDetailsRequest;
import com.velbevan.karaoke.app.content.requests.UpdateBillingDetailsRequest;
import com.velbevan.karaoke.app.data.subscription.BillingDetailsData;
import com.velbevan.karaoke.app.data.subscription.CountryCodeData;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BasePersistableModel;

import java.util.List;

import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

class BillingDetailsModel extends BasePersistableModel<BillingDetailsModel.TransientState, BillingDetailsModel.OperationRequest> {

    /**
     * Describes one save, holding the details being submitted. The false and true passed to the
     * base constructor take their meaning from BaseOperationRequest.
     */
    protected static class OperationRequest extends BaseOperationRequest {
        public final BillingDetailsData billingDetails;

        public OperationRequest(BillingDetailsData billingDetails) {
            super(false, true);
            this.billingDetails = billingDetails;
        }
    }

    /**
     * Carries the saved details to the view in the success event, where the activity reads
     * billingDetails.
     */
    public static class TransientState {
        final BillingDetailsData billingDetails;

        public TransientState(BillingDetailsData billingDetails) {
            this.billingDetails = billingDetails;
        }
    }

    /**
     * Sends load results to handleLoadSuccess, or to the base handleLoadError on failure.
     */
    private final NativeLoaderWatcher<GetBillingDetailsRequest> _loader = new NativeLoaderWatcher<GetBillingDetailsRequest>() {
        @Override
        protected void onSuccess(GetBillingDetailsRequest request) {
            handleLoadSuccess(request);
        }

        @Override
        protected void onFail(GetBillingDetailsRequest request) {
            handleLoadError(request);
        }
    };

    private final NativeLoaderWatcher<UpdateBillingDetailsRequest> _operation = new NativeLoaderWatcher<UpdateBillingDetailsRequest>() {
        @Override
        protected void onSuccess(UpdateBillingDetailsRequest request) {
            // The transient state is built from the stored operation request, not from the update
            // request, so it holds exactly what save submitted.
            handleOperationSuccess(BaseLoadableUserActivityModel.OperationResult.SUCCESS_COMPLETED, new TransientState(getOperationRequest().billingDetails));
        }

        @Override
        protected void onFail(UpdateBillingDetailsRequest request) {
            handleOperationError(request);
        }
    };

    private BillingDetailsData _billingDetails;
    private List<CountryCodeData> _countryCodes;

    public BillingDetailsModel(AppContentServer contentServer, Bundle savedState) {
        // When savedState holds no saved state, a fresh BillingDetailsModelPersistentState is
        // used; it starts in LOADING, so a first launch begins by loading.
        this(contentServer, decodePersistentState(savedState, new BillingDetailsModelPersistentState()));
    }

    private BillingDetailsModel(AppContentServer contentServer, BillingDetailsModelPersistentState persistentState) {
        // The persistent state is frozen around the superclass constructor and thawed only after
        // this class's fields are copied from it.
        super(contentServer, freeze(persistentState));

        _billingDetails = persistentState.billingDetails;
        _countryCodes = persistentState.countryCodes;

        thaw(persistentState);
    }

    public BillingDetailsData getBillingDetails() {
        return _billingDetails;
    }

    public List<CountryCodeData> getCountryCodes() {
        return _countryCodes;
    }

    @Override
    protected void onSavePersistentState() {
        final BillingDetailsModelPersistentState p = new BillingDetailsModelPersistentState();
        populatePersistentState(p);
    }

    /**
     * Adds this model's details and country list on top of the base state fields.
     */
    protected final void populatePersistentState(BillingDetailsModelPersistentState p) {
        super.populatePersistentState(p);

        p.billingDetails = _billingDetails;
        p.countryCodes = _countryCodes;
    }

    @Override
    protected void onBeginLoading() {
        _loader.start(new GetBillingDetailsRequest(getContentServer()));
    }

    @Override
    protected void onAbortLoading() {
        // Passes false to the watcher on a load abort, while an operation abort passes true.
        _loader.abort(false);
    }

    private void handleLoadSuccess(GetBillingDetailsRequest request) {
        // Both values are stored before the base handleLoadSuccess runs, so the screen population
        // it triggers sees them.
        _billingDetails = request.getBillingDetails();
        _countryCodes = request.getCountryCodes();

        handleLoadSuccess();
    }

    /**
     * The details are kept locally at once, so the form shows what was submitted before the server
     * answers. Nothing here reverts them if the update fails.
     */
    public void save(BillingDetailsData billingDetails) {
        _billingDetails = billingDetails;
        beginOperation(new OperationRequest(billingDetails));
    }

    @Override
    protected void onBeginOperation(OperationRequest request) {
        _operation.start(new UpdateBillingDetailsRequest(getContentServer(), request.billingDetails));
    }

    @Override
    protected void onAbortOperation(OperationRequest request) {
        _operation.abort(true);
    }
}
