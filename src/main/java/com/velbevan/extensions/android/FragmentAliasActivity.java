package com.velbevan.extensions.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.velbevan.karaoke.shared.R;

/**
 * Common class to wrap single Fragment and expose it via Activity UI.
 */
public abstract class FragmentAliasActivity extends FragmentWrapperActivity {
    /**
     * Creates the UI view for the activity. In this implementation "ui_shared_singlefragmentactivity" layout will be used.
     *
     * @param inflater The inflater to use for creating the UI.
     * @param container The container to attach the UI to (but not attached).
     * @param savedInstanceState Saved instance state passed to onCreate.
     */
    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot stays false because the base onCreate passes the returned view to
        // setContentView itself, with a null container.
        return inflater.inflate(R.layout.ui_shared_singlefragmentactivity, container, /* attachToRoot */ false);
    }

    /**
     * Default fragment realization to instantiate from onFragmentClassNameRequested() result and onFragmentArgumentsRequested() result.
     * */
    @Override
    protected Fragment onCreateFragment() {
        // Fragment.instantiate creates the class by reflection, so it needs a public no-argument
        // constructor. Arguments may be null when the intent has no extras.
        return Fragment.instantiate(this, onFragmentClassNameRequested(), onFragmentArgumentsRequested());
    }

    /**
     * Returns fully-qualified name of the target Fragment class. You SHOULD use this method in case you have class reference instead of reference to it's name.
     */
    protected String onFragmentClassNameRequested() {
        // Subclasses that override this method by name do not need onFragmentClassRequested, and
        // it is not called for them.
        return onFragmentClassRequested().getName();
    }

    /**
     * Returns Bundle arguments of the target Fragment class instance.
     */
    protected Bundle onFragmentArgumentsRequested() {
        // This is more sense to pass EXTRAS, then intent itself
        return getIntent().getExtras();
    }

    /** Called from created Activity to get reference to a Fragment class it would expose. You may return static reference or check request intent. */
    protected abstract Class<?> onFragmentClassRequested();
}
