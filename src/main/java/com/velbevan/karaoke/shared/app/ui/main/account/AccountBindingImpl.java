/*
 * Keeps an account screen's views in step with seven nullable inputs: subscription details,
 * subscription level, device kind, nickname, email, and offline-mode duration and remaining time.
 * Each setter stores its value, sets one bit in a shared dirty mask and asks the binding framework
 * for a rebind. The framework later calls executeBindings, which takes and clears the mask under
 * the object's lock and recomputes only the texts and visibilities whose inputs changed. During
 * that pass, extra high bits record which branch a value took, so later steps know which derived
 * strings apply. The constructor runs invalidateAll last so that the first pass fills every view.
 */
package com.velbevan.karaoke.shared.app.ui.main.account;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velbevan.karaoke.app.data.account.SubscriptionDetails;
import com.velbevan.karaoke.app.data.account.SubscriptionLevel;
import com.velbevan.karaoke.app.hardware.DeviceKind;
import com.velbevan.karaoke.app.ui.shared.OfflineModeDurationFormatter;
import com.velbevan.karaoke.shared.BR;
import com.velbevan.karaoke.shared.R;

public class AccountBindingImpl extends AccountBinding {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to their slots, 11 to 16, in the bindings array, so mapBindings also collects
     * these views, which carry IDs but no bound expressions.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.working_screen, 11);
        sViewsWithIds.put(R.id.change_nickname_button, 12);
        sViewsWithIds.put(R.id.change_avatar_button, 13);
        sViewsWithIds.put(R.id.change_password_button, 14);
        sViewsWithIds.put(R.id.tos_button, 15);
        sViewsWithIds.put(R.id.privacypolicy_button, 16);
    }

    /**
     * Views reached only through their slots, 1 to 6, in the bindings array. Slots 3 to 6 receive
     * the account, nickname, subscription and offline-mode texts.
     */
    private final FrameLayout mboundView1;
    private final LinearLayout mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final TextView mboundView6;
    /**
     * Bits 0x1 to 0x40 mark the seven inputs in setter order, and 0x80 means every input. All bits
     * start set until the constructor's invalidateAll narrows the mask to 0x80.
     */
    private long mDirtyFlags = -1L;

    public AccountBindingImpl(DataBindingComponent bindingComponent, android.view.View root) {
        // The layout holds 17 bound or ID-carrying views. mapBindings walks root once and fills an
        // array of that length, which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private AccountBindingImpl(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Casts each slot to its widget type. The slot order must match the parameter order of the
        // parent class's constructor, and slots 11 to 16 come from the ID table above.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.Button) bindings[9]
                , (android.widget.Button) bindings[7]
                , (android.widget.Button) bindings[8]
                , (android.widget.Button) bindings[13]
                , (android.widget.Button) bindings[12]
                , (android.widget.Button) bindings[14]
                , (android.widget.Button) bindings[16]
                , (android.widget.Button) bindings[10]
                , (android.widget.Button) bindings[15]
                , (android.widget.ScrollView) bindings[11]
        );
        // Clears the tags that mapBindings read to find each bound view.
        this.accountBindings.setTag(null);
        this.buttonManageSubscription.setTag(null);
        this.buttonSignUp.setTag(null);
        this.buttonSubscribe.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.signOutButton.setTag(null);
        setRootTag(root);
        // Sets the all-inputs bit and schedules the first pass, so the views get filled even if no
        // setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is part of every mask that executeBindings tests, so this one bit makes each
            // view update run. It replaces, rather than adds to, any bits already pending.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the mask under the same lock that the setters and executeBindings use.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches a variable ID from the BR table to its typed setter. A value of the wrong
        // type fails the cast with ClassCastException. An unknown ID leaves everything untouched
        // and returns false.
        boolean variableSet = true;
        if (BR.subscriptionDetails == variableId) {
            setSubscriptionDetails((com.velbevan.karaoke.app.data.account.SubscriptionDetails) variable);
        } else if (BR.offlineModeRemaining == variableId) {
            setOfflineModeRemaining((java.lang.Long) variable);
        } else if (BR.deviceKind == variableId) {
            setDeviceKind((com.velbevan.karaoke.app.hardware.DeviceKind) variable);
        } else if (BR.subscriptionLevel == variableId) {
            setSubscriptionLevel((com.velbevan.karaoke.app.data.account.SubscriptionLevel) variable);
        } else if (BR.nickname == variableId) {
            setNickname((java.lang.String) variable);
        } else if (BR.email == variableId) {
            setEmail((java.lang.String) variable);
        } else if (BR.offlineModeDuration == variableId) {
            setOfflineModeDuration((java.lang.Long) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSubscriptionDetails(@Nullable com.velbevan.karaoke.app.data.account.SubscriptionDetails SubscriptionDetails) {
        // Each setter follows the same steps: store the value, set its own bit under the lock,
        // notify listeners of that property, then request a rebind. Bit 0x1 only meets mask 0x81,
        // so it refreshes just the subscription text.
        this.mSubscriptionDetails = SubscriptionDetails;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.subscriptionDetails);
        super.requestRebind();
    }

    @Override
    public void setOfflineModeRemaining(@Nullable java.lang.Long OfflineModeRemaining) {
        this.mOfflineModeRemaining = OfflineModeRemaining;
        synchronized (this) {
            // Bit 0x2 only meets mask 0xc2, so a change here rebuilds the offline-mode text but
            // not that view's visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.offlineModeRemaining);
        super.requestRebind();
    }

    @Override
    public void setDeviceKind(@Nullable com.velbevan.karaoke.app.hardware.DeviceKind deviceKind) {
        this.mDeviceKind = deviceKind;
        synchronized (this) {
            // Bit 0x4 meets masks 0x8c and 0x84: the sign-up label and the sign-out visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.deviceKind);
        super.requestRebind();
    }

    @Override
    public void setSubscriptionLevel(@Nullable com.velbevan.karaoke.app.data.account.SubscriptionLevel SubscriptionLevel) {
        this.mSubscriptionLevel = SubscriptionLevel;
        synchronized (this) {
            // Bit 0x8 meets masks 0x8c, 0xa8 and 0x88: the three button visibilities, the account
            // text and the sign-out visibility.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.subscriptionLevel);
        super.requestRebind();
    }

    @Override
    public void setNickname(@Nullable java.lang.String nickname) {
        this.mNickname = nickname;
        synchronized (this) {
            // Bit 0x10 only meets mask 0x90, the nickname text.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.nickname);
        super.requestRebind();
    }

    @Override
    public void setEmail(@Nullable java.lang.String email) {
        this.mEmail = email;
        synchronized (this) {
            // Bit 0x20 only meets mask 0xa8, so an email change rebuilds the account text and
            // nothing else.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.email);
        super.requestRebind();
    }

    @Override
    public void setOfflineModeDuration(@Nullable java.lang.Long OfflineModeDuration) {
        this.mOfflineModeDuration = OfflineModeDuration;
        synchronized (this) {
            // Bit 0x40 meets masks 0xc2 and 0xc0, so both the offline-mode text and that view's
            // visibility are refreshed.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.offlineModeDuration);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no input is observed, so only the setters and invalidateAll trigger
        // rebinds.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the mask in one locked step means a setter that runs during this
        // pass sets a fresh bit and requests another pass instead of having its bit wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Inputs are read once into locals, so the whole pass works from one set of values.
        com.velbevan.karaoke.app.data.account.SubscriptionDetails subscriptionDetails = mSubscriptionDetails;
        java.lang.Long offlineModeRemaining = mOfflineModeRemaining;
        com.velbevan.karaoke.app.hardware.DeviceKind deviceKind = mDeviceKind;
        com.velbevan.karaoke.app.data.account.SubscriptionLevel subscriptionLevel = mSubscriptionLevel;
        java.lang.String nickname = mNickname;
        java.lang.String email = mEmail;
        java.lang.Long offlineModeDuration = mOfflineModeDuration;

        boolean subscriptionDetailsNull = false;
        // A changed details value picks one branch: 0x200000 for null, which later yields the
        // no-subscription text, or 0x100000, which formats the expiration fields.
        if ((dirtyFlags & 0x81L) != 0) {
            subscriptionDetailsNull = subscriptionDetails == null;
            if (subscriptionDetailsNull) {
                dirtyFlags |= 0x200000L;
            } else {
                dirtyFlags |= 0x100000L;
            }
        }

        java.lang.String signUpText = null;
        boolean deviceKindNotFireTv = false;
        // Changes to device kind or level (mask 0x8c) both affect sign-out visibility, so the Fire
        // TV test runs for either. The sign-up label is rebuilt only when device kind itself
        // changed (0x84).
        if ((dirtyFlags & 0x8cL) != 0) {
            if ((dirtyFlags & 0x84L) != 0) {
                boolean deviceKindFireTv = deviceKind == com.velbevan.karaoke.app.hardware.DeviceKind.FIRE_TV;
                if (deviceKindFireTv) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
                // Fire TV devices are activated instead of signing up
                if (deviceKindFireTv) {
                    signUpText = buttonSignUp.getResources().getString(R.string.shared_activate_device);
                } else {
                    signUpText = buttonSignUp.getResources().getString(R.string.sign_up);
                }
            }
            // A null device kind counts as not Fire TV here, so sign-out stays visible for it.
            deviceKindNotFireTv = deviceKind != com.velbevan.karaoke.app.hardware.DeviceKind.FIRE_TV;
            if (deviceKindNotFireTv) {
                dirtyFlags |= 0x80000000L;
            } else {
                dirtyFlags |= 0x40000000L;
            }
        }

        int manageSubscriptionVisibility = 0;
        int signUpVisibility = 0;
        int subscribeVisibility = 0;
        boolean subscriptionLevelIsUniqueUser = false;
        // Email changes enter this block too, because the account text needs the unique-user flag.
        // The button visibilities are recomputed only on level changes (0x88).
        if ((dirtyFlags & 0xa8L) != 0) {
            if ((dirtyFlags & 0x88L) != 0) {
                boolean subscriptionLevelSubscribed = subscriptionLevel == com.velbevan.karaoke.app.data.account.SubscriptionLevel.SUBSCRIBED;
                boolean subscriptionLevelDemo = subscriptionLevel == com.velbevan.karaoke.app.data.account.SubscriptionLevel.DEMO;
                if (subscriptionLevelSubscribed) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
                if (subscriptionLevelDemo) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
                // SUBSCRIBED shows the manage button and DEMO shows the subscribe button. Any
                // other level, or null, hides both.
                manageSubscriptionVisibility = subscriptionLevelSubscribed ? android.view.View.VISIBLE : android.view.View.GONE;
                subscribeVisibility = subscriptionLevelDemo ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // A null level leaves isUniqueUser false, which later shows the sign-up button and the
            // accountless text.
            if (subscriptionLevel != null) {
                subscriptionLevelIsUniqueUser = subscriptionLevel.isUniqueUser;
            }
            if ((dirtyFlags & 0xa8L) != 0) {
                if (subscriptionLevelIsUniqueUser) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x88L) != 0) {
                if (subscriptionLevelIsUniqueUser) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }
            if ((dirtyFlags & 0x88L) != 0) {
                // For example, a level whose isUniqueUser is true hides sign-up, while false or a
                // null level shows it.
                signUpVisibility = subscriptionLevelIsUniqueUser ? android.view.View.GONE : android.view.View.VISIBLE;
            }
        }

        java.lang.String nicknameText = null;
        if ((dirtyFlags & 0x90L) != 0) {
            // Rebuilt only on a nickname change or a full pass (0x90), with the nickname as the
            // format argument.
            nicknameText = mboundView4.getResources().getString(R.string.main_account_nickname, nickname);
        }

        boolean offlineModeDurationNull = false;
        int offlineModeVisibility = 0;
        // Mask 0xc2 covers duration, remaining and full passes. Visibility uses the narrower 0xc0,
        // so a change to remaining alone updates the text and leaves visibility as it was.
        if ((dirtyFlags & 0xc2L) != 0) {
            offlineModeDurationNull = offlineModeDuration == null;
            if ((dirtyFlags & 0xc0L) != 0) {
                if (offlineModeDurationNull) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                if (offlineModeDurationNull) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0xc0L) != 0) {
                // A null duration hides the offline-mode view entirely, and any non-null duration
                // shows it.
                offlineModeVisibility = offlineModeDurationNull ? android.view.View.GONE : android.view.View.VISIBLE;
            }
        }

        java.lang.String subscriptionText = null;
        // In the non-null details branch, both expiration fields become format arguments of the
        // subscription string.
        if ((dirtyFlags & 0x100000L) != 0) {
            java.lang.String expirationDate = null;
            java.lang.String expirationDays = null;
            if (subscriptionDetails != null) {
                expirationDate = subscriptionDetails.expirationDate;
                expirationDays = subscriptionDetails.expirationDays;
            }
            subscriptionText = mboundView5.getResources().getString(R.string.main_account_subscription, expirationDate, expirationDays);
        }

        boolean offlineModeRemainingNull = false;
        // Remaining only matters when duration is non-null (branch 0x400000). It selects 0x2000000
        // for null remaining, which gives the full-duration text, or 0x1000000 for a number.
        if ((dirtyFlags & 0x400000L) != 0) {
            offlineModeRemainingNull = offlineModeRemaining == null;
            if (offlineModeRemainingNull) {
                dirtyFlags |= 0x2000000L;
            } else {
                dirtyFlags |= 0x1000000L;
            }
        }

        // On Fire TV, sign-out visibility depends on isUniqueUser. When only device kind changed,
        // the level block above was skipped, so the flag is read here again from the current
        // level.
        if ((dirtyFlags & 0x40000000L) != 0) {
            if (subscriptionLevel != null) {
                subscriptionLevelIsUniqueUser = subscriptionLevel.isUniqueUser;
            }
            if ((dirtyFlags & 0xa8L) != 0) {
                if (subscriptionLevelIsUniqueUser) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x88L) != 0) {
                if (subscriptionLevelIsUniqueUser) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }
        }

        // With details dirty, the null branch swaps in the no-subscription text, and otherwise the
        // formatted text stands. When details are clean the text is discarded, since mboundView5
        // is not written then.
        if ((dirtyFlags & 0x81L) != 0) {
            if (subscriptionDetailsNull) {
                subscriptionText = mboundView5.getResources().getString(R.string.main_account_no_subscription);
            }
        } else {
            subscriptionText = null;
        }

        int signOutVisibility = 0;
        if ((dirtyFlags & 0x8cL) != 0) {
            // Sign-out shows on every device kind but Fire TV. On Fire TV it shows only for a
            // level whose isUniqueUser is true, so Fire TV with a null level hides it.
            boolean signOutShown = deviceKindNotFireTv ? true : subscriptionLevelIsUniqueUser;
            if (signOutShown) {
                dirtyFlags |= 0x20000L;
            } else {
                dirtyFlags |= 0x10000L;
            }
            signOutVisibility = signOutShown ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        long offlineModeRemainingUnboxed = 0L;
        boolean offlineModeExpired = false;
        if ((dirtyFlags & 0x1000000L) != 0) {
            // In this branch remaining is non-null. A value of 0 selects the expired branch
            // (0x800), and anything else selects the partial branch (0x400).
            offlineModeRemainingUnboxed = ViewDataBinding.safeUnbox(offlineModeRemaining);
            offlineModeExpired = offlineModeRemainingUnboxed == 0L;
            if (offlineModeExpired) {
                dirtyFlags |= 0x800L;
            } else {
                dirtyFlags |= 0x400L;
            }
        }

        java.lang.String emailText = null;
        // Formatted only for unique users (branch 0x200), since everyone else sees the accountless
        // text instead.
        if ((dirtyFlags & 0x200L) != 0) {
            emailText = mboundView3.getResources().getString(R.string.main_account_email, email);
        }

        java.lang.String offlineModeDurationText = null;
        // Remaining is null here, so the text shows only the total duration as rendered by
        // OfflineModeDurationFormatter.
        if ((dirtyFlags & 0x2000000L) != 0) {
            java.lang.String formattedDuration = OfflineModeDurationFormatter.format(ViewDataBinding.safeUnbox(offlineModeDuration));
            offlineModeDurationText = mboundView6.getResources().getString(R.string.main_account_offline_mode_duration, formattedDuration);
        }

        long accountTextFlags = dirtyFlags & 0xa8L;
        // Unique users see their email, and everyone else, including a null level, sees the
        // accountless text. The result is null when neither level, email nor a full pass is dirty.
        java.lang.String accountText = accountTextFlags != 0
                ? subscriptionLevelIsUniqueUser ? emailText : mboundView3.getResources().getString(R.string.main_account_accountless)
                : null;

        java.lang.String offlineModePartialText = null;
        // For example, duration 10 and remaining 4 give the partial string with format(10) and
        // format(4) as its two arguments.
        if ((dirtyFlags & 0x400L) != 0) {
            java.lang.String formattedRemaining = OfflineModeDurationFormatter.format(offlineModeRemainingUnboxed);
            java.lang.String formattedDuration = OfflineModeDurationFormatter.format(ViewDataBinding.safeUnbox(offlineModeDuration));
            offlineModePartialText = mboundView6.getResources().getString(R.string.main_account_offline_mode_duration_partial, formattedDuration, formattedRemaining);
        }
        // Remaining 0 replaces the partial text with the expired string. Outside this branch the
        // partial text is cleared.
        if ((dirtyFlags & 0x1000000L) != 0) {
            if (offlineModeExpired) {
                offlineModePartialText = mboundView6.getResources().getString(R.string.main_account_offline_mode_expired);
            }
        } else {
            offlineModePartialText = null;
        }
        // With a non-null remaining, the partial or expired text replaces the full-duration text.
        // With remaining null, the full-duration text from above is kept, so duration 10 shows
        // format(10) alone.
        if ((dirtyFlags & 0x400000L) != 0) {
            if (!offlineModeRemainingNull) {
                offlineModeDurationText = offlineModePartialText;
            }
        } else {
            offlineModeDurationText = null;
        }

        long offlineModeTextFlags = dirtyFlags & 0xc2L;
        // A null duration gives null text, matching the GONE visibility set for the view.
        java.lang.String offlineModeText = offlineModeTextFlags != 0 && !offlineModeDurationNull ? offlineModeDurationText : null;

        // Each view is written only when its mask bits were dirty, so unchanged views keep their
        // current text and visibility.
        if ((dirtyFlags & 0x88L) != 0) {
            this.buttonManageSubscription.setVisibility(manageSubscriptionVisibility);
            this.buttonSignUp.setVisibility(signUpVisibility);
            this.buttonSubscribe.setVisibility(subscribeVisibility);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            TextViewBindingAdapter.setText(this.buttonSignUp, signUpText);
        }
        if (accountTextFlags != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, accountText);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, nicknameText);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, subscriptionText);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            this.mboundView6.setVisibility(offlineModeVisibility);
        }
        // mboundView6 gets its visibility and its text under separate checks, so a change to
        // remaining alone updates only the text.
        if (offlineModeTextFlags != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, offlineModeText);
        }
        if ((dirtyFlags & 0x8cL) != 0) {
            this.signOutButton.setVisibility(signOutVisibility);
        }
    }
}
