/*
 * Typed binding for the ui_main_account layout. It exposes the layout's buttons, container and
 * scroll view as final fields and holds seven bindable values: device kind, subscription level and
 * details, email, nickname, and offline-mode remaining and duration. The setters are abstract, so
 * a concrete subclass stores each value, while the getters here only read the stored field. Static
 * inflate overloads build a new view tree from the layout, and bind wraps a view already inflated
 * from it; the overloads without a component pass DataBindingUtil's default component.
 */
package com.velbevan.karaoke.shared.app.ui.main.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.app.data.account.SubscriptionDetails;
import com.velbevan.karaoke.app.data.account.SubscriptionLevel;
import com.velbevan.karaoke.app.hardware.DeviceKind;
import com.velbevan.karaoke.shared.R;

public abstract class AccountBinding extends ViewDataBinding {
  /**
   * These view references are set once in the constructor and never reassigned.
   */
  @NonNull
  public final LinearLayout accountBindings;

  @NonNull
  public final Button buttonManageSubscription;

  @NonNull
  public final Button buttonSignUp;

  @NonNull
  public final Button buttonSubscribe;

  @NonNull
  public final Button changeAvatarButton;

  @NonNull
  public final Button changeNicknameButton;

  @NonNull
  public final Button changePasswordButton;

  @NonNull
  public final Button privacypolicyButton;

  @NonNull
  public final Button signOutButton;

  @NonNull
  public final Button tosButton;

  @NonNull
  public final ScrollView workingScreen;

  /**
   * The m-prefixed fields are not written anywhere in this class; the getters return them as
   * stored, and each may be null.
   */
  @Bindable
  protected DeviceKind mDeviceKind;

  @Bindable
  protected SubscriptionLevel mSubscriptionLevel;

  @Bindable
  protected String mEmail;

  @Bindable
  protected String mNickname;

  @Bindable
  protected SubscriptionDetails mSubscriptionDetails;

  /**
   * A boxed Long lets null mean no value, where a primitive long would default to 0.
   */
  @Bindable
  protected Long mOfflineModeRemaining;

  @Bindable
  protected Long mOfflineModeDuration;

  protected AccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout accountBindings, Button buttonManageSubscription, Button buttonSignUp,
      Button buttonSubscribe, Button changeAvatarButton, Button changeNicknameButton,
      Button changePasswordButton, Button privacypolicyButton, Button signOutButton,
      Button tosButton, ScrollView workingScreen) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountBindings = accountBindings;
    this.buttonManageSubscription = buttonManageSubscription;
    this.buttonSignUp = buttonSignUp;
    this.buttonSubscribe = buttonSubscribe;
    this.changeAvatarButton = changeAvatarButton;
    this.changeNicknameButton = changeNicknameButton;
    this.changePasswordButton = changePasswordButton;
    this.privacypolicyButton = privacypolicyButton;
    this.signOutButton = signOutButton;
    this.tosButton = tosButton;
    this.workingScreen = workingScreen;
  }

  /**
   * Storing into mDeviceKind is left to the subclass, and getDeviceKind returns whatever it
   * stored.
   */
  public abstract void setDeviceKind(@Nullable DeviceKind deviceKind);

  @Nullable
  public DeviceKind getDeviceKind() {
    return mDeviceKind;
  }

  public abstract void setSubscriptionLevel(@Nullable SubscriptionLevel subscriptionLevel);

  @Nullable
  public SubscriptionLevel getSubscriptionLevel() {
    return mSubscriptionLevel;
  }

  public abstract void setEmail(@Nullable String email);

  @Nullable
  public String getEmail() {
    return mEmail;
  }

  public abstract void setNickname(@Nullable String nickname);

  @Nullable
  public String getNickname() {
    return mNickname;
  }

  public abstract void setSubscriptionDetails(@Nullable SubscriptionDetails subscriptionDetails);

  @Nullable
  public SubscriptionDetails getSubscriptionDetails() {
    return mSubscriptionDetails;
  }

  public abstract void setOfflineModeRemaining(@Nullable Long offlineModeRemaining);

  @Nullable
  public Long getOfflineModeRemaining() {
    return mOfflineModeRemaining;
  }

  public abstract void setOfflineModeDuration(@Nullable Long offlineModeDuration);

  @Nullable
  public Long getOfflineModeDuration() {
    return mOfflineModeDuration;
  }

  @NonNull
  public static AccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return ViewDataBinding.<AccountBinding>inflateInternal(inflater, R.layout.ui_main_account, root, attachToRoot, component);
  }

  @NonNull
  public static AccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No root is given, so the view gets no layout parameters from a parent and is not attached to
    // one.
    return ViewDataBinding.<AccountBinding>inflateInternal(inflater, R.layout.ui_main_account, null, false, component);
  }

  public static AccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from ui_main_account.
    return (AccountBinding)bind(component, view, R.layout.ui_main_account);
  }
}
