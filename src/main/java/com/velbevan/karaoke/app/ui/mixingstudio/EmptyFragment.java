/*
 * Placeholder editor for the no-effect choice; it only inflates its own layout.
 */
package com.velbevan.karaoke.app.ui.mixingstudio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.shared.R;

public class EmptyFragment extends VocalEffectsEditorFragment
{
	/**
	 * A public no-argument constructor is needed by Fragment.instantiate.
	 */
	public EmptyFragment()
	{
		super();
	}

	@Override
	protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.ui_mixingstudio_custom_none, container, false);
	}
}
