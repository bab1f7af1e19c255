/*
 * Concrete FragmentDataRetainer whose constructors pass their arguments straight to the superclass
 * and whose onDestroyData hook does nothing with the data it receives.
 */
package llc.dalistudio.extensions.android.app.state;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import llc.dalistudio.extensions.android.app.ActivityExtended;
import llc.dalistudio.extensions.android.app.FragmentDataRetainer;

public class SimpleFragmentDataRetainer<T> extends FragmentDataRetainer<T> {

	public SimpleFragmentDataRetainer(Fragment fragment, String id, Bundle savedInstanceState) {
		super(fragment, id, savedInstanceState);
	}

	public SimpleFragmentDataRetainer(ActivityExtended activity, String id, Bundle savedInstanceState) {
		super(activity, id, savedInstanceState);
	}

	/**
	 * Empty body, so the data passed in gets no extra handling here.
	 */
	@Override
	protected void onDestroyData(T data) {
	}
}
