/*
 * Formats a reward-points string into a TextView and drives two included layouts, an empty-state
 * screen and a list widget, as child bindings. The setter stores the value, sets a dirty bit and
 * requests a rebind. executeBindings later reads and clears the bits under the object lock and
 * applies only the parts whose bits are set. A full invalidation uses its own bit and also
 * invalidates both children. Each pass ends by running the children's pending bindings, so parent
 * and children update together.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.shared.BR;
import com.velbevan.karaoke.shared.R;

public class UiAuthSubscriptionStoreBindingImpl extends UiAuthSubscriptionStoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are six binding slots: the view in slot 1 hosts the empty-state layout, which
        // lands in slot 4, and the view in slot 2 hosts the list widget, which lands in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"screen_shared_empty"},
            new int[] {4},
            new int[] {R.layout.screen_shared_empty});
        sIncludes.setIncludes(2, 
            new String[] {"widget_table_fragment_listview"},
            new int[] {5},
            new int[] {R.layout.widget_table_fragment_listview});
        // With no id map, every view here is found through binding tags in the layout rather than
        // by id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout container;
    private final com.velbevan.karaoke.shared.databinding.ScreenSharedEmptyBinding sharedEmptyBinding;
    @NonNull
    private final android.widget.TextView rewardPointsView;
    @NonNull
    private final com.velbevan.karaoke.shared.databinding.WidgetTableFragmentListviewBinding listBinding;

    public UiAuthSubscriptionStoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the six-slot array that the private
        // constructor casts by index, so these slots must match the include table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private UiAuthSubscriptionStoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.container = (android.widget.LinearLayout) bindings[2];
        this.container.setTag(null);
        this.rewardPointsView = (android.widget.TextView) bindings[3];
        this.rewardPointsView.setTag(null);
        this.sharedEmptyBinding = (com.velbevan.karaoke.shared.databinding.ScreenSharedEmptyBinding) bindings[4];
        // Registering the included binding as contained ties its rebind requests to this binding.
        setContainedBinding(this.sharedEmptyBinding);
        this.listBinding = (com.velbevan.karaoke.shared.databinding.WidgetTableFragmentListviewBinding) bindings[5];
        setContainedBinding(this.listBinding);
        this.subscriptionOptionsBinding.setTag(null);
        this.workingScreen.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x1 means rewardPoints changed and bit 0x2 means a full refresh; the constructor's
     * invalidateAll replaces the initial -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        sharedEmptyBinding.invalidateAll();
        listBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (sharedEmptyBinding.hasPendingBindings()) {
            return true;
        }
        if (listBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.rewardPoints == variableId) {
            setRewardPoints((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRewardPoints(@Nullable java.lang.String RewardPoints) {
        this.mRewardPoints = RewardPoints;
        synchronized(this) {
            // OR keeps bits already waiting, so two setter calls before a pass still lead to one
            // pass that handles both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.rewardPoints);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        sharedEmptyBinding.setLifecycleOwner(lifecycleOwner);
        listBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are copied and cleared together under the lock, so a setter that runs during
            // this pass leaves its bit set for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String rewardPoints = mRewardPoints;
        java.lang.String rewardPointsViewJavaLangObjectNullRewardPointsJavaLangComVelbevanKaraokeSharedRRStringAuth_subscription_store_rewardpoints_text = null;

        // Mask 0x3 covers a rewardPoints change or a full refresh: after setRewardPoints alone the
        // flags are 0x1, and 0x1 & 0x3 is non-zero, so the text is reformatted.
        if ((dirtyFlags & 0x3L) != 0) {

                    // read rewardPointsView.getResources().getString(R.string.auth_subscription_store_rewardpoints_text)
            rewardPointsViewJavaLangObjectNullRewardPointsJavaLangComVelbevanKaraokeSharedRRStringAuth_subscription_store_rewardpoints_text = java.lang.String.format(rewardPointsView.getResources().getString(R.string.auth_subscription_store_rewardpoints_text), rewardPoints);
        }
        // The caption is a fixed resource string, so it is set only on a full refresh; with flags
        // 0x1, 0x1 & 0x2 is zero and the caption is left alone.
        if ((dirtyFlags & 0x2L) != 0) {
            this.sharedEmptyBinding.setCaption(getRoot().getResources().getString(R.string.add_first_request_text));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rewardPointsView, rewardPointsViewJavaLangObjectNullRewardPointsJavaLangComVelbevanKaraokeSharedRRStringAuth_subscription_store_rewardpoints_text);
        }
        // Children run after their inputs are set, so a new caption is applied in this same pass.
        executeBindingsOn(sharedEmptyBinding);
        executeBindingsOn(listBinding);
    }
    /* flag mapping
        flag 0 (0x1L): rewardPoints
        flag 1 (0x2L): null
    flag mapping end*/
}
