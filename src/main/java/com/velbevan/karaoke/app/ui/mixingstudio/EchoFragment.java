/*
 * Edits echo settings with four seekbars and pushes the resulting EchoPreset to the bound mixing
 * studio controller. The selected preset is this fragment's state. It is restored from saved
 * instance data when present, otherwise taken from the initial preset's spatializer if that is an
 * echo, otherwise built from the midpoint 0.5 of every control. The bars are set from the preset
 * at creation. Each user move rebuilds the whole preset from all four normalized positions and
 * applies it, and binding a controller applies the current positions too.
 */
package com.velbevan.karaoke.app.ui.mixingstudio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.velbevan.karaoke.app.data.mixingstudio.EchoPreset;
import com.velbevan.karaoke.app.data.mixingstudio.IPreset;
import com.velbevan.karaoke.app.data.mixingstudio.VocalPreset;
import com.velbevan.karaoke.mixingstudio.MixingStudio;
import com.velbevan.karaoke.mixingstudio.MixingStudioUIConstraints;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.app.instancedata.InstanceData;
import llc.dalistudio.extensions.android.app.instancedata.ParcelableInstanceData;
import llc.dalistudio.extensions.android.widget.OnSeekBarChangeListener;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.SeekBarBinding;

public class EchoFragment extends VocalEffectsEditorFragment
{
	private final static String				INSTANCE_DATA_ID	= "AA4DDAIOAQQIDgIABAkJDQ";

	private static final int				SEEKBAR_MAX			= 65535;

	/**
	 * Created in onCreate; onSaveInstanceState relies on onCreate having run first.
	 */
	private InstanceData					_instanceData;

	private final SeekBar.OnSeekBarChangeListener	_seekbarListener	= new OnSeekBarChangeListener()
																{
																	@Override
																	public void onProgressChanged(SeekBar seekBar, int progress, boolean byUser)
																	{
																		// Only user moves trigger a rebuild; onCreate
																		// applies the preset itself after setting the bars.
																		if (byUser)
																		{
																			updateEcho();
																		}
																	}
																};

	/**
	 * This single bar drives two values: both the dry gain and the wet gain are derived from its
	 * one position.
	 */
	private final SeekBarBinding			_dryWetSeekBar					= new SeekBarBinding(true, R.id.dry_wet_seekbar, SEEKBAR_MAX, _seekbarListener);
	private final SeekBarBinding			_dampenFrequencySeekbar	= new SeekBarBinding(true, R.id.brightness_seekbar, SEEKBAR_MAX, _seekbarListener);
	private final SeekBarBinding			_delaySeekbar						= new SeekBarBinding(true, R.id.delay_seekbar, SEEKBAR_MAX, _seekbarListener);
	private final SeekBarBinding			_decayTimeSeekbar					= new SeekBarBinding(true, R.id.decay_time_seekbar, SEEKBAR_MAX, _seekbarListener);

	private final ContentViewBinding		_contentView						= new ContentViewBinding(_dryWetSeekBar, _dampenFrequencySeekbar, _delaySeekbar, _decayTimeSeekbar);

	/**
	 * Starts null; a non-null value right after InstanceData is built means it was restored from
	 * the saved bundle.
	 */
	private final ParcelableInstanceData<EchoPreset>	_selectedValues = new ParcelableInstanceData<EchoPreset>(null);

	@Override
	public void onCreate(Bundle savedInstanceState, VocalPreset initialPreset)
	{
		// Must come before the null check: restoring happens here, so a recreated fragment keeps
		// its edited values rather than taking the startup preset again.
		_instanceData = new InstanceData(INSTANCE_DATA_ID, savedInstanceState, _selectedValues);

		// only apply startup values when no instance data was restored
		if (_selectedValues.get() == null)
		{
			IPreset.Vocal.Spatializer spatializer;
			if (initialPreset != null)
			{
				spatializer = initialPreset.spatializer;
			}
			else
			{
				spatializer = null;
			}
			
			// instanceof is false for null, so a missing preset and a reverb spatializer both fall
			// through to the default.
			if (spatializer instanceof EchoPreset)
			{
				_selectedValues.set((EchoPreset) spatializer);
			}
			else
			{
				// default value
				_selectedValues.set(new EchoPreset(MixingStudioUIConstraints.calculateRawEchoDry(0.5f), MixingStudioUIConstraints.calculateRawEchoWet(0.5f), MixingStudioUIConstraints.calculateRawEchoDampenFrequency(0.5f), MixingStudioUIConstraints.calculateRawEchoDelaySeconds(0.5f), MixingStudioUIConstraints.calculateRawEchoDecaySeconds(0.5f)));
			}
		}
		
		EchoPreset spatializer = _selectedValues.get();

		// The dry and wet gains are combined back into the single bar position.
		_dryWetSeekBar.setNormalizedProgress(MixingStudioUIConstraints.calculateNormalizedEchoDryWet(spatializer.dryGain, spatializer.wetGain));
		_dampenFrequencySeekbar.setNormalizedProgress(MixingStudioUIConstraints.calculateNormalizedEchoDampenFrequency(spatializer.dampenFrequency));
		_delaySeekbar.setNormalizedProgress(MixingStudioUIConstraints.calculateNormalizedEchoDelayFromSeconds(spatializer.delaySeconds));
		_decayTimeSeekbar.setNormalizedProgress(MixingStudioUIConstraints.calculateNormalizedEchoDecayFromSeconds(spatializer.decaySeconds));

		// The base onCreate runs only after the bars are set, and updateEcho then applies the
		// preset if a controller is already bound.
		super.onCreate(savedInstanceState, initialPreset);

		updateEcho();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// Stores the latest preset, which updateEcho replaces after each applied edit.
		_instanceData.save(outState);
	}

	@Override
	protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.ui_mixingstudio_custom_echo, container, false);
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

	@Override
	protected void onBind(MixingStudio.EditorController controller)
	{
		// Gives a newly bound controller the current settings without waiting for the user to move
		// a bar.
		updateEcho(controller);
	}

	@Override
	protected void onUnbind(MixingStudio.EditorController controller)
	{
	}

	private void updateEcho()
	{
		MixingStudio.EditorController controller = getBinding();
		// With no controller bound, neither the preset nor the saved state is updated; onBind
		// rebuilds both from the bars later.
		if (controller != null)
		{
			updateEcho(controller);
		}
	}

	private void updateEcho(MixingStudio.EditorController controller)
	{
		// For example, a bar at 0.5 yields calculateRawEchoDry(0.5) and calculateRawEchoWet(0.5),
		// the same gains as the default preset.
		float dryWet = _dryWetSeekBar.getNormalizedProgress();

		_selectedValues.set(new EchoPreset(MixingStudioUIConstraints.calculateRawEchoDry(dryWet), //
				MixingStudioUIConstraints.calculateRawEchoWet(dryWet), //
				MixingStudioUIConstraints.calculateRawEchoDampenFrequency(_dampenFrequencySeekbar.getNormalizedProgress()), //
				MixingStudioUIConstraints.calculateRawEchoDelaySeconds(_delaySeekbar.getNormalizedProgress()), //
				MixingStudioUIConstraints.calculateRawEchoDecaySeconds(_decayTimeSeekbar.getNormalizedProgress())));
		// Applies to the controller passed in, which onBind supplies directly rather than through
		// getBinding().
		_selectedValues.get().applyTo(controller);
	}
}
