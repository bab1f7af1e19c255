/*
 * Shows a horizontal strip of vocal presets passed in through the fragment arguments and applies
 * the chosen one to the mixing studio editor. encodeStartupParameters writes the preset list and a
 * starting index into a Bundle, and onCreate reads them back to build a PresetsListAdapter that
 * holds the live selection. A click travels from the adapter's listener to handlePresetSelectedAt,
 * which stores the index and applies the preset if an editor binding exists. If the binding
 * arrives later, onBind applies the current preset, so the editor matches the selection whichever
 * happens first.
 */
package com.velbevan.karaoke.app.ui.mixingstudio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velbevan.karaoke.app.data.mixingstudio.VocalPreset;
import com.velbevan.karaoke.mixingstudio.MixingStudio;
import com.velbevan.karaoke.shared.R;

import java.util.ArrayList;

import llc.dalistudio.extensions.android.app.instancedata.InstanceData;
import llc.dalistudio.extensions.android.app.instancedata.IntegerInstanceData;
import llc.dalistudio.extensions.collections.ImmutableList;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.RecyclerViewBinding;
import llc.dalistudio.extensions.utils.ArrayUtils;

public class PresetsFragment extends MixingStudioEditingFragment {
    /**
     * Bundle keys that encodeStartupParameters writes and onCreate reads; the two must stay
     * identical.
     */
    private static final String PRESETS_PARAMETER_ID = "0cf2fb9d-15fe-4d86-aba9-9f63aaa857fb";
    private static final String SELECTED_INDEX_PARAMETER_ID = "98924bbe-f318-486f-8340-cc72ca41a6cb";

    private static final String INSTANCE_DATA_ID = "DwoJBAgEDgYCCQkOBAIKAQ";

    public static Bundle encodeStartupParameters(ImmutableList<VocalPreset> presets, int selectedIndex) {
        return encodeStartupParameters(presets, selectedIndex, new Bundle());
    }

    public static Bundle encodeStartupParameters(ImmutableList<VocalPreset> presets, int selectedIndex, Bundle bundle) {
        // putParcelableArrayList needs an ArrayList, so the ImmutableList is copied into one
        // first.
        bundle.putParcelableArrayList(PRESETS_PARAMETER_ID, ArrayUtils.copyAsArrayList(presets));
        bundle.putInt(SELECTED_INDEX_PARAMETER_ID, selectedIndex);
        return bundle;
    }

    private InstanceData _instanceData;

    private ArrayList<VocalPreset> _presets;
    private IntegerInstanceData _selectedPresetIndex;

    private PresetsListAdapter _adapter = null;

    private final RecyclerViewBinding _recyclerView = new RecyclerViewBinding(true, R.id.presets_recycler_view);

    private final ContentViewBinding _contentView = new ContentViewBinding(_recyclerView);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The list object taken from the arguments is the one the adapter is given, and
        // getCurrentPreset indexes into it.
        _presets = args.getParcelableArrayList(PRESETS_PARAMETER_ID);
        // Falls back to the first preset (index 0) when no index was encoded.
        _selectedPresetIndex = new IntegerInstanceData(args.getInt(SELECTED_INDEX_PARAMETER_ID, 0));
        // The index is registered with InstanceData together with savedInstanceState, so a stored
        // selection is carried over on recreation.
        _instanceData = new InstanceData(INSTANCE_DATA_ID, savedInstanceState, _selectedPresetIndex);

        // The adapter is built from the restored index, so after recreation the same button starts
        // out disabled as the selected one.
        _adapter = new PresetsListAdapter(getContext(), _presets, _selectedPresetIndex.get());
        // _onItemClickListener is a field initializer, so it is already set when onCreate runs
        // here.
        _adapter.setOnItemClickListener(_onItemClickListener);

        super.onCreate(savedInstanceState);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // Presets are laid out side by side in one scrolling row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        _recyclerView.setLayoutManager(manager);
        _recyclerView.setAdapter(_adapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the current selected index so onCreate can restore it.
        _instanceData.save(outState);
    }

    @Override
    protected void onBind(MixingStudio.EditorController binding) {
        // Called with an editor binding; pushes the preset currently selected in the adapter so
        // the editor reflects it.
        applyPreset(binding);
    }

    @Override
    protected final void onCreateOptionsMenu(MenuInflater inflater, Menu menu) {
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_mixingstudio_presets, container, false);
    }

    @Override
    protected void onUICreated(View ui, Bundle savedInstanceState) {
        super.onUICreated(ui, savedInstanceState);
        // Attaching the content view connects the recycler binding to R.id.presets_recycler_view
        // inside the inflated layout.
        _contentView.attach(ui);
    }

    @Override
    protected void onDestroyUI() {
        // Detaches the bindings before the base class tears down the UI.
        _contentView.detach();
        super.onDestroyUI();
    }

    /**
     * position is stored so the selection survives recreation. The adapter updates its selected
     * index before calling the listener, so getCurrentPreset already returns the clicked preset.
     */
    private void handlePresetSelectedAt(int position) {
        _selectedPresetIndex.set(position);
        applyPreset();
    }

    private void applyPreset() {
        applyPreset(getCurrentPreset());
    }

    private void applyPreset(VocalPreset preset) {
        // The binding is null while no editor is attached; the click is then only recorded, and
        // onBind applies it later.
        MixingStudio.EditorController binding = getBinding();
        if (binding != null) {
            applyPreset(preset, binding);
        }
    }

    private void applyPreset(MixingStudio.EditorController binding) {
        applyPreset(getCurrentPreset(), binding);
    }

    private void applyPreset(VocalPreset preset, MixingStudio.EditorController binding) {
        preset.applyTo(binding);
    }

    public VocalPreset getCurrentPreset() {
        // Reads the adapter's index, which the click path has already updated; for example,
        // selected index 2 gives the third preset in _presets.
        return _presets.get(_adapter.getSelectedIndex());
    }

    /**
     * Forwards adapter clicks to handlePresetSelectedAt.
     */
    private final PresetsListAdapter.OnItemClickListener _onItemClickListener = new PresetsListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            handlePresetSelectedAt(position);
        }
    };
}
