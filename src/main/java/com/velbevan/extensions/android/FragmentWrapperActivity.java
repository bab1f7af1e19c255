package com.velbevan.extensions.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.app.ActivityExtended;

/**
 * Common class to wrap single Fragment and expose it via Activity UI.
 *
 */
public abstract class FragmentWrapperActivity extends ActivityExtended {
    /**
     * This tag must stay the same across launches so the fragment restored after recreation is
     * found again.
     */
    private static final String FRAGMENT_TAG = "4619e538-e21e-4ddf-ad27-36faf545acb7";

    /**
     * This method provides initialization of the fragment subsystem.
     */
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // Fetch UI and set as content
        View ui = onCreateUI(getLayoutInflater(), null, savedInstance);
        // The layout must be set before the add below, because it has to contain the R.id.content
        // container.
        setContentView(ui);

        // Create fragment
        final FragmentManager fm = getSupportFragmentManager();
        Fragment frag = fm.findFragmentByTag(FRAGMENT_TAG);
        // After recreation the FragmentManager restores the fragment itself. Creating one
        // unconditionally would add a second copy.
        if (frag == null) {
            frag = onCreateFragment();
            // commit() is asynchronous, so the fragment is not yet attached when setActiveFragment
            // runs.
            fm.beginTransaction().add(R.id.content, frag, FRAGMENT_TAG).commit();
        }

        // Focus fragment
        setActiveFragment(frag);
    }

    /**
     * Called to auto-instantiate target fragment. You MAY use fields for parametrization.
     *
     * @return Created but not attached fragment.
     */
    protected abstract Fragment onCreateFragment();

    /**
     * Creates the UI for the activity in order to get actual representation of the fragment.
     *
     * @param inflater The inflater to use for creating the UI.
     * @param container The container to attach the UI to (but not attached).
     * @param savedInstanceState Saved instance state passed to onCreate.
     * @return Created but not attached to context view.
     */
    protected abstract View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
