/*
 * Shows an error from ErrorHandler on a screen made of an error text view, a retry button
 * container and, optionally, a subscribe button container, each held as a view binding. Each
 * public constructor builds the bindings from view ids and passes them to a private constructor,
 * which registers them with the superclass and keeps references for populate. populate fills in
 * the message and chooses which containers are visible from the error's type. The subscribe
 * button, when wired, starts a subscription through the AuthorizationManager.
 */
package com.velbevan.karaoke.app.ui.shared;

import android.content.Context;
import android.view.View;

import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;

import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.TextViewBinding;
import llc.dalistudio.extensions.mvo.views.ViewBinding;

public class ErrorScreenPresenter extends ContentViewBinding
{
    /**
     * Null when built with the retry-only constructor; populate then keeps the subscribe container
     * hidden.
     */
    private final AuthorizationManager _authorizationManager;
    private final TextViewBinding _errorTextView;
    private final ViewBinding _retryButtonContainer;
    private final ClickableViewBinding _retryButton;

    private final ViewBinding _subscribeButtonContainer;
    private final ClickableViewBinding _subscribeButton;

    /**
     * Retry-only form: the given listener goes to the retry button binding, and no subscribe
     * listener is ever set.
     */
    public ErrorScreenPresenter(int errorTextViewId, int buttonContainerId, int retryButtonId,
                         View.OnClickListener retryButtonClickListener)
    {
        this(new TextViewBinding(false, errorTextViewId), new ViewBinding(false, buttonContainerId),
             new ClickableViewBinding(false, retryButtonId, retryButtonClickListener));
    }

    private ErrorScreenPresenter(TextViewBinding errorTextViewBinding, ViewBinding retryContainerViewBinding,
                                 ClickableViewBinding retryButtonClickableBinding)
    {
        super(errorTextViewBinding, retryContainerViewBinding, retryButtonClickableBinding);
        _authorizationManager = null;
        _errorTextView = errorTextViewBinding;
        _retryButtonContainer = retryContainerViewBinding;
        _retryButton = retryButtonClickableBinding;

        // These placeholder bindings use id 0 and are not passed to the superclass, so populate
        // can call setVisibility on them without a null check.
        _subscribeButtonContainer = new ViewBinding(false, 0);
        _subscribeButton = new ClickableViewBinding(false, 0);
    }

    public ErrorScreenPresenter(AuthorizationManager authorizationManager,
                                int errorTextViewId, int retryContainerId,
                                int retryBtnId,
                                int subscribeContainerId,
                                int subscribeBtnId,
                                View.OnClickListener retryBtnClickListener)
    {
        this(authorizationManager,
             new TextViewBinding(false, errorTextViewId),
             new ViewBinding(false, retryContainerId),
             new ClickableViewBinding(false, retryBtnId, retryBtnClickListener),
             new ViewBinding(false, subscribeContainerId),
             new ClickableViewBinding(false, subscribeBtnId));
    }

    private ErrorScreenPresenter(AuthorizationManager authorizationManager,
                                 TextViewBinding errorTextViewBinding,
                                 ViewBinding retryContainerViewBinding,
                                 ClickableViewBinding retryButtonClickableBinding,
                                 ViewBinding subscriptionContainerViewBinding,
                                 ClickableViewBinding subscriptionButtonClickableBinding)
    {
        // All five bindings are given to the superclass, so the subscribe views are bound along
        // with the error and retry views.
        super(errorTextViewBinding, retryContainerViewBinding, retryButtonClickableBinding,
              subscriptionContainerViewBinding, subscriptionButtonClickableBinding);

        _authorizationManager = authorizationManager;
        _errorTextView = errorTextViewBinding;
        _retryButtonContainer = retryContainerViewBinding;
        _retryButton = retryButtonClickableBinding;

        _subscribeButtonContainer = subscriptionContainerViewBinding;
        _subscribeButton = subscriptionButtonClickableBinding;

        // The subscribe click is wired here rather than taken from the caller, so it always
        // reaches handleSubscribeButtonClicked.
        subscriptionButtonClickableBinding.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                handleSubscribeButtonClicked();
            }
        });
    }

    public void populate(Context context, ErrorHandler.Error error)
    {
        // A null error clears the message and hides both button containers, leaving the screen
        // empty.
        if (error == null)
        {
            _errorTextView.setText("");

            _retryButtonContainer.setVisibility(View.GONE);
            _subscribeButtonContainer.setVisibility(View.GONE);

            return;
        }

        // Internal errors append their 64-bit code as three hex groups: bits 48–63, bits 32–47,
        // then the low 32 bits. For example 0x0001000200000003 gives "(1-2-3)"; the groups are not
        // zero-padded.
        if (error.contentServerErrorType == AppContentServerRequest.ContentErrorType.INTERNAL_ERROR)
        {
            long uniqueErrorCode = error.internalErrorCode;
            _errorTextView.setText(String.format("%s\n(%x-%x-%x)", error.getMessage(context),
                                                 (uniqueErrorCode >> 48) & 0xffff,
                                                 (uniqueErrorCode >> 32) & 0xffff,
                                                 uniqueErrorCode & 0xffffffffL));
        }
        else
        {
            _errorTextView.setText(error.getMessage(context));
        }

        // Retry is offered only for TRY_LATER and NETWORK, and the subscribe container can appear
        // only for NOT_AVAILABLE_IN_DEMO and ACCOUNT_REQUIRED. The switch has no default, so any
        // other type leaves visibility as it was.
        switch (error.type)
        {
            case MESSAGE:
                _retryButtonContainer.setVisibility(View.GONE);
                _subscribeButtonContainer.setVisibility(View.GONE);
                break;
            case TRY_LATER:
                _retryButtonContainer.setVisibility(View.VISIBLE);
                _subscribeButtonContainer.setVisibility(View.GONE);
                break;
            case NETWORK:
                _retryButtonContainer.setVisibility(View.VISIBLE);
                _subscribeButtonContainer.setVisibility(View.GONE);
                break;
            case NOT_AVAILABLE_IN_DEMO:
                _retryButtonContainer.setVisibility(View.GONE);
                // The subscribe offer appears only when an AuthorizationManager was supplied and
                // it reports demo mode; otherwise it stays hidden.
                if (_authorizationManager != null)
                    _subscribeButtonContainer.setVisibility(_authorizationManager.isInDemoMode() ? View.VISIBLE : View.GONE);
                else
                    _subscribeButtonContainer.setVisibility(View.GONE);
                break;
            case ACCOUNT_REQUIRED:
                _retryButtonContainer.setVisibility(View.GONE);
                // Same rule as for NOT_AVAILABLE_IN_DEMO.
                if (_authorizationManager != null)
                    _subscribeButtonContainer.setVisibility(_authorizationManager.isInDemoMode() ? View.VISIBLE : View.GONE);
                else
                    _subscribeButtonContainer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Reached only through the listener set in the six-binding constructor, which is also where
     * the AuthorizationManager is stored.
     */
    private void handleSubscribeButtonClicked()
    {
        _authorizationManager.beginSubscription();
    }
}
