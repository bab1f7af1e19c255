/*
 * Abstract binding for one subscription-management action row: it keeps the root LinearLayout and
 * two bindable values, the action data and a click listener, which the concrete subclass applies
 * to the row's button.
 */
package com.velbevan.karaoke.shared.app.ui.shared.subscription;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.app.data.subscription.SubscriptionManagementActionData;

/**
 * One subscription management action: a button showing the action's caption.
 */
public abstract class SubscriptionManagementOptionsActionListItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout subscriptionManagementOptionsActionListitemBinding;

  /**
   * The data's caption becomes the button text. Null data empties it.
   */
  @Bindable
  protected SubscriptionManagementActionData mData;

  /**
   * Null removes the click listener from the button.
   */
  @Bindable
  protected View.OnClickListener mButtonClickListener;

  protected SubscriptionManagementOptionsActionListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout subscriptionManagementOptionsActionListitemBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subscriptionManagementOptionsActionListitemBinding = subscriptionManagementOptionsActionListitemBinding;
  }

  public abstract void setData(@Nullable SubscriptionManagementActionData data);

  public abstract void setButtonClickListener(@Nullable View.OnClickListener buttonClickListener);
}
