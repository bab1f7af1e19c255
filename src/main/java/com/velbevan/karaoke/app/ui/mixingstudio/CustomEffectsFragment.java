/*
 * Hosts one vocal effect editor at a time (none, reverb or echo) in a child container, chosen
 * through a spinner whose items follow the FragmentInfo enum order. On first creation the editor
 * is picked from the spatializer of the preset in the arguments. After recreation, the existing
 * child is found instead and the spinner is set to match its class. Switching replaces the child
 * under the enum's tag, and nothing is replaced when that tag is already showing. The controller
 * this fragment is bound to is forwarded to whichever editor is current, and cleared on unbind.
 */
package com.velbevan.karaoke.app.ui.mixingstudio;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velbevan.karaoke.app.data.mixingstudio.EchoPreset;
import com.velbevan.karaoke.app.data.mixingstudio.ReverbPreset;
import com.velbevan.karaoke.app.data.mixingstudio.VocalPreset;
import com.velbevan.karaoke.mixingstudio.MixingStudio;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.SpinnerBinding;

public class CustomEffectsFragment extends MixingStudioEditingFragment
{
	private final static String		PRESET_PARAMETER_ID	= "DQQFDg0BAgsBAQ4LBA8LCg";
	private final static String		REVERB_FRAGMENT_TAG	= "5b1394af-c28d-4722-b968-914f2edbf730";
	private final static String		ECHO_FRAGMENT_TAG	= "beca53e0-4180-4b04-8f29-af6680c7a5fa";
	private final static String		EMPTY_FRAGMENT_TAG	= "03551a54-e6bf-45df-abef-8491584afd3c";

	/**
	 * Array index equals enum ordinal equals spinner position, so reordering the enum moves the
	 * spinner titles and the index mapping together.
	 */
	private final static FragmentInfo[]	FRAGMENT_INFOS		= FragmentInfo.values();


	public static Bundle encodeStartupParameters(VocalPreset preset)
	{
		return encodeStartupParameters(preset, new Bundle());
	}

	/**
	 * Puts the preset into the caller's bundle and returns that same bundle; onCreate reads it
	 * back under PRESET_PARAMETER_ID.
	 */
	public static Bundle encodeStartupParameters(VocalPreset preset, Bundle result)
	{
		result.putParcelable(PRESET_PARAMETER_ID, preset);

		return result;
	}


	private final SpinnerBinding				_customSpinner			= new SpinnerBinding(true, R.id.custom_spinner);

	private final ContentViewBinding			_contentView			= new ContentViewBinding(_customSpinner);

	private final SpinnerBinding.OnItemSelectedListener	_onItemSelectedListener	= new SpinnerBinding.OnItemSelectedListener()
																		{
																			@Override
																			public void onItemSelected(SpinnerBinding binding, int index, boolean byUser)
																			{
																				// Selections not made by the user are ignored, so
																				// syncing the spinner to the shown editor never
																				// replaces it with an editor that has no preset.
																				if (byUser)
																				{
																					showFragment(index);
																				}
																			}
																		};


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// see if here after rotation
		int spinnerSelectionIndex;

		// A child already in the container means it was restored with this fragment, so the preset
		// from the arguments is not applied again.
		VocalEffectsEditorFragment currentFragment = findCurrentFragment();
		if (currentFragment == null)
		{
			VocalPreset preset = null;

			Bundle startupParameters = getArguments();
			if (startupParameters != null)
			{
				preset = startupParameters.getParcelable(PRESET_PARAMETER_ID);
			}

			// For example, a preset whose spatializer is an EchoPreset yields ECHO, so the spinner
			// starts at index 2.
			FragmentInfo initialFragmentInfo = showFragment(preset);

			spinnerSelectionIndex = initialFragmentInfo.ordinal();
		}
		else
		{
			// Maps the restored child's class back to its entry; any other class, including
			// EmptyFragment, falls to NONE.
			if (currentFragment instanceof ReverbFragment)
			{
				spinnerSelectionIndex = FragmentInfo.REVERB.ordinal();
			}
			else if (currentFragment instanceof EchoFragment)
			{
				spinnerSelectionIndex = FragmentInfo.ECHO.ordinal();
			}
			else
			{
				spinnerSelectionIndex = FragmentInfo.NONE.ordinal();
			}
		}

		String[] titles = createSpinnerTitles(getContext());
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, titles);
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		_customSpinner.setAdapter(adapter);
		_customSpinner.setOnItemSelectedListener(_onItemSelectedListener);

		_customSpinner.setSelection(spinnerSelectionIndex);
	}

	private FragmentInfo showFragment(VocalPreset preset)
	{
		FragmentInfo info;
		// A null preset, a null spatializer, or a spatializer that is neither reverb nor echo all
		// resolve to NONE; the preset is still handed to the new editor.
		if (preset == null || preset.spatializer == null)
		{
			info = FragmentInfo.NONE;
		}
		else
		{
			if (preset.spatializer instanceof ReverbPreset)
			{
				info = FragmentInfo.REVERB;
			}
			else if (preset.spatializer instanceof EchoPreset)
			{
				info = FragmentInfo.ECHO;
			}
			else
			{
				info = FragmentInfo.NONE;
			}
		}

		return showFragment(info, preset);
	}

	private FragmentInfo showFragment(int index)
	{
		// The index comes from the spinner, whose items are built from FRAGMENT_INFOS, so it stays
		// within 0 to 2.
		FragmentInfo fragmentInfo = FRAGMENT_INFOS[index];

		return showFragment(fragmentInfo);
	}

	private FragmentInfo showFragment(FragmentInfo fragmentInfo)
	{
		return showFragment(fragmentInfo, null);
	}

	private FragmentInfo showFragment(FragmentInfo fragmentInfo, VocalPreset preset)
	{
		FragmentManager manager = getChildFragmentManager();

		VocalEffectsEditorFragment currentFragment = findCurrentFragment(manager);
		// Comparing tags keeps the existing instance when the same kind is chosen again; the
		// preset only matters when a replacement actually happens.
		if (currentFragment == null || !fragmentInfo.tag.equals(currentFragment.getTag()))
		{
			// Created by class name through Fragment.instantiate, which needs a public no-argument
			// constructor on each editor class.
			VocalEffectsEditorFragment newFragment = (VocalEffectsEditorFragment) Fragment.instantiate(getContext(), fragmentInfo.fragmentClass.getName());

			Bundle startupParameters = fragmentInfo.encodeStartupParameters(preset);
			newFragment.setArguments(startupParameters);
			// Hands the new editor this fragment's current controller at once; later bind and
			// unbind reach it through proxyController.
			newFragment.setController(getBinding());

			// The tag given here is what the tag check above compares against on the next switch.
			manager.beginTransaction().replace(R.id.custom_settings_container, newFragment, fragmentInfo.tag).commit();
		}

		return fragmentInfo;
	}


	/**
	 * Final and empty: neither this fragment nor any subclass adds menu items.
	 */
	@Override
	protected final void onCreateOptionsMenu(MenuInflater inflater, Menu menu)
	{
	}

	@Override
	protected void onBind(MixingStudio.EditorController controller)
	{
		proxyController(controller);
	}

	@Override
	protected void onUnbind(MixingStudio.EditorController controller)
	{
		// Unbinding sets null on the current editor rather than passing on the outgoing
		// controller.
		proxyController(null);
	}

	private void proxyController(MixingStudio.EditorController controller)
	{
		VocalEffectsEditorFragment fragment = findCurrentFragment();
		if (fragment != null)
		{
			fragment.setController(controller);
		}
	}

	private VocalEffectsEditorFragment findCurrentFragment()
	{
		return findCurrentFragment(getChildFragmentManager());
	}

	private VocalEffectsEditorFragment findCurrentFragment(FragmentManager manager)
	{
		// The current editor is whatever occupies the settings container; the result is null until
		// one has been added.
		return (VocalEffectsEditorFragment) manager.findFragmentById(R.id.custom_settings_container);
	}

	@Override
	protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.ui_mixingstudio_custom, container, false);
	}

	@Override
	protected void onUICreated(View ui, Bundle savedInstanceState)
	{
		super.onUICreated(ui, savedInstanceState);

		_contentView.attach(ui);
	}

	@Override
	protected void onDestroyUI()
	{
		_contentView.detach();

		super.onDestroyUI();
	}

	/**
	 * Titles follow enum order, so spinner position i resolves to FRAGMENT_INFOS[i] in
	 * showFragment(int).
	 */
	private static String[] createSpinnerTitles(Context context)
	{
		int count = FRAGMENT_INFOS.length;

		String[] result = new String[count];
		for (int i = 0; i < count; i++)
		{
			result[i] = context.getString(FRAGMENT_INFOS[i].titleResourceID);
		}

		return result;
	}

	/**
	 * Each entry ties an editor class to its transaction tag and spinner title, and declaration
	 * order fixes the spinner positions.
	 */
	private static enum FragmentInfo
	{
		NONE(EmptyFragment.class, EMPTY_FRAGMENT_TAG, R.string.mixingstudio_custom_effects_spinner_none_value), //
		REVERB(ReverbFragment.class, REVERB_FRAGMENT_TAG, R.string.mixingstudio_custom_effects_spinner_reverb_value), //
		ECHO(EchoFragment.class, ECHO_FRAGMENT_TAG, R.string.mixingstudio_custom_effects_spinner_echo_value);

		public final Class<?>	fragmentClass;
		public final String	tag;
		public final int		titleResourceID;


		FragmentInfo(Class<?> fragmentClass, String tag, int titleResourceID)
		{
			this.fragmentClass = fragmentClass;
			this.tag = tag;
			this.titleResourceID = titleResourceID;
		}

		/**
		 * Encoded the same way for every entry; the preset is null when the switch came from the
		 * spinner.
		 */
		public Bundle encodeStartupParameters(VocalPreset preset)
		{
			return VocalEffectsEditorFragment.encodeStartupParameters(preset);
		}
	}
}
