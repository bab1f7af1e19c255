/*
 * Describes what choosing a drawer entry does, as a Type tag plus the class to open, in three
 * variants. A STACK_FRAGMENT entry hosts its fragment in a SingleFragmentActivity and a
 * STACK_ACTIVITY entry starts its activity class directly. A TOP_FRAGMENT entry only builds the
 * fragment instance and leaves placing it to the caller. Callers can switch on type to know which
 * subclass and method apply.
 */
package com.velbevan.karaoke.app.ui.main;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.velbevan.extensions.android.SingleFragmentActivity;

public class DrawerListActionData {

    public static class StackFragment extends Base {

        public StackFragment(Class<?> fragmentClass) {
            super(Type.STACK_FRAGMENT, fragmentClass);
        }

        public void performInContext(Context context) {
            context.startActivity(SingleFragmentActivity.createIntent(context, actionClass, null));
        }
    }

    public static class TopFragment extends Base {

        public TopFragment(Class<?> fragmentClass) {
            super(Type.TOP_FRAGMENT, fragmentClass);
        }

        public Fragment instantiateInContext(Context context) {
            // Fragment.instantiate builds the fragment from its class name through its public
            // no-argument constructor and passes no arguments bundle.
            return Fragment.instantiate(context, actionClass.getName());
        }
    }

    public static class StackActivity extends Base {

        public StackActivity(Class<?> activityClass) {
            super(Type.STACK_ACTIVITY, activityClass);
        }

        public void performInContext(Context context) {
            Intent intent = new Intent(context, actionClass);
            context.startActivity(intent);
        }
    }

    /**
     * Being private, Base cannot be named outside this class, so only the three public variants
     * carry an actionClass.
     */
    private static class Base extends DrawerListActionData {

        public final Class<?> actionClass;

        protected Base(Type type, Class<?> actionClass) {
            super(type);
            this.actionClass = actionClass;
        }
    }

    public enum Type {
        TOP_FRAGMENT,
        STACK_FRAGMENT,
        STACK_ACTIVITY
    }

    public final Type type;

    protected DrawerListActionData(Type type) {
        this.type = type;
    }
}
