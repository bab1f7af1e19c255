/*
 * Holds an adapter, a layout manager, item decorations and one scroll listener for a RecyclerView.
 * It reapplies them on each attach and takes the adapter, layout manager and decorations off the
 * view on detach. Scroll position is saved at detach so that, at the next attach, the listener
 * gets one catch-up onScrolled with the difference, and computeVerticalScrollOffset can answer
 * while detached.
 */
package llc.dalistudio.extensions.mvo.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RecyclerViewBinding extends BaseViewBinding<RecyclerView>
{
	public RecyclerViewBinding(boolean isRequired, int viewId)
	{
		super(isRequired, viewId);
	}

	public void setAdapter(RecyclerView.Adapter adapter)
	{
		// Any non-null adapter passes this check, even one already set, so calling again resets it
		// on the view. Only null after null is skipped.
		if(_adapter != adapter || adapter != null)
		{
			_adapter = adapter;

			RecyclerView target = getTarget();
			if(target != null)
				target.setAdapter(_adapter);
		}
	}

	public void setLayoutManager(RecyclerView.LayoutManager layoutManager)
	{
		// The flag tells an explicit null apart from never set. The first call always applies,
		// even with null, and later calls reapply any non-null manager. onAttach touches the
		// layout manager only after this flag is set, so until then the view's own manager is left
		// alone.
		if((_flags & FLAG_LAYOUT_MANAGER_SET) == 0 || _layoutManager != layoutManager || layoutManager != null)
		{
			_layoutManager = layoutManager;
			_flags |= FLAG_LAYOUT_MANAGER_SET;

			RecyclerView target = getTarget();
			if(target != null)
				target.setLayoutManager(_layoutManager);
		}
	}

	public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration)
	{
		// The list is created on first use. Nothing checks for duplicates, so adding the same
		// decoration twice keeps and applies it twice.
		if(_itemDecorations == null)
			_itemDecorations = new ArrayList<>();

		_itemDecorations.add(itemDecoration);

		RecyclerView target = getTarget();
		if(target != null)
			target.addItemDecoration(itemDecoration);
	}

	public int computeVerticalScrollOffset()
	{
		RecyclerView target = getTarget();
		if(target != null)
			return target.computeVerticalScrollOffset();

		return _verticalScrollOffset;
	}

	/**
	 * Only the listener this binding added is removed from the view, so listeners attached
	 * elsewhere stay in place.
	 */
	public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener)
	{
		if(_onScrollListener != onScrollListener)
		{
			RecyclerView.OnScrollListener removedOnScrollListener = _onScrollListener;
			_onScrollListener = onScrollListener;

			RecyclerView target = getTarget();
			if(target != null)
			{
				if(removedOnScrollListener != null)
					target.removeOnScrollListener(removedOnScrollListener);

				if(_onScrollListener != null)
					target.addOnScrollListener(_onScrollListener);
			}
		}
	}

	@Override
	protected RecyclerView onAttach(View view)
	{
		RecyclerView target = null;
		if(view instanceof RecyclerView)
		{
			target = (RecyclerView)view;

			if((_flags & FLAG_LAYOUT_MANAGER_SET) != 0)
				target.setLayoutManager(_layoutManager);

			if(_itemDecorations != null)
			{
				for(int i = 0, count = _itemDecorations.size(); i < count; ++i)
					target.addItemDecoration(_itemDecorations.get(i));
			}

			// The adapter is set after the layout manager and decorations.
			target.setAdapter(_adapter);

			if(_onScrollListener != null)
			{
				target.addOnScrollListener(_onScrollListener);

				// The reported delta is the current value minus the value saved at detach. For
				// example, a saved vertical offset of 300 and a fresh reading of 120 give dy = 120
				// - 300 = -180.
				int currentScrollX = target.getScrollX();
				int currentVerticalScrollOffset = target.computeVerticalScrollOffset();
				if(_scrollX != currentScrollX || _verticalScrollOffset != currentVerticalScrollOffset)
					_onScrollListener.onScrolled(target, currentScrollX - _scrollX, currentVerticalScrollOffset - _verticalScrollOffset);
			}
		}

		return target;
	}

	@Override
	protected void onDetach(RecyclerView view)
	{
		// Kept for the difference reported in onAttach and for computeVerticalScrollOffset while
		// detached. Read first: without its adapter and layout manager the view reports 0.
		_scrollX = view.getScrollX();
		_verticalScrollOffset = view.computeVerticalScrollOffset();

		// Both are cleared from the view but kept in the fields, so the next onAttach can restore
		// them.
		view.setAdapter(null);
		view.setLayoutManager(null);

		if(_itemDecorations != null)
		{
			for(int i = 0, count = _itemDecorations.size(); i < count; ++i)
				view.removeItemDecoration(_itemDecorations.get(i));
		}
	}

	/**
	 * A bit set in which FLAG_LAYOUT_MANAGER_SET records that setLayoutManager has been called at
	 * least once.
	 */
	private int _flags;
	private RecyclerView.Adapter _adapter;
	private RecyclerView.LayoutManager _layoutManager;
	private ArrayList<RecyclerView.ItemDecoration> _itemDecorations;
	private RecyclerView.OnScrollListener _onScrollListener;
	private int _scrollX, _verticalScrollOffset;

	private static final int FLAG_LAYOUT_MANAGER_SET = 1;
}
