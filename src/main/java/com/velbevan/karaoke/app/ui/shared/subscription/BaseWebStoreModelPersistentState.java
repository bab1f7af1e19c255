/*
 * Saved state for the web store model. It writes the pending operation request as a Parcelable
 * object and reads it back with a class loader. By default that is the loader of
 * BaseWebStoreModel.OperationRequest, so its subclasses, such as VerifyWebPaymentOperationRequest,
 * can be recreated. CREATOR goes through the single-argument parcel constructor and therefore uses
 * that default loader.
 */
package com.velbevan.karaoke.app.ui.shared.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.ui.shared.mvo.models.webview.BaseAuthorizedWebViewModelPersistentState;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class BaseWebStoreModelPersistentState
    extends BaseAuthorizedWebViewModelPersistentState<BaseWebStoreModel.OperationRequest>
{
    /**
     * Loader used whenever no class loader is given, including restores through CREATOR.
     */
    private static final ClassLoader CLASS_LOADER = BaseWebStoreModel.OperationRequest.class.getClassLoader();

    public BaseWebStoreModelPersistentState() {
    }

    public BaseWebStoreModelPersistentState(String url) {
        super(url);
    }

    public BaseWebStoreModelPersistentState(Parcel in) {
        super(in, CLASS_LOADER);
    }

    public BaseWebStoreModelPersistentState(Parcel in, ClassLoader classLoader) {
        super(in, classLoader);
    }

    @Override
    protected boolean onWriteOperationRequest(BaseWebStoreModel.OperationRequest request, Parcel dest, int flags) {
        ParcelUtils.writeParcelableObject(request, dest, flags);
        return true;
    }

    @Override
    protected BaseWebStoreModel.OperationRequest onReadOperationRequest(Parcel in, ClassLoader loader) {
        // The cast relies on the parcel holding an OperationRequest written by
        // onWriteOperationRequest.
        return (BaseWebStoreModel.OperationRequest)ParcelUtils.readParcelableObject(in, loader);
    }

    public static final Parcelable.Creator<BaseWebStoreModelPersistentState> CREATOR
        = new Parcelable.Creator<BaseWebStoreModelPersistentState>() {
        public BaseWebStoreModelPersistentState createFromParcel(Parcel in) {
            return new BaseWebStoreModelPersistentState(in);
        }

        public BaseWebStoreModelPersistentState[] newArray(int size) {
            return new BaseWebStoreModelPersistentState[size];
        }
    };
}
