/*
 * Abstract binding for one subscription-management description row: it keeps the root LinearLayout
 * and one bindable data value, whose heading and description the concrete subclass writes into two
 * text views.
 */
package com.velbevan.karaoke.shared.app.ui.shared.subscription;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.app.data.subscription.SubscriptionManagementDescriptionData;

/**
 * One subscription management description: its heading and its text.
 */
public abstract class SubscriptionManagementOptionsDescriptionListItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout subscriptionManagementOptionsDescriptionListitemBinding;

  /**
   * Null is allowed. Both text views are then emptied on the next pass.
   */
  @Bindable
  protected SubscriptionManagementDescriptionData mData;

  /**
   * The root arrives already mapped by the concrete constructor.
   */
  protected SubscriptionManagementOptionsDescriptionListItemBinding(Object _bindingComponent,
      View _root, int _localFieldCount,
      LinearLayout subscriptionManagementOptionsDescriptionListitemBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subscriptionManagementOptionsDescriptionListitemBinding = subscriptionManagementOptionsDescriptionListitemBinding;
  }

  public abstract void setData(@Nullable SubscriptionManagementDescriptionData data);
}
