/*
 * Abstract binding for R.layout.databinding holding one bindable value; the inflate and bind
 * overloads without a component fill in DataBindingUtil's default component and delegate to
 * ViewDataBinding.
 */
package llc.dalistudio.extensions.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import llc.dalistudio.extensions.android.R;

public abstract class DatabindingBinding extends ViewDataBinding{
  @Bindable
  protected Object mValue;
  protected DatabindingBinding(Object _bindingComponent, View _root, int _localFieldCount
  ) {
    super(_bindingComponent, _root, _localFieldCount
    );
  }
  /**
   * Subclasses store the argument in mValue; the name matches the layout variable, so setVariable
   * can route to it.
   */
  public abstract void setValue(@Nullable Object Value);

  public Object getValue() {
    return mValue;
  }

  @NonNull
  public static DatabindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static DatabindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attachToParent false inflates the layout as a detached root view.
    return ViewDataBinding.<DatabindingBinding>inflateInternal(inflater, R.layout.databinding, null, false, bindingComponent);
  }

  @NonNull
  public static DatabindingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static DatabindingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    // With attachToParent true, the inflated layout is added to parent; with false, parent
    // supplies only layout parameters.
    return ViewDataBinding.<DatabindingBinding>inflateInternal(inflater, R.layout.databinding, parent, attachToParent, bindingComponent);
  }

  @NonNull
  public static DatabindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static DatabindingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // bind checks the view against R.layout.databinding, and the cast relies on that layout's
    // binding class extending this one.
    return (DatabindingBinding)bind(bindingComponent, view, R.layout.databinding);
  }
}
