/*
 * Adds top padding above items in a list's first row. A pluggable provider reports each item's
 * edge flags, and two providers compute them, one for linear layouts and one for grids.
 * getItemOffsets asks the provider about each item and acts only on the topmost-row flag.
 */
package llc.dalistudio.extensions.ui.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PaddingLayoutDecoration extends RecyclerView.ItemDecoration {
	private final ItemInfoProvider _infoProvider;
	private int _paddingTop = 0;
	
	public PaddingLayoutDecoration(ItemInfoProvider infoProvider) {
		_infoProvider = infoProvider;
	}
	
	public void setPadding(int left, int top, int right, int bottom) {
		// Only the top value is kept and used.
		_paddingTop = top;
	}
	
	@Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// The default offsets are cleared first, so items outside the top row get no extra space.
		super.getItemOffsets(outRect, view, parent, state);
		
		int info = _infoProvider.getItemInfo(view, parent, state);
		if ((info & ItemInfoProvider.FLAG_IS_TOPMOST_ROW) != 0) {
			outRect.top = _paddingTop;
		}
	}
	
	/**
	 * The flags are distinct bits, so one int can carry several edges; an item alone in a vertical
	 * list carries all four.
	 */
	public static interface ItemInfoProvider {
		public static final int FLAG_IS_LEFTMOST_COLUMN = 1;
		public static final int FLAG_IS_RIGHTMOST_COLUMN = 2;
		public static final int FLAG_IS_TOPMOST_ROW = 4;
		public static final int FLAG_IS_BOTTOMMOST_ROW = 8;
		
		public int getItemInfo(View view, RecyclerView parent, RecyclerView.State state);
	}
	
	
	public static class LinearLayoutItemInfoProvider implements ItemInfoProvider {
		private final LinearLayoutManager _layoutManager;
		
		public LinearLayoutItemInfoProvider(LinearLayoutManager layoutManager) {
			_layoutManager = layoutManager;
		}
		
		@Override public int getItemInfo(View view, RecyclerView parent, RecyclerView.State state) {
			int lastPosition = state.getItemCount() - 1;
			int position = parent.getChildAdapterPosition(view);
			
			int result;
			if (_layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
				// In a vertical list each item fills the width, so every item is both leftmost and
				// rightmost; only position 0 is top and only the last position is bottom.
				result = (position == 0) ? (FLAG_IS_LEFTMOST_COLUMN | FLAG_IS_RIGHTMOST_COLUMN | FLAG_IS_TOPMOST_ROW) : (FLAG_IS_LEFTMOST_COLUMN | FLAG_IS_RIGHTMOST_COLUMN);
				if (position == lastPosition) {
					result |= FLAG_IS_BOTTOMMOST_ROW;
				}
			} else {
				// A horizontal list mirrors this: every item spans the height, position 0 is
				// leftmost and the last position is rightmost.
				result = (position == 0) ? (FLAG_IS_LEFTMOST_COLUMN | FLAG_IS_TOPMOST_ROW | FLAG_IS_BOTTOMMOST_ROW) : (FLAG_IS_TOPMOST_ROW | FLAG_IS_BOTTOMMOST_ROW);
				if (position == lastPosition) {
					result |= FLAG_IS_RIGHTMOST_COLUMN;
				}
			}
			return result;
		}
	}
	
	public static class GridLayoutItemInfoProvider implements ItemInfoProvider {
		private final GridLayoutManager _layoutManager;
		
		public GridLayoutItemInfoProvider(GridLayoutManager layoutManager) {
			_layoutManager = layoutManager;
		}
		
		@Override public int getItemInfo(View view, RecyclerView parent, RecyclerView.State state) {
			int spanCount = _layoutManager.getSpanCount();
			
			int itemCount = state.getItemCount();
			int lastPosition = itemCount - 1;
			
			int spanSize = 1;
			int spanIndex = 0;
			int spanGroupIndex;
			int lastSpanGroupIndex;
			int position = parent.getChildAdapterPosition(view);
			
			if (spanCount > 1) {
				GridLayoutManager.SpanSizeLookup lookup = _layoutManager.getSpanSizeLookup();
				spanSize = lookup.getSpanSize(position);
				spanIndex = lookup.getSpanIndex(position, spanCount);
				spanGroupIndex = lookup.getSpanGroupIndex(position, spanCount);
				// The last item reuses its own group index, which makes it bottom without a second
				// lookup.
				if (position < lastPosition) {
					lastSpanGroupIndex = lookup.getSpanGroupIndex(lastPosition, spanCount);
				} else {
					lastSpanGroupIndex = spanGroupIndex;
				}
			} else {
				// With a single span every item is its own row.
				spanGroupIndex = position;
				lastSpanGroupIndex = lastPosition;
			}

			int result = 0;
			result |= (spanIndex > 0) ? 0 : FLAG_IS_LEFTMOST_COLUMN;
			// Example with three spans: an item at span index 2 with size 1 ends at 3, which is
			// not below 3, so it is rightmost. An item at index 0 with size 3 is both leftmost and
			// rightmost. With one span, 0 + 1 is never below 1, so every item is both.
			result |= (spanIndex + spanSize < spanCount) ? 0 : FLAG_IS_RIGHTMOST_COLUMN;
			result |= (spanGroupIndex > 0) ? 0 : FLAG_IS_TOPMOST_ROW;
			result |= (spanGroupIndex < lastSpanGroupIndex) ? 0 : FLAG_IS_BOTTOMMOST_ROW;
			return result;
		}
	}
}
