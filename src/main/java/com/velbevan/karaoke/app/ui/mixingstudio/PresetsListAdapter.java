/*
 * Renders each vocal preset as a button labelled with its name and tracks which one is selected,
 * showing the selected button disabled. A click reports the holder's position to
 * handleItemClickedAt, which rebinds the previously selected and newly selected rows, stores the
 * new index and then tells the listener. The preset list is used by reference, so it belongs to
 * the caller.
 */
package com.velbevan.karaoke.app.ui.mixingstudio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.velbevan.karaoke.app.data.mixingstudio.VocalPreset;
import com.velbevan.karaoke.shared.R;

import java.util.ArrayList;
import java.util.List;

public class PresetsListAdapter extends RecyclerView.Adapter<PresetsListAdapter.ViewHolder> {

    /**
     * A non-null payload for notifyItemChanged lets RecyclerView treat the change as partial and
     * rebind the same holder rather than animate in a replacement.
     */
    private static final Object DEFAULT_PAYLOAD = new Object();

    private final LayoutInflater _layoutInflater;
    private final ArrayList<VocalPreset> _presets;
    private int _selectedIndex;

    public PresetsListAdapter(Context context, ArrayList<VocalPreset> presets, int selectedIndex) {
        _layoutInflater = LayoutInflater.from(context);
        _presets = presets;
        // A negative index leaves no row selected.
        _selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return _selectedIndex;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(_layoutInflater.inflate(R.layout.listitem_mixingstudio_preset, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(_presets.get(position));
        // Disabling the selected button shows the selection and stops it from being clicked again.
        holder.setSelected(_selectedIndex == position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored; every rebind redraws the name and selection state in full.
        onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return _presets.size();
    }

    private void handleItemClickedAt(int itemIndex) {
        // Clicking the row that is already selected changes nothing and does not notify the
        // listener.
        if (_selectedIndex != itemIndex) {
            int lastSelected = _selectedIndex;
            // Skips the refresh when nothing was selected before, for example index -1.
            if (lastSelected >= 0)
                notifyItemChanged(lastSelected, DEFAULT_PAYLOAD);
            // Updated before the listener runs, so getSelectedIndex already returns the clicked
            // position inside the callback.
            _selectedIndex = itemIndex;
            if (itemIndex >= 0)
                notifyItemChanged(itemIndex, DEFAULT_PAYLOAD);
            if (_onItemClickListener != null)
                _onItemClickListener.onItemClick(itemIndex);
        }
    }

    /**
     * Null until setOnItemClickListener is called; clicks still move the selection without it.
     */
    private OnItemClickListener _onItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        _onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final Button _button;

        public ViewHolder(View itemView) {
            super(itemView);

            _button = itemView.findViewById(R.id.preset_button);
            _button.setOnClickListener(this);
        }

        public void setData(VocalPreset preset) {
            _button.setText(preset.name);
        }

        public void setSelected(boolean selected) {
            _button.setEnabled(!selected);
        }

        @Override
        public void onClick(View v) {
            // Uses the holder's current adapter position, so the index stays correct after items
            // shift.
            handleItemClickedAt(getAdapterPosition());
        }
    }
}
