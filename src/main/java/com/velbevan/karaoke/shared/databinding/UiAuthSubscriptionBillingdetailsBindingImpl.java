/*
 * Links a billing-details form to a BillingDetailsDataBinding model in both directions, so each of
 * eight included rows shows a caption and one string field of the model, and edits flow back. The
 * model is read in executeBindings, which takes a snapshot of mDirtyFlags, re-observes each
 * ObservableField and pushes its current value into the matching row. In the other direction, one
 * inverse listener per row writes the row's edited value back into the same field. setDetails, the
 * field-change callbacks and invalidateAll only set bits and request a rebind. The eight child row
 * bindings are invalidated, polled for pending work, given the lifecycle owner and executed
 * together with this binding.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.shared.BR;
import com.velbevan.karaoke.shared.R;

/**
 * Fills the views declared by UiAuthSubscriptionBillingdetailsBinding and keeps one model
 * reference, mDetails. That reference is read by both executeBindings and the inverse listeners.
 */
public class UiAuthSubscriptionBillingdetailsBindingImpl extends UiAuthSubscriptionBillingdetailsBinding  {

    /**
     * Describes the rows included in the layout. The container at binding index 2 holds eight
     * copies of the row layout, and their bindings take slots 3 to 10 of the 14-slot array built
     * by mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that have no binding expression to fixed slots in the bindings array. The
     * constructor then casts slots 11, 12 and 13 to the scroll view, spinner and button passed to
     * the superclass.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 14 must match the count passed to mapBindings: slot 0 is the root, slots 1 and
        // 2 are the frame and container, slots 3 to 10 are the rows and slots 11 to 13 are the
        // id-only views.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(2, 
            new String[] {"widget_billingdetails_row", "widget_billingdetails_row", "widget_billingdetails_row", "widget_billingdetails_row", "widget_billingdetails_row", "widget_billingdetails_row", "widget_billingdetails_row", "widget_billingdetails_row"},
            new int[] {3, 4, 5, 6, 7, 8, 9, 10},
            new int[] {R.layout.widget_billingdetails_row, R.layout.widget_billingdetails_row, R.layout.widget_billingdetails_row, R.layout.widget_billingdetails_row, R.layout.widget_billingdetails_row, R.layout.widget_billingdetails_row, R.layout.widget_billingdetails_row, R.layout.widget_billingdetails_row});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.working_screen, 11);
        sViewsWithIds.put(R.id.country_picker, 12);
        sViewsWithIds.put(R.id.proceed_button, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    /**
     * Slot 2, the LinearLayout that hosts the eight included rows.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * Row bound two-way to details.name; its caption and inverse listener are set in
     * executeBindings. The following seven rows follow the same pattern, in order, for
     * addressLine1, addressLine2, city, state, postalCode, phone and email.
     */
    @NonNull
    private final com.velbevan.karaoke.shared.databinding.WidgetBillingdetailsRowBinding mboundView21;
    @NonNull
    private final com.velbevan.karaoke.shared.databinding.WidgetBillingdetailsRowBinding mboundView22;
    @NonNull
    private final com.velbevan.karaoke.shared.databinding.WidgetBillingdetailsRowBinding mboundView23;
    @NonNull
    private final com.velbevan.karaoke.shared.databinding.WidgetBillingdetailsRowBinding mboundView24;
    @NonNull
    private final com.velbevan.karaoke.shared.databinding.WidgetBillingdetailsRowBinding mboundView25;
    @NonNull
    private final com.velbevan.karaoke.shared.databinding.WidgetBillingdetailsRowBinding mboundView26;
    @NonNull
    private final com.velbevan.karaoke.shared.databinding.WidgetBillingdetailsRowBinding mboundView27;
    @NonNull
    private final com.velbevan.karaoke.shared.databinding.WidgetBillingdetailsRowBinding mboundView28;
    // listeners
    private InverseBindingListener mOldEventValue1473104813;
    private InverseBindingListener mOldEventValue1757871190;
    private InverseBindingListener mOldEventValue876572189;
    private InverseBindingListener mOldEventValue1560700232;
    private InverseBindingListener mOldEventValue778469865;
    private InverseBindingListener mOldEventValue234091983;
    private InverseBindingListener mOldEventValue2082271235;
    private InverseBindingListener mOldEventValue56399340;
    // Inverse Binding Event Handlers
    private androidx.databinding.ViewDataBinding.PropertyChangedInverseListener mboundView21value = new androidx.databinding.ViewDataBinding.PropertyChangedInverseListener(BR.value) {
        @Override
        public void onChange() {
            // Inverse of details.name
            //         is details.name.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = mboundView21.getValue();
            // localize variables for thread safety
            // details.name
            androidx.databinding.ObservableField<java.lang.String> detailsBindingName = null;
            // details
            com.velbevan.karaoke.app.ui.auth.subscription.store.BillingDetailsDataBinding detailsBinding = mDetails;
            // details != null
            boolean detailsBindingJavaLangObjectNull = false;
            // details.name != null
            boolean detailsBindingNameJavaLangObjectNull = false;



            // mDetails is read once into a local variable so that both the null check and the
            // field read use the same object, even if setDetails replaces it in the middle.
            detailsBindingJavaLangObjectNull = (detailsBinding) != (null);
            if (detailsBindingJavaLangObjectNull) {


                // The field reference itself can be null. For example, if name is null on the
                // model, the inner check below fails and nothing is written.
                detailsBindingName = detailsBinding.name;

                detailsBindingNameJavaLangObjectNull = (detailsBindingName) != (null);
                if (detailsBindingNameJavaLangObjectNull) {




                    // If this set makes the field notify its observers, onChangeDetailsName marks
                    // bit 0x4 and the value is later pushed back into row 21 by executeBindings.
                    detailsBindingName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back as the name listener, taking row 22's value into details.addressLine1. The
     * null guards drop the edit in the same way.
     */
    private androidx.databinding.ViewDataBinding.PropertyChangedInverseListener mboundView22value = new androidx.databinding.ViewDataBinding.PropertyChangedInverseListener(BR.value) {
        @Override
        public void onChange() {
            // Inverse of details.addressLine1
            //         is details.addressLine1.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = mboundView22.getValue();
            // localize variables for thread safety
            // details.addressLine1
            androidx.databinding.ObservableField<java.lang.String> detailsBindingAddressLine1 = null;
            // details
            com.velbevan.karaoke.app.ui.auth.subscription.store.BillingDetailsDataBinding detailsBinding = mDetails;
            // details.addressLine1 != null
            boolean detailsBindingAddressLine1JavaLangObjectNull = false;
            // details != null
            boolean detailsBindingJavaLangObjectNull = false;



            detailsBindingJavaLangObjectNull = (detailsBinding) != (null);
            if (detailsBindingJavaLangObjectNull) {


                detailsBindingAddressLine1 = detailsBinding.addressLine1;

                detailsBindingAddressLine1JavaLangObjectNull = (detailsBindingAddressLine1) != (null);
                if (detailsBindingAddressLine1JavaLangObjectNull) {




                    detailsBindingAddressLine1.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes row 23's edited value into details.addressLine2, and only when both the model and
     * that field are non-null.
     */
    private androidx.databinding.ViewDataBinding.PropertyChangedInverseListener mboundView23value = new androidx.databinding.ViewDataBinding.PropertyChangedInverseListener(BR.value) {
        @Override
        public void onChange() {
            // Inverse of details.addressLine2
            //         is details.addressLine2.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = mboundView23.getValue();
            // localize variables for thread safety
            // details.addressLine2
            androidx.databinding.ObservableField<java.lang.String> detailsBindingAddressLine2 = null;
            // details
            com.velbevan.karaoke.app.ui.auth.subscription.store.BillingDetailsDataBinding detailsBinding = mDetails;
            // details != null
            boolean detailsBindingJavaLangObjectNull = false;
            // details.addressLine2 != null
            boolean detailsBindingAddressLine2JavaLangObjectNull = false;



            detailsBindingJavaLangObjectNull = (detailsBinding) != (null);
            if (detailsBindingJavaLangObjectNull) {


                detailsBindingAddressLine2 = detailsBinding.addressLine2;

                detailsBindingAddressLine2JavaLangObjectNull = (detailsBindingAddressLine2) != (null);
                if (detailsBindingAddressLine2JavaLangObjectNull) {




                    detailsBindingAddressLine2.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes row 24's edited value into details.city, and only when both the model and that field
     * are non-null.
     */
    private androidx.databinding.ViewDataBinding.PropertyChangedInverseListener mboundView24value = new androidx.databinding.ViewDataBinding.PropertyChangedInverseListener(BR.value) {
        @Override
        public void onChange() {
            // Inverse of details.city
            //         is details.city.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = mboundView24.getValue();
            // localize variables for thread safety
            // details
            com.velbevan.karaoke.app.ui.auth.subscription.store.BillingDetailsDataBinding detailsBinding = mDetails;
            // details != null
            boolean detailsBindingJavaLangObjectNull = false;
            // details.city != null
            boolean detailsBindingCityJavaLangObjectNull = false;
            // details.city
            androidx.databinding.ObservableField<java.lang.String> detailsBindingCity = null;



            detailsBindingJavaLangObjectNull = (detailsBinding) != (null);
            if (detailsBindingJavaLangObjectNull) {


                detailsBindingCity = detailsBinding.city;

                detailsBindingCityJavaLangObjectNull = (detailsBindingCity) != (null);
                if (detailsBindingCityJavaLangObjectNull) {




                    detailsBindingCity.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes row 25's edited value into details.state, and only when both the model and that field
     * are non-null.
     */
    private androidx.databinding.ViewDataBinding.PropertyChangedInverseListener mboundView25value = new androidx.databinding.ViewDataBinding.PropertyChangedInverseListener(BR.value) {
        @Override
        public void onChange() {
            // Inverse of details.state
            //         is details.state.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = mboundView25.getValue();
            // localize variables for thread safety
            // details
            com.velbevan.karaoke.app.ui.auth.subscription.store.BillingDetailsDataBinding detailsBinding = mDetails;
            // details != null
            boolean detailsBindingJavaLangObjectNull = false;
            // details.state != null
            boolean detailsBindingStateJavaLangObjectNull = false;
            // details.state
            androidx.databinding.ObservableField<java.lang.String> detailsBindingState = null;



            detailsBindingJavaLangObjectNull = (detailsBinding) != (null);
            if (detailsBindingJavaLangObjectNull) {


                detailsBindingState = detailsBinding.state;

                detailsBindingStateJavaLangObjectNull = (detailsBindingState) != (null);
                if (detailsBindingStateJavaLangObjectNull) {




                    detailsBindingState.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes row 26's edited value into details.postalCode, and only when both the model and that
     * field are non-null.
     */
    private androidx.databinding.ViewDataBinding.PropertyChangedInverseListener mboundView26value = new androidx.databinding.ViewDataBinding.PropertyChangedInverseListener(BR.value) {
        @Override
        public void onChange() {
            // Inverse of details.postalCode
            //         is details.postalCode.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = mboundView26.getValue();
            // localize variables for thread safety
            // details
            com.velbevan.karaoke.app.ui.auth.subscription.store.BillingDetailsDataBinding detailsBinding = mDetails;
            // details != null
            boolean detailsBindingJavaLangObjectNull = false;
            // details.postalCode != null
            boolean detailsBindingPostalCodeJavaLangObjectNull = false;
            // details.postalCode
            androidx.databinding.ObservableField<java.lang.String> detailsBindingPostalCode = null;



            detailsBindingJavaLangObjectNull = (detailsBinding) != (null);
            if (detailsBindingJavaLangObjectNull) {


                detailsBindingPostalCode = detailsBinding.postalCode;

                detailsBindingPostalCodeJavaLangObjectNull = (detailsBindingPostalCode) != (null);
                if (detailsBindingPostalCodeJavaLangObjectNull) {




                    detailsBindingPostalCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes row 27's edited value into details.phone, and only when both the model and that field
     * are non-null.
     */
    private androidx.databinding.ViewDataBinding.PropertyChangedInverseListener mboundView27value = new androidx.databinding.ViewDataBinding.PropertyChangedInverseListener(BR.value) {
        @Override
        public void onChange() {
            // Inverse of details.phone
            //         is details.phone.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = mboundView27.getValue();
            // localize variables for thread safety
            // details != null
            boolean detailsBindingJavaLangObjectNull = false;
            // details.phone != null
            boolean detailsBindingPhoneJavaLangObjectNull = false;
            // details
            com.velbevan.karaoke.app.ui.auth.subscription.store.BillingDetailsDataBinding detailsBinding = mDetails;
            // details.phone
            androidx.databinding.ObservableField<java.lang.String> detailsBindingPhone = null;



            detailsBindingJavaLangObjectNull = (detailsBinding) != (null);
            if (detailsBindingJavaLangObjectNull) {


                detailsBindingPhone = detailsBinding.phone;

                detailsBindingPhoneJavaLangObjectNull = (detailsBindingPhone) != (null);
                if (detailsBindingPhoneJavaLangObjectNull) {




                    detailsBindingPhone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes row 28's edited value into details.email, and only when both the model and that field
     * are non-null.
     */
    private androidx.databinding.ViewDataBinding.PropertyChangedInverseListener mboundView28value = new androidx.databinding.ViewDataBinding.PropertyChangedInverseListener(BR.value) {
        @Override
        public void onChange() {
            // Inverse of details.email
            //         is details.email.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = mboundView28.getValue();
            // localize variables for thread safety
            // details.email != null
            boolean detailsBindingEmailJavaLangObjectNull = false;
            // details != null
            boolean detailsBindingJavaLangObjectNull = false;
            // details.email
            androidx.databinding.ObservableField<java.lang.String> detailsBindingEmail = null;
            // details
            com.velbevan.karaoke.app.ui.auth.subscription.store.BillingDetailsDataBinding detailsBinding = mDetails;



            detailsBindingJavaLangObjectNull = (detailsBinding) != (null);
            if (detailsBindingJavaLangObjectNull) {


                detailsBindingEmail = detailsBinding.email;

                detailsBindingEmailJavaLangObjectNull = (detailsBindingEmail) != (null);
                if (detailsBindingEmailJavaLangObjectNull) {




                    detailsBindingEmail.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated tree under root and fills a 14-slot array from the layout
     * tags, sIncludes and sViewsWithIds. The private constructor then takes that array.
     */
    public UiAuthSubscriptionBillingdetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private UiAuthSubscriptionBillingdetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 8 reserves observer slots 0 to 7, one per ObservableField; onFieldChange and
        // updateRegistration use the same slot numbers. Slot 0 of the array, the root
        // LinearLayout, becomes billingDetailsBinding.
        super(bindingComponent, root, 8
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Spinner) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.ScrollView) bindings[11]
            );
        // Tags were used only to locate views during mapping, so they are cleared once each view
        // has been assigned.
        this.billingDetailsBinding.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.velbevan.karaoke.shared.databinding.WidgetBillingdetailsRowBinding) bindings[3];
        // Registers each row as a child of this binding, so that the child is driven from here
        // rather than on its own.
        setContainedBinding(this.mboundView21);
        this.mboundView22 = (com.velbevan.karaoke.shared.databinding.WidgetBillingdetailsRowBinding) bindings[4];
        setContainedBinding(this.mboundView22);
        this.mboundView23 = (com.velbevan.karaoke.shared.databinding.WidgetBillingdetailsRowBinding) bindings[5];
        setContainedBinding(this.mboundView23);
        this.mboundView24 = (com.velbevan.karaoke.shared.databinding.WidgetBillingdetailsRowBinding) bindings[6];
        setContainedBinding(this.mboundView24);
        this.mboundView25 = (com.velbevan.karaoke.shared.databinding.WidgetBillingdetailsRowBinding) bindings[7];
        setContainedBinding(this.mboundView25);
        this.mboundView26 = (com.velbevan.karaoke.shared.databinding.WidgetBillingdetailsRowBinding) bindings[8];
        setContainedBinding(this.mboundView26);
        this.mboundView27 = (com.velbevan.karaoke.shared.databinding.WidgetBillingdetailsRowBinding) bindings[9];
        setContainedBinding(this.mboundView27);
        this.mboundView28 = (com.velbevan.karaoke.shared.databinding.WidgetBillingdetailsRowBinding) bindings[10];
        setContainedBinding(this.mboundView28);
        // Tags the root with this binding, so a later bind on the same view can find it.
        setRootTag(root);
        // Guarantees that the first executeBindings pass sets the captions and listeners and fills
        // every row.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than ORed. 0x200 alone is enough because it is
                // part of every mask tested in executeBindings; for example, 0x200 & 0x304 is
                // nonzero, so the name row is refreshed.
                mDirtyFlags = 0x200L;
        }
        // Children keep their own dirty state, so each one is invalidated as well as this binding.
        mboundView21.invalidateAll();
        mboundView22.invalidateAll();
        mboundView23.invalidateAll();
        mboundView24.invalidateAll();
        mboundView25.invalidateAll();
        mboundView26.invalidateAll();
        mboundView27.invalidateAll();
        mboundView28.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags are read under the lock. The child checks that follow call
        // into the children and stop at the first one with pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView22.hasPendingBindings()) {
            return true;
        }
        if (mboundView23.hasPendingBindings()) {
            return true;
        }
        if (mboundView24.hasPendingBindings()) {
            return true;
        }
        if (mboundView25.hasPendingBindings()) {
            return true;
        }
        if (mboundView26.hasPendingBindings()) {
            return true;
        }
        if (mboundView27.hasPendingBindings()) {
            return true;
        }
        if (mboundView28.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only BR.details is recognised. Any other id returns false and leaves the state unchanged,
     * and a value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.details == variableId) {
            setDetails((com.velbevan.karaoke.app.ui.auth.subscription.store.BillingDetailsDataBinding) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDetails(@Nullable com.velbevan.karaoke.app.ui.auth.subscription.store.BillingDetailsDataBinding Details) {
        // The reference is stored before the bit is set, so a pass triggered by the bit always
        // sees the new model.
        this.mDetails = Details;
        synchronized(this) {
            // Bit 0x100 is part of all eight field masks. Changing the model therefore re-reads
            // and re-observes every field and refreshes every row.
            mDirtyFlags |= 0x100L;
        }
        // Notifies observers of this binding that the details property changed, and then schedules
        // the pass that applies the change.
        notifyPropertyChanged(BR.details);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed to each row so their own bindings follow the same lifecycle as this
        // one.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
        mboundView22.setLifecycleOwner(lifecycleOwner);
        mboundView23.setLifecycleOwner(lifecycleOwner);
        mboundView24.setLifecycleOwner(lifecycleOwner);
        mboundView25.setLifecycleOwner(lifecycleOwner);
        mboundView26.setLifecycleOwner(lifecycleOwner);
        mboundView27.setLifecycleOwner(lifecycleOwner);
        mboundView28.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observed field changes. localFieldId is the slot given to updateRegistration:
     * 0 phone, 1 state, 2 name, 3 postalCode, 4 email, 5 addressLine1, 6 city, 7 addressLine2. An
     * unknown slot returns false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDetailsPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDetailsState((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDetailsName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDetailsPostalCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeDetailsEmail((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeDetailsAddressLine1((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeDetailsCity((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeDetailsAddressLine2((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-value change (BR._all) sets bit 0x1 and returns true, which makes the base
     * class request a rebind. Any other fieldId is ignored.
     */
    private boolean onChangeDetailsPhone(androidx.databinding.ObservableField<java.lang.String> DetailsPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the phone callback, for state and bit 0x2.
     */
    private boolean onChangeDetailsState(androidx.databinding.ObservableField<java.lang.String> DetailsState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the phone callback, for name and bit 0x4.
     */
    private boolean onChangeDetailsName(androidx.databinding.ObservableField<java.lang.String> DetailsName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the phone callback, for postalCode and bit 0x8.
     */
    private boolean onChangeDetailsPostalCode(androidx.databinding.ObservableField<java.lang.String> DetailsPostalCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the phone callback, for email and bit 0x10.
     */
    private boolean onChangeDetailsEmail(androidx.databinding.ObservableField<java.lang.String> DetailsEmail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the phone callback, for addressLine1 and bit 0x20.
     */
    private boolean onChangeDetailsAddressLine1(androidx.databinding.ObservableField<java.lang.String> DetailsAddressLine1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the phone callback, for city and bit 0x40.
     */
    private boolean onChangeDetailsCity(androidx.databinding.ObservableField<java.lang.String> DetailsCity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the phone callback, for addressLine2 and bit 0x80.
     */
    private boolean onChangeDetailsAddressLine2(androidx.databinding.ObservableField<java.lang.String> DetailsAddressLine2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one refresh pass. It reads only the fields whose mask matches the snapshot, sets
     * captions and listeners when bit 0x200 is present, pushes values into rows, and then runs
     * each child's own pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared in one locked step. Any change that arrives during the
        // pass sets new bits, and those are handled in the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> detailsPhone = null;
        androidx.databinding.ObservableField<java.lang.String> detailsState = null;
        androidx.databinding.ObservableField<java.lang.String> detailsName = null;
        java.lang.String detailsAddressLine2Value = null;
        java.lang.String detailsAddressLine1Value = null;
        androidx.databinding.ObservableField<java.lang.String> detailsAddressLine1 = null;
        androidx.databinding.ObservableField<java.lang.String> detailsAddressLine2 = null;
        java.lang.String detailsCityValue = null;
        androidx.databinding.ObservableField<java.lang.String> detailsCity = null;
        androidx.databinding.ObservableField<java.lang.String> detailsPostalCode = null;
        java.lang.String detailsStateValue = null;
        androidx.databinding.ObservableField<java.lang.String> detailsEmail = null;
        java.lang.String detailsPostalCodeValue = null;
        com.velbevan.karaoke.app.ui.auth.subscription.store.BillingDetailsDataBinding details = mDetails;
        java.lang.String detailsPhoneValue = null;
        java.lang.String detailsNameValue = null;
        java.lang.String detailsEmailValue = null;

        // 0x3ff covers all ten bits in use: the eight fields, the model (0x100) and the initial
        // pass (0x200).
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Mask 0x301 is the phone bit 0x1 plus the model bit 0x100 and the initial bit 0x200.
            // Each of the following blocks uses its own field bit combined with 0x300 in the same
            // way.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (details != null) {
                        // read details.phone
                        detailsPhone = details.phone;
                    }
                    // This runs even when the field is null. With null, observer slot 0 is
                    // cleared, and when the model is replaced the observer moves to the new
                    // object's field.
                    updateRegistration(0, detailsPhone);


                    // A null field leaves the value null, so the phone row is given null rather
                    // than keeping its old text.
                    if (detailsPhone != null) {
                        // read details.phone.get()
                        detailsPhoneValue = detailsPhone.get();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (details != null) {
                        // read details.state
                        detailsState = details.state;
                    }
                    // Re-points observer slot 1 at the current state field, or clears it if there
                    // is none.
                    updateRegistration(1, detailsState);


                    if (detailsState != null) {
                        // read details.state.get()
                        detailsStateValue = detailsState.get();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (details != null) {
                        // read details.name
                        detailsName = details.name;
                    }
                    // Re-points observer slot 2 at the current name field, or clears it if there
                    // is none.
                    updateRegistration(2, detailsName);


                    if (detailsName != null) {
                        // read details.name.get()
                        detailsNameValue = detailsName.get();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (details != null) {
                        // read details.postalCode
                        detailsPostalCode = details.postalCode;
                    }
                    // Re-points observer slot 3 at the current postalCode field, or clears it if
                    // there is none.
                    updateRegistration(3, detailsPostalCode);


                    if (detailsPostalCode != null) {
                        // read details.postalCode.get()
                        detailsPostalCodeValue = detailsPostalCode.get();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (details != null) {
                        // read details.email
                        detailsEmail = details.email;
                    }
                    // Re-points observer slot 4 at the current email field, or clears it if there
                    // is none.
                    updateRegistration(4, detailsEmail);


                    if (detailsEmail != null) {
                        // read details.email.get()
                        detailsEmailValue = detailsEmail.get();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (details != null) {
                        // read details.addressLine1
                        detailsAddressLine1 = details.addressLine1;
                    }
                    // Re-points observer slot 5 at the current addressLine1 field, or clears it if
                    // there is none.
                    updateRegistration(5, detailsAddressLine1);


                    if (detailsAddressLine1 != null) {
                        // read details.addressLine1.get()
                        detailsAddressLine1Value = detailsAddressLine1.get();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (details != null) {
                        // read details.city
                        detailsCity = details.city;
                    }
                    // Re-points observer slot 6 at the current city field, or clears it if there
                    // is none.
                    updateRegistration(6, detailsCity);


                    if (detailsCity != null) {
                        // read details.city.get()
                        detailsCityValue = detailsCity.get();
                    }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    if (details != null) {
                        // read details.addressLine2
                        detailsAddressLine2 = details.addressLine2;
                    }
                    // Re-points observer slot 7 at the current addressLine2 field, or clears it if
                    // there is none.
                    updateRegistration(7, detailsAddressLine2);


                    if (detailsAddressLine2 != null) {
                        // read details.addressLine2.get()
                        detailsAddressLine2Value = detailsAddressLine2.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x200L) != 0) {

            // Captions come from string resources and are set only in a pass that carries bit
            // 0x200, such as the first pass after invalidateAll.
            this.mboundView21.setCaption(this.getRoot().getResources().getString(R.string.auth_subscription_billingdetails_name_caption));
            // Detaches the listener stored in the old field, which is null on the first pass, and
            // attaches this row's inverse listener for its value.
            ViewDataBinding.setBindingInverseListener(this.mboundView21, mOldEventValue1473104813, mboundView21value);
            this.mboundView22.setCaption(this.getRoot().getResources().getString(R.string.auth_subscription_billingdetails_address1_caption));
            ViewDataBinding.setBindingInverseListener(this.mboundView22, mOldEventValue1757871190, mboundView22value);
            this.mboundView23.setCaption(this.getRoot().getResources().getString(R.string.auth_subscription_billingdetails_address2_caption));
            ViewDataBinding.setBindingInverseListener(this.mboundView23, mOldEventValue876572189, mboundView23value);
            this.mboundView24.setCaption(this.getRoot().getResources().getString(R.string.auth_subscription_billingdetails_city_caption));
            ViewDataBinding.setBindingInverseListener(this.mboundView24, mOldEventValue1560700232, mboundView24value);
            this.mboundView25.setCaption(this.getRoot().getResources().getString(R.string.auth_subscription_billingdetails_state_caption));
            ViewDataBinding.setBindingInverseListener(this.mboundView25, mOldEventValue778469865, mboundView25value);
            this.mboundView26.setCaption(this.getRoot().getResources().getString(R.string.auth_subscription_billingdetails_postalcode_caption));
            ViewDataBinding.setBindingInverseListener(this.mboundView26, mOldEventValue234091983, mboundView26value);
            this.mboundView27.setCaption(this.getRoot().getResources().getString(R.string.auth_subscription_billingdetails_phone_caption));
            ViewDataBinding.setBindingInverseListener(this.mboundView27, mOldEventValue2082271235, mboundView27value);
            this.mboundView28.setCaption(this.getRoot().getResources().getString(R.string.auth_subscription_billingdetails_email_caption));
            ViewDataBinding.setBindingInverseListener(this.mboundView28, mOldEventValue56399340, mboundView28value);
        }
        // The rows are updated in layout order, each under the same mask that was used to read its
        // field. For example, a snapshot of 0x4 updates only row 21, with the current name.
        if ((dirtyFlags & 0x304L) != 0) {

            this.mboundView21.setValue(detailsNameValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            this.mboundView22.setValue(detailsAddressLine1Value);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            this.mboundView23.setValue(detailsAddressLine2Value);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            this.mboundView24.setValue(detailsCityValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            this.mboundView25.setValue(detailsStateValue);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            this.mboundView26.setValue(detailsPostalCodeValue);
        }
        // The phone row is row 27, but it is driven by flag 0x1, the same as slot 0 in the
        // observer mapping.
        if ((dirtyFlags & 0x301L) != 0) {

            this.mboundView27.setValue(detailsPhoneValue);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            this.mboundView28.setValue(detailsEmailValue);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // Recording the installed listeners means a later pass with bit 0x200 detaches these
            // before attaching them again.
            mOldEventValue1473104813 = this.mboundView21value;
            mOldEventValue1757871190 = this.mboundView22value;
            mOldEventValue876572189 = this.mboundView23value;
            mOldEventValue1560700232 = this.mboundView24value;
            mOldEventValue778469865 = this.mboundView25value;
            mOldEventValue234091983 = this.mboundView26value;
            mOldEventValue2082271235 = this.mboundView27value;
            mOldEventValue56399340 = this.mboundView28value;
        }
        // Each child's pending work is applied within this pass. This is how the captions and
        // values set above reach the row views.
        ViewDataBinding.executeBindingsOn(mboundView21);
        ViewDataBinding.executeBindingsOn(mboundView22);
        ViewDataBinding.executeBindingsOn(mboundView23);
        ViewDataBinding.executeBindingsOn(mboundView24);
        ViewDataBinding.executeBindingsOn(mboundView25);
        ViewDataBinding.executeBindingsOn(mboundView26);
        ViewDataBinding.executeBindingsOn(mboundView27);
        ViewDataBinding.executeBindingsOn(mboundView28);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): details.phone
        flag 1 (0x2L): details.state
        flag 2 (0x4L): details.name
        flag 3 (0x8L): details.postalCode
        flag 4 (0x10L): details.email
        flag 5 (0x20L): details.addressLine1
        flag 6 (0x40L): details.city
        flag 7 (0x80L): details.addressLine2
        flag 8 (0x100L): details
        flag 9 (0x200L): null
    flag mapping end*/
}
