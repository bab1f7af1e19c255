/*
 * Declares the template and value strings for one description line in a recordings list item,
 * together with static entry points that inflate or bind that layout. The overloads without a
 * component argument forward DataBindingUtil's default component to their deprecated twins. Those
 * twins ask ViewDataBinding to inflate or bind by this layout's id. The setters are abstract, so
 * the subclass decides how template and value become the shown text, while the getters return the
 * stored fields.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.shared.R;

public abstract class WidgetMainRecordingsListitemDescriptionItemBinding extends ViewDataBinding {
  @Nullable
  @Bindable
  protected String mTemplate;

  @Nullable
  @Bindable
  protected String mValue;

  /**
   * The local field count is passed straight to ViewDataBinding, which uses it to size its
   * tracking of observable fields.
   */
  protected WidgetMainRecordingsListitemDescriptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setTemplate(@Nullable String template);

  @Nullable
  public String getTemplate() {
    return mTemplate;
  }

  public abstract void setValue(@Nullable String value);

  @Nullable
  public String getValue() {
    return mValue;
  }

  @NonNull
  public static WidgetMainRecordingsListitemDescriptionItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetMainRecordingsListitemDescriptionItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the inflated view stays
    // unattached.
    return ViewDataBinding.<WidgetMainRecordingsListitemDescriptionItemBinding>inflateInternal(inflater, R.layout.widget_main_recordings_listitem_description_item, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetMainRecordingsListitemDescriptionItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetMainRecordingsListitemDescriptionItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the view gets no container layout parameters and is not attached
    // anywhere.
    return ViewDataBinding.<WidgetMainRecordingsListitemDescriptionItemBinding>inflateInternal(inflater, R.layout.widget_main_recordings_listitem_description_item, null, false, component);
  }

  @NonNull
  public static WidgetMainRecordingsListitemDescriptionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetMainRecordingsListitemDescriptionItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding picks the binding from the layout id, and the cast narrows the result to
    // this type.
    return (WidgetMainRecordingsListitemDescriptionItemBinding)bind(component, view, R.layout.widget_main_recordings_listitem_description_item);
  }
}
