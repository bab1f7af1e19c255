/*
 * Extends the RecyclerView linear layout manager so that focus entering the list, or searched from
 * within it, lands on the preview item when one is set and otherwise on the selected item, as
 * reported through setSelectedAndPreviewIndices.
 */
package llc.dalistudio.extensions.ui.multipanel.drawer;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager implements DrawerItemsListPanel.ILayoutManager {
	private int _selectedIndex = RecyclerView.NO_POSITION;
	private int _previewIndex = RecyclerView.NO_POSITION;
	
	public LinearLayoutManager(Context context) {
		super(context);
	}
	
	
	public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}
	
	
	public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}


	@Override public void setSelectedAndPreviewIndices(int selectedIndex, int previewIndex) {
		_selectedIndex = selectedIndex;
		_previewIndex = previewIndex;
	}


	@Override public View focusSearch(int direction) {
		int indexToFocus = resolveDefaultFocusIndex();
		// Returns null when neither index is set or when the item at that position is not
		// currently laid out.
		return (indexToFocus >= 0) ? findViewByPosition(indexToFocus) : null;
	}

	
	@Override public boolean requestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
		int indexToFocus = resolveDefaultFocusIndex();
		if (indexToFocus >= 0) {
			View child = findViewByPosition(indexToFocus);
			if (child != null) {
				return child.requestFocus(direction);
			}
		}
		return false;
	}
	
	
	private int resolveDefaultFocusIndex() {
		// A preview index of 0 or more wins; NO_POSITION falls back to the selected index.
		return (_previewIndex < 0) ? _selectedIndex : _previewIndex;
	}
}
