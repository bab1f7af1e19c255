/*
 * Shows the signed-in user's account: email, nickname, subscription level and expiry, offline-mode
 * figures and device kind. Its buttons either open other screens or ask UserAccountModel to start
 * a subscribe or sign-out operation. All button and data bindings are grouped in _contentView,
 * attached after the layout is inflated and detached when the view is destroyed. Each
 * working-screen update copies the model's AccountInfo into the data bindings. Sign-out goes
 * through a confirmation dialog whose result comes back in onFragmentEvent, matched by
 * SIGN_OUT_DIALOG_TAG.
 */
package com.velbevan.karaoke.app.ui.main.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.app.data.account.AccountInfo;
import com.velbevan.karaoke.app.data.account.SubscriptionDetails;
import com.velbevan.karaoke.app.data.account.SubscriptionInfo;
import com.velbevan.karaoke.app.data.account.SubscriptionLevel;
import com.velbevan.karaoke.app.hardware.DeviceKind;
import com.velbevan.karaoke.app.ui.shared.dialogs.ConfirmationDialogFragment;
import com.velbevan.karaoke.app.ui.shared.legal.PrivacyPolicyActivity;
import com.velbevan.karaoke.app.ui.shared.legal.TermsOfServiceActivity;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.loadable.BasePersistableActivity;
import com.velbevan.karaoke.app.ui.shared.subscription.SubscriptionManagementOptionsActivity;
import com.velbevan.karaoke.shared.BR;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.databinding.ContentViewDataBinding;
import llc.dalistudio.extensions.mvo.databinding.ObjectDataBinding;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.mvo.ui.UIElementBinding;
import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;

public class UserAccountActivity extends BasePersistableActivity<UserAccountModel.TransientState, UserAccountModel> {
    /**
     * Fixed, unique fragment tag for the sign-out dialog. onFragmentEvent compares incoming tags
     * against it to tell that dialog's result apart from other child fragment events.
     */
    private static final String SIGN_OUT_DIALOG_TAG = "66698311-cc89-45fa-af0a-99e4b1532e6e";

    /**
     * The sign-up and subscribe buttons end in the same model call, so either one starts a
     * subscription operation.
     */
    private final ClickableViewBinding _signUpButton = new ClickableViewBinding(
            true,
            R.id.button_sign_up,
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleSingUpButtonClicked();
                }
            }
    );

    private final ClickableViewBinding _subscribeButton = new ClickableViewBinding(
            true,
            R.id.button_subscribe,
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleSubscribeButtonClicked();
                }
            }
    );

    /**
     * The manage-subscription, nickname, avatar and password buttons only open other screens and
     * do not involve the model.
     */
    private final ClickableViewBinding _manageSubscriptionButton = new ClickableViewBinding(
            true,
            R.id.button_manage_subscription,
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleManageSubscriptionButtonClicked();
                }
            }
    );

    private final ClickableViewBinding _changeNicknameButton = new ClickableViewBinding(
            true,
            R.id.change_nickname_button,
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleChangeNicknameButtonClicked();
                }
            }
    );

    private final ClickableViewBinding _changeAvatarButton = new ClickableViewBinding(
            true,
            R.id.change_avatar_button,
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleChangeAvatarButtonClicked();
                }
            }
    );

    private final ClickableViewBinding _changePasswordButton = new ClickableViewBinding(
            true,
            R.id.change_password_button,
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleChangePasswordButtonClicked();
                }
            }
    );

    private final ClickableViewBinding _signOutButton = new ClickableViewBinding(
            true,
            R.id.sign_out_button,
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleSignOutButtonClicked();
                }
            }
    );

    /**
     * The terms and privacy buttons open their legal screens with this activity as the intent
     * context.
     */
    private final ClickableViewBinding _tosButton = new ClickableViewBinding(
            true, R.id.tos_button, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            handleTOSButtonClicked();
        }
    }
    );

    private final ClickableViewBinding _privacyPolicyButton = new ClickableViewBinding(
            true, R.id.privacypolicy_button, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            handlePrivacyPolicyButtonClicked();
        }
    });

    /**
     * Each data binding pushes its value to the layout variable with the given generated id.
     * Device kind is set once, when the model is created; the other values are set on every
     * working-screen update.
     */
    private final ObjectDataBinding<DeviceKind> _deviceKindBinding = new ObjectDataBinding<>(true, BR.deviceKind);
    private final ObjectDataBinding<SubscriptionLevel> _subscriptionLevelBinding = new ObjectDataBinding<>(true, BR.subscriptionLevel);
    private final ObjectDataBinding<String> _emailBinding = new ObjectDataBinding<>(true, BR.email);
    private final ObjectDataBinding<String> _nicknameBinding = new ObjectDataBinding<>(true, BR.nickname);
    private final ObjectDataBinding<SubscriptionDetails> _subscriptionDetailsBinding = new ObjectDataBinding<>(true, BR.subscriptionDetails);
    private final ObjectDataBinding<Long> _offlineModeDurationBinding = new ObjectDataBinding<>(true, BR.offlineModeDuration);
    private final ObjectDataBinding<Long> _offlineModeRemainingBinding = new ObjectDataBinding<>(true, BR.offlineModeRemaining);

    /**
     * Groups the data bindings under the account_bindings view so the layout variables are bound
     * as one unit. The group is itself one element of _contentView.
     */
    private final ContentViewDataBinding _bindings = new ContentViewDataBinding(
            true, R.id.account_bindings,
            _deviceKindBinding,
            _subscriptionLevelBinding,
            _emailBinding,
            _nicknameBinding,
            _subscriptionDetailsBinding,
            _offlineModeDurationBinding,
            _offlineModeRemainingBinding
    );

    /**
     * One attach and one detach cover every button and the data binding group.
     */
    private final ContentViewBinding _contentView = new ContentViewBinding(
            new UIElementBinding[] {
                    _signUpButton,
                    _subscribeButton,
                    _manageSubscriptionButton,
                    _changeNicknameButton,
                    _changeAvatarButton,
                    _changePasswordButton,
                    _signOutButton,
                    _tosButton,
                    _privacyPolicyButton,
                    _bindings
            }
    );

    @Override
    protected UserAccountModel onCreateModel(Bundle savedInstanceState, Bundle persistentState) {
        // The model is built from the saved persistent state, so account info stored earlier is
        // restored into it.
        return new UserAccountModel(
                getActivity(),
                _applicationContext.getPersistableActivityStorage(),
                _applicationContext.getContentServer(),
                persistentState
        );
    }

    @Override
    protected void onModelCreated(UserAccountModel model, Bundle persistentState) {
        super.onModelCreated(model, persistentState);
        // Device kind comes from the application rather than the account, so it is set once here
        // and not in onPopulateWorkingScreen.
        _deviceKindBinding.setValue(_applicationContext.getDeviceKind());
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_main_account, parent, false);
    }

    @Override
    protected void onUICreated(View view) {
        super.onUICreated(view);
        _contentView.attach(view);
    }

    @Override
    protected void onDestroyView() {
        _contentView.detach();
        super.onDestroyView();
    }

    @Override
    protected void onPopulateWorkingScreen(UserAccountModel model, BaseLoadableUserActivityModel.State oldState, BaseLoadableUserActivityModel.State newState, StatefulModelEvent<UserAccountModel.TransientState> event) {
        // Every displayed account field is read straight from the model's current AccountInfo on
        // each working-screen update.
        AccountInfo accountInfo = model.getAccountInfo();

        _subscriptionLevelBinding.setValue(accountInfo.subscriptionLevel);
        // Any subscription state other than EXPIRED counts as active. For an expired subscription
        // the details binding is set to null.
        boolean hasActiveSubscription = accountInfo.subscriptionInfo.state != SubscriptionInfo.State.EXPIRED;

        _emailBinding.setValue(accountInfo.email);
        _nicknameBinding.setValue(accountInfo.nickname);
        // The expiration date and days text come from the authorization manager, not from
        // AccountInfo.
        _subscriptionDetailsBinding.setValue(hasActiveSubscription ?
            new SubscriptionDetails(
                    _authorizationManager.getSubscriptionExpirationDateString(),
                    _authorizationManager.getSubscriptionExpirationDaysString())
                : null);

        _offlineModeDurationBinding.setValue(accountInfo.offlineModeDuration);
        _offlineModeRemainingBinding.setValue(accountInfo.offlineModeRemaining);
    }

    private void handleSingUpButtonClicked() {
        getModel().subscribe();
    }

    private void handleSubscribeButtonClicked() {
        getModel().subscribe();
    }

    private void handleManageSubscriptionButtonClicked() {
        startActivity(new Intent(getActivity(), SubscriptionManagementOptionsActivity.class));
    }

    private void handleChangeNicknameButtonClicked() {
        startActivity(new Intent(getActivity(), ChangeNicknameActivity.class));
    }

    private void handleChangeAvatarButtonClicked() {
        startActivity(new Intent(getActivity(), ChangeAvatarActivity.class));
    }

    private void handleChangePasswordButtonClicked() {
        startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
    }

    /**
     * Only shows the dialog; sign-out starts when onFragmentEvent receives an OK result for this
     * tag. Registering the fragment routes its result back to this activity.
     */
    private void handleSignOutButtonClicked() {
        registerFragmentForEvents(new ConfirmationDialogFragment()).show(
                getChildFragmentManager(), SIGN_OUT_DIALOG_TAG,
                ConfirmationDialogFragment.buildStartupParameters()
                        .setMessage(R.string.confirm_sign_out)
                        .setOKButtonTitle(R.string.yes)
                        .setCancelButtonTitle(R.string.cancel)
                        .encode()
        );
    }

    @Override
    public void onFragmentEvent(String tag, int resultCode, Object params) {
        // A result other than OK from the sign-out dialog leaves the account untouched. Events
        // from other fragments go to the base class.
        if(SIGN_OUT_DIALOG_TAG.equals(tag)) {
            if(resultCode == Activity.RESULT_OK) {
                getModel().signOut();
            }
        } else {
            super.onFragmentEvent(tag, resultCode, params);
        }
    }

    private void handleTOSButtonClicked() {
        startActivity(new Intent(this, TermsOfServiceActivity.class));
    }

    private void handlePrivacyPolicyButtonClicked() {
        startActivity(new Intent(this, PrivacyPolicyActivity.class));
    }
}
