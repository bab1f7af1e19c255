/*
 * Converts a failed content-server request into a parcelable Error that ErrorDialogFragment
 * receives through its arguments bundle. resolveError picks an ErrorType from the request's error
 * type and, for content errors, from its content error type; transport failures and unlisted types
 * become MESSAGE errors. Each Error keeps its caption and message as StringResourceProviders
 * holding server text or a resource id. getCaption and getMessage fall back to the ErrorType's
 * default string resources when a provider yields null. Errors are immutable, and writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package com.velbevan.karaoke.app.ui.shared;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.content.requests.IAppContentServerRequest;
import com.velbevan.karaoke.app.data.ErrorButton;
import com.velbevan.karaoke.app.data.error.ErrorAction;
import com.velbevan.karaoke.shared.R;

import java.util.Map;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.android.res.StringResourceProvider;
import llc.dalistudio.extensions.collections.ImmutableList;

public class ErrorHandler {

    /**
     * Two-level dispatch, first on the request's error type and then, for CONTENT errors, on the
     * content error type. Only CONTENT errors can produce NETWORK, TRY_LATER,
     * NOT_AVAILABLE_IN_DEMO or ACCOUNT_REQUIRED; every other path yields ErrorType.MESSAGE.
     */
    public static Error resolveError(IAppContentServerRequest request) {
        switch (request.getErrorType()) {
            case TRANSPORT:
                // Transport failures carry no server text, no content type and code 0, so the
                // dialog never appends a hex code for them.
                return handleInternalError(null, 0, null, null, null);
            case CONTENT:
                AppContentServerRequest.ContentErrorType contentErrorType = request.getContentErrorType();
                switch (contentErrorType) {
                    // Any caption, message or actions the server sent are ignored for network
                    // errors; only nulls are passed on.
                    case NETWORK_ERROR:
                        return handleNetworkError();
                    case MESSAGE:
                        return handleMessageError(request.getContentErrorCaption(), request.getContentErrorMessage(), request.getContentErrorActions());
                    case TRY_LATER:
                        return handleTryLaterError(request.getContentErrorCaption(), request.getContentErrorMessage(), request.getContentErrorActions());
                    case NOT_AVAILABLE_IN_DEMO:
                        return handleNotAvailableInDemoError(request.getContentErrorCaption(), request.getContentErrorMessage(), request.getContentErrorActions());
                    case ACCOUNT_REQUIRED:
                        return handleAccountRequiredError(request.getContentErrorCaption(), request.getContentErrorMessage(), request.getContentErrorActions());
                    // Content types not listed above, such as INTERNAL_ERROR, keep their type and
                    // the request's internal error code; for INTERNAL_ERROR the dialog prints that
                    // code after the message.
                    default:
                        return handleInternalError(contentErrorType,
                                request.getInternalErrorCode(), request.getContentErrorCaption(), request.getContentErrorMessage(), request.getContentErrorActions());
                }
            // Other request error types keep the server's texts and actions but get no content
            // type and code 0.
            default:
                return handleInternalError(null, 0, request.getContentErrorCaption(), request.getContentErrorMessage(), request.getContentErrorActions());
        }
    }

    public static void handleError(IAppContentServerRequest request) {
        throw new IllegalStateException();
    }


    private static Error handleNetworkError() {
        // With null arguments, this call resolves to the String, String, Map, ImmutableList
        // overload, the only six-parameter one without a primitive parameter.
        return new Error(ErrorType.NETWORK, AppContentServerRequest.ContentErrorType.NETWORK_ERROR,
                null, null, null, null);
    }

    private static Error handleInternalError(AppContentServerRequest.ContentErrorType contentErrorType, long internalErrorCode, String caption, String message, Map<String, ErrorAction> actions) {
        // Resolves to the overload that takes an explicit code and a null button list, so
        // populateCustomButtons in the dialog returns false and a plain OK button is shown.
        return new Error(ErrorType.MESSAGE, contentErrorType,
                internalErrorCode, caption, message, actions, null);
    }

    /**
     * No buttons are passed, so server MESSAGE errors also fall back to OK in the dialog; custom
     * buttons only come from the constructors that take an ImmutableList.
     */
    private static Error handleMessageError(String caption, String message, Map<String, ErrorAction> actions) {
        return new Error(ErrorType.MESSAGE, AppContentServerRequest.ContentErrorType.MESSAGE,
                caption, message, actions);
    }

    private static Error handleTryLaterError(String caption, String message, Map<String, ErrorAction> actions) {
        return new Error(ErrorType.TRY_LATER, AppContentServerRequest.ContentErrorType.TRY_LATER,
                caption, message, actions);
    }

    private static Error handleNotAvailableInDemoError(String caption, String message, Map<String, ErrorAction> actions) {
        return new Error(ErrorType.NOT_AVAILABLE_IN_DEMO, AppContentServerRequest.ContentErrorType.NOT_AVAILABLE_IN_DEMO,
                caption, message, actions);
    }

    private static Error handleAccountRequiredError(String caption, String message, Map<String, ErrorAction> actions) {
        return new Error(ErrorType.ACCOUNT_REQUIRED, AppContentServerRequest.ContentErrorType.ACCOUNT_REQUIRED,
                caption, message, actions);
    }

    /**
     * Each constant carries the string resources used when an Error's caption or message provider
     * yields null; ErrorDialogFragment also switches on the type to choose its buttons.
     */
    public enum ErrorType {
        MESSAGE(R.string.shared_error_caption_internal, R.string.shared_error_message_internal),
        TRY_LATER(R.string.shared_error_caption_trylater, R.string.shared_error_message_trylater),
        NETWORK(R.string.shared_error_caption_network, R.string.shared_error_message_network),
        NOT_AVAILABLE_IN_DEMO(R.string.shared_error_caption_demo, R.string.shared_error_message_demo),
        ACCOUNT_REQUIRED(R.string.shared_error_caption_accountless, R.string.shared_error_message_accountless);

        public final int defaultCaptionResourceId;
        public final int defaultMessageResourceId;

        ErrorType(int defaultCaptionResourceId, int defaultMessageResourceId) {
            this.defaultCaptionResourceId = defaultCaptionResourceId;
            this.defaultMessageResourceId = defaultMessageResourceId;
        }
    }

    /**
     * Immutable error description. Every public constructor wraps strings or resource ids in
     * StringResourceProviders and passes through to the private canonical constructor, with
     * internalErrorCode defaulting to 0 and actions or buttons to null when not given.
     */
    public static class Error implements Parcelable {
        public static final Creator<Error> CREATOR = new Creator<Error>() {
            @Override
            public Error createFromParcel(Parcel in) {
                return new Error(in);
            }

            @Override
            public Error[] newArray(int size) {
                return new Error[size];
            }
        };
        /**
         * values() returns a fresh array on each call, so both arrays are cached; ParcelUtils maps
         * a parcelled int back to a constant through them.
         */
        private static final ErrorType[] ERROR_TYPES = ErrorType.values();
        private static final AppContentServerRequest.ContentErrorType[] CONTENT_SERVER_ERROR_TYPES = AppContentServerRequest.ContentErrorType.values();
        public final ErrorType type;
        public final AppContentServerRequest.ContentErrorType contentServerErrorType;
        /**
         * Shown by the dialog only when contentServerErrorType is INTERNAL_ERROR, split into three
         * hex groups.
         */
        public final long internalErrorCode;
        public final StringResourceProvider caption;
        public final StringResourceProvider message;
        /**
         * Keys are the placeholder values ErrorPresenter looks up in the message; null means the
         * message is shown without parsing.
         */
        public final Map<String, ErrorAction> actions;
        /**
         * Up to three dialog buttons for MESSAGE errors; a longer list makes ErrorDialogFragment
         * throw, and null yields a single OK button.
         */
        public final ImmutableList<ErrorButton> buttons;

        /**
         * Overloads taking String caption and message wrap the text directly, while those taking
         * int ids wrap the resource id, which is resolved later against a Context in getCaption
         * and getMessage.
         */
        public Error(ErrorType type, AppContentServerRequest.ContentErrorType contentServerErrorType, String caption, String message) {
            this(type, contentServerErrorType, new StringResourceProvider(caption), new StringResourceProvider(message), null, null, 0);
        }

        public Error(ErrorType type, AppContentServerRequest.ContentErrorType contentServerErrorType, long internalErrorCode, String caption, String message, Map<String, ErrorAction> actions) {
            this(type, contentServerErrorType, internalErrorCode, new StringResourceProvider(caption), new StringResourceProvider(message), actions, null, 0);
        }

        public Error(ErrorType type, AppContentServerRequest.ContentErrorType contentServerErrorType, int captionResourceId, int messageResourceId, Map<String, ErrorAction> actions) {
            this(type, contentServerErrorType, new StringResourceProvider(captionResourceId), new StringResourceProvider(messageResourceId), actions, null, 0);
        }

        public Error(ErrorType type, AppContentServerRequest.ContentErrorType contentServerErrorType, long internalErrorCode, int captionResourceId, int messageResourceId, Map<String, ErrorAction> actions) {
            this(type, contentServerErrorType, internalErrorCode, new StringResourceProvider(captionResourceId), new StringResourceProvider(messageResourceId), actions, null, 0);
        }

        public Error(ErrorType type, AppContentServerRequest.ContentErrorType contentServerErrorType, String caption, String message, Map<String, ErrorAction> actions) {
            this(type, contentServerErrorType, new StringResourceProvider(caption), new StringResourceProvider(message), actions, null, 0);
        }

        public Error(ErrorType type, AppContentServerRequest.ContentErrorType contentServerErrorType, long internalErrorCode, String caption, String message, Map<String, ErrorAction> actions, ImmutableList<ErrorButton> buttons) {
            this(type, contentServerErrorType, internalErrorCode, new StringResourceProvider(caption), new StringResourceProvider(message), actions, buttons, 0);
        }

        public Error(ErrorType type, AppContentServerRequest.ContentErrorType contentServerErrorType, long internalErrorCode, String caption, String message, ImmutableList<ErrorButton> buttons) {
            this(type, contentServerErrorType, internalErrorCode, new StringResourceProvider(caption), new StringResourceProvider(message), null, buttons, 0);
        }

        public Error(ErrorType type, AppContentServerRequest.ContentErrorType contentServerErrorType, long internalErrorCode, int captionResourceId, int messageResourceId, ImmutableList<ErrorButton> buttons) {
            this(type, contentServerErrorType, internalErrorCode, new StringResourceProvider(captionResourceId), new StringResourceProvider(messageResourceId), null, buttons, 0);
        }

        public Error(ErrorType type, AppContentServerRequest.ContentErrorType contentServerErrorType, String caption, String message, Map<String, ErrorAction> actions, ImmutableList<ErrorButton> buttons) {
            this(type, contentServerErrorType, new StringResourceProvider(caption), new StringResourceProvider(message), actions, buttons, 0);
        }

        public Error(ErrorType type, AppContentServerRequest.ContentErrorType contentServerErrorType, String caption, String message, ImmutableList<ErrorButton> buttons) {
            this(type, contentServerErrorType, new StringResourceProvider(caption), new StringResourceProvider(message), null, buttons, 0);
        }

        public Error(ErrorType type, AppContentServerRequest.ContentErrorType contentServerErrorType, int captionResourceId, int messageResourceId, ImmutableList<ErrorButton> buttons) {
            this(type, contentServerErrorType, new StringResourceProvider(captionResourceId), new StringResourceProvider(messageResourceId), null, buttons, 0);
        }

        private Error(ErrorType type, AppContentServerRequest.ContentErrorType contentServerErrorType, StringResourceProvider caption, StringResourceProvider message, Map<String, ErrorAction> actions, ImmutableList<ErrorButton> buttons, int nul) {
            this(type, contentServerErrorType, 0, caption, message, actions, buttons, nul);
        }

        /**
         * Canonical constructor that every other one reaches. Fields are assigned straight from
         * the arguments, so the actions map and button list are the caller's own objects.
         */
        private Error(ErrorType type, AppContentServerRequest.ContentErrorType contentServerErrorType, long internalErrorCode, StringResourceProvider caption, StringResourceProvider message, Map<String, ErrorAction> actions, ImmutableList<ErrorButton> buttons, int nul) {
            this.type = type;
            this.contentServerErrorType = contentServerErrorType;
            this.internalErrorCode = internalErrorCode;
            this.caption = caption;
            this.message = message;
            this.actions = actions;
            this.buttons = buttons;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them, so adding or reordering a
         * field means changing both methods together.
         */
        protected Error(Parcel in) {
            type = ParcelUtils.readEnumInt(in, ERROR_TYPES);
            contentServerErrorType = ParcelUtils.readEnumInt(in, CONTENT_SERVER_ERROR_TYPES);
            internalErrorCode = ParcelUtils.readLong(in);
            // The element type's class loader is passed so the nested Parcelables can be
            // unmarshalled.
            caption = (StringResourceProvider) ParcelUtils.readParcelableObject(in, StringResourceProvider.class.getClassLoader());
            message = (StringResourceProvider) ParcelUtils.readParcelableObject(in, StringResourceProvider.class.getClassLoader());
            actions = ParcelUtils.readStringParcelableHashMapObject(in, ErrorAction.class.getClassLoader());
            buttons = ParcelUtils.readParcelableImmutableListObject(in, ErrorButton.class.getClassLoader());
        }

        public String getCaption(Context context) {
            // Only null triggers the fallback; for example, a null caption text shows the type's
            // default caption, while an empty but non-null string is shown as it is.
            String _caption = caption.get(context);
            return _caption == null ? context.getString(type.defaultCaptionResourceId) : _caption;
        }

        public String getMessage(Context context) {
            String _message = message.get(context);
            return _message == null ? context.getString(type.defaultMessageResourceId) : _message;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order defines the parcel layout that Error(Parcel) consumes.
            ParcelUtils.writeEnumInt(type, dest);
            ParcelUtils.writeEnumInt(contentServerErrorType, dest);
            ParcelUtils.writeLong(internalErrorCode, dest);
            ParcelUtils.writeParcelableObject(caption, dest, flags);
            ParcelUtils.writeParcelableObject(message, dest, flags);
            ParcelUtils.writeStringParcelableMapObject(actions, dest, flags);
            ParcelUtils.writeParcelableImmutableListObject(buttons, dest, flags);
        }
    }
}
