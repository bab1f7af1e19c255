/*
 * Persistent state for the web sign-in model. It stores any pending operation request as a
 * parcelable object inside the parcel and reads it back with the request classes' own class
 * loader.
 */
package com.velbevan.karaoke.app.ui.auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.ui.shared.mvo.models.webview.BaseWebViewModelPersistentState;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class BaseWebSignInModelPersistentState
    extends BaseWebViewModelPersistentState<BaseWebSignInModel.OperationRequest> {
    /**
     * The loader that defined OperationRequest. It is handed to the base parcel reader so that
     * request subclasses such as VerifySignInOperationRequest can be resolved during unparcelling.
     */
    private static final ClassLoader CLASS_LOADER = BaseWebSignInModel.OperationRequest.class.getClassLoader();

    public static final Parcelable.Creator<BaseWebSignInModelPersistentState> CREATOR = new Parcelable.Creator<BaseWebSignInModelPersistentState>() {
        @Override
        public BaseWebSignInModelPersistentState createFromParcel(Parcel in) {
            return new BaseWebSignInModelPersistentState(in);
        }

        @Override
        public BaseWebSignInModelPersistentState[] newArray(int size) {
            return new BaseWebSignInModelPersistentState[size];
        }
    };

    public BaseWebSignInModelPersistentState() {
    }

    public BaseWebSignInModelPersistentState(String homePageUrl) {
        super(homePageUrl);
    }

    public BaseWebSignInModelPersistentState(Parcel in) {
        super(in, CLASS_LOADER);
    }

    @Override
    protected boolean onWriteOperationRequest(BaseWebSignInModel.OperationRequest operationRequest, Parcel parcel, int flags) {
        ParcelUtils.writeParcelableObject(operationRequest, parcel, flags);
        // Returns true because the request has been written, unlike the retrieve-password state,
        // which writes none.
        return true;
    }

    @Override
    protected BaseWebSignInModel.OperationRequest onReadOperationRequest(Parcel source, ClassLoader loader) {
        return ParcelUtils.readParcelableObject(source, loader);
    }
}
