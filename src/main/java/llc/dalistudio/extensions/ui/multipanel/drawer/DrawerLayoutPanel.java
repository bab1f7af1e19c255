/*
 * Drives a two-child drawer layout from one entry of a host's navigation index path. The entry at
 * the state offset picks a drawer width and a content translation from dimension arrays read from
 * XML attributes. Attachment and each navigation decode that entry and hand the target values to a
 * shared Animator, which either steps alongside a coordinated transition or applies them at once.
 * Key events and focus changes work the other way: they edit a copy of the host's index path and
 * ask the host to navigate to it. setStateOffset must give a valid index before the panel is
 * attached, and children with the drawer and content IDs must exist.
 */
package llc.dalistudio.extensions.ui.multipanel.drawer;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import llc.dalistudio.extensions.android.R;
import llc.dalistudio.extensions.ui.animation.ITransitionCoordinator;
import llc.dalistudio.extensions.ui.animation.ITransitionOrchestrator;
import llc.dalistudio.extensions.ui.animation.TransitionOrchestrator;
import llc.dalistudio.extensions.ui.animation.TransitionPresenter;
import llc.dalistudio.extensions.ui.multipanel.IPanelHost;
import llc.dalistudio.extensions.ui.multipanel.RelativeLayoutPanel;

public class DrawerLayoutPanel extends RelativeLayoutPanel {
	/**
	 * Index into the host's index path that holds the drawer state. It is -1 until setStateOffset
	 * is called, and every decode, key handler and focus handler indexes with it.
	 */
	private int _stateOffset = -1;
	private int _transitionGroupID = 0;
	
	
	private IPanelHost _host;
	/**
	 * Per-state drawer widths and content offsets in pixels. State N uses entry N, and states past
	 * the end reuse the last entry, so state 5 with three sizes reads index 2.
	 */
	private int[] _drawerSizes;
	private int[] _contentOffsets;
	/**
	 * One animator is reused for every transition, and each prepare call overwrites its captured
	 * start and target values.
	 */
	private final Animator _animator = new Animator();
	private View _drawerView;
	/**
	 * Start plus end padding of the drawer, added to each configured size so that the configured
	 * size is the width inside the padding.
	 */
	private float _drawerPaddingX;
	private View _contentView;
	/**
	 * Scratch index path reused by every navigation request made from key and focus handling; the
	 * host returns the array to use on attach.
	 */
	private int[] _provisionalIndexPath;
	
	
	public DrawerLayoutPanel(Context context) {
		super(context);
		init(context, null, 0, 0);
	}

	public DrawerLayoutPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0, 0);
	}

	public DrawerLayoutPanel(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr, 0);
	}

	public DrawerLayoutPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs, defStyleAttr, defStyleRes);
	}
	
	
	private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		// Always want our panels to have focus when activated, so ensure that they
		// can receive it.
		setFocusable(true);
		// Descendants are offered focus first; the panel itself takes focus only when none of them
		// does.
		setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		
		// Style attributes
		Resources res = context.getResources();
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DrawerLayoutPanel, defStyleAttr, defStyleRes);
		_drawerSizes = getDimensionArray(res, ta, R.styleable.DrawerLayoutPanel_drawerSizes);
		_contentOffsets = getDimensionArray(res, ta, R.styleable.DrawerLayoutPanel_contentOffsets);
		// Keeps 0 when the attribute is absent.
		_transitionGroupID = ta.getResourceId(R.styleable.DrawerLayoutPanel_transitionGroupID, _transitionGroupID);
		ta.recycle();
	}
	
	
	/**
	 * Reads the attribute as a reference to an array resource and converts each entry to pixels,
	 * using 0 for undefined entries. Returns null when the attribute is absent or the array
	 * resource cannot be found.
	 */
	private static int[] getDimensionArray(Resources res, TypedArray ta, int attr) {
		int arrayResID = ta.getResourceId(attr, 0);
		if (arrayResID != 0) {
			try {
				TypedArray typedArray = res.obtainTypedArray(arrayResID);
				int length = typedArray.length();
				int[] result = new int[length];
				for (int i = 0; i < length; i++) {
					result[i] = typedArray.getDimensionPixelSize(i, 0);
				}
				typedArray.recycle();
				return result;
			} catch (Resources.NotFoundException e) {
				return null;
			}
		}
		return null;
	}
	
	
	public void setStateOffset(int stateOffset) {
		makeConfigurationChange();
		_stateOffset = stateOffset;
	}
	
	
	@Override protected void onAttached(IPanelHost host, int[] indexPath) {
		_host = host;
		_provisionalIndexPath = host.updateProvisionalIndexPath(_provisionalIndexPath);
		_drawerView = findDrawerView();
		_drawerPaddingX = _drawerView.getPaddingStart() + _drawerView.getPaddingEnd();
		_contentView = findContentView();
		
		// The views and padding must be cached before the first transition, because it reads all
		// three. With no coordinator, the initial state is applied at once without animation.
		int drawerState = decodeState(indexPath);
		presentNavigationTransition(drawerState, null);
	}
	

	@Override protected void onDetached() {
		// Nothing to do here.
	}
	
	
	@Override protected void onNavigate(int[] indexPath, ITransitionOrchestrator transitionOrchestrator) {
		// The coordinator for this panel's transition group, if there is one, drives the
		// animation; a null coordinator makes the change immediate.
		ITransitionCoordinator transitionCoordinator = TransitionOrchestrator.getTransitionCoordinator(transitionOrchestrator, _transitionGroupID);
		int drawerState = decodeState(indexPath);
		presentNavigationTransition(drawerState, transitionCoordinator);
	}
	
	
	private int decodeState(int[] indexPath) {
		// Negative entries clamp to 0, the collapsed state. There is no upper clamp here because
		// presentNavigationTransition caps the array index instead.
		return Math.max(0, indexPath[_stateOffset]);
	}
	
	
	private void presentNavigationTransition(int state, ITransitionCoordinator transitionCoordinator) {
		View drawerView = _drawerView;
		View contentView = _contentView;
		// Example: sizes {0, 200, 400} with padding 16 + 16 at state 1 give a target width of 232.
		int drawerSize = (int)(_drawerSizes[Math.min(_drawerSizes.length - 1, state)] + _drawerPaddingX);
		int contentOffset = _contentOffsets[Math.min(_contentOffsets.length - 1, state)];
		if (transitionCoordinator != null) {
			_animator.prepareTransition(drawerView, drawerSize, contentView, contentOffset);
			transitionCoordinator.animateAlongsideTransition(_animator);
		} else {
			_animator.skipTransition(drawerView, drawerSize, contentView, contentOffset);
		}
	}
	
	
	private View findDrawerView() {
		return findDirectChildWithID(R.id.drawer);
	}
	
	
	private View findContentView() {
		return findDirectChildWithID(R.id.content);
	}
	
	
	/**
	 * Only immediate children are searched, so nested views with the same ID are not found; null
	 * comes back when no child matches.
	 */
	private View findDirectChildWithID(int id) {
		int size = getChildCount();
		for (int i = 0; i < size; i++) {
			View child = getChildAt(i);
			if (child.getId() == id) {
				return child;
			}
		}
		return null;
	}
	

	//---------------------------------------------------------------------------------------------
	// Key Events
	//---------------------------------------------------------------------------------------------
	
	@Override public boolean dispatchKeyEvent(KeyEvent event) {
		// Children and the default handling get the event first, and only unhandled events fall
		// through to the drawer's own key handling.
		return super.dispatchKeyEvent(event) || handleKeyEvent(event);
	}
	
	
	/**
	 * Only key-down events act, so the matching key-up returns false here.
	 */
	private boolean handleKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
				// Back/Right: Collapse the drawer
				case KeyEvent.KEYCODE_BACK:
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					return handleCollapseKeyEvent();
				
				// Left: Move focus to the left or expand the drawer.
				case KeyEvent.KEYCODE_DPAD_LEFT:
					return handleFocusKeyEvent(FOCUS_LEFT);
			}
		}
		return false;
	}
	
	
	private boolean handleFocusKeyEvent(int direction) {
		// Only the left direction is handled.  Focus moves left when the next focus target
		// lies further left than the current one; otherwise the drawer is expanded by one state.
		View focused = findFocus();
		// When the panel itself holds focus, it counts as nothing focused, which later lets any
		// found target take focus directly.
		if (focused == this) {
			focused = null;
		}
		View nextFocus = FocusFinder.getInstance().findNextFocus(this, focused, direction);
		
		Log.d("---", "NF: " + nextFocus);
		
		if (nextFocus != null) {
			if (direction == FOCUS_LEFT) {
				Rect temp = TEMP_RECT;
				// Both lefts come from the same shared rect, so each value is read out before the
				// next call overwrites it. Example: focus at left 300 and a target at 300 or more
				// means focus would not move left, so the drawer expands instead.
				int nextLeft = childToLocal(temp, nextFocus).left;
				int focusedLeft = childToLocal(temp, focused).left;
				if (focused != null && nextLeft >= focusedLeft) {
					// Focus would not move to the left, so expand the drawer instead.
					return handleExpandCollapseKeyEvent(+1);
				}
				return nextFocus.requestFocus();
			}
			return false;
		} else {
			if (direction == FOCUS_LEFT) {
				// No search result to the left, so expand the drawer.
				return handleExpandCollapseKeyEvent(+1);
			} else {
				// No search result in some other direction, so don't do anything.
				return false;
			}
		}
	}
	
	
	/**
	 * Shared scratch rect for childToLocal; callers must copy what they need before the next call.
	 */
	private static final Rect TEMP_RECT = new Rect();
	
	/**
	 * Converts a descendant's bounds into this panel's coordinates by adding each ancestor's left
	 * and top until the walk reaches the panel. A null view yields an empty rect at the origin.
	 */
	private Rect childToLocal(Rect outRect, View childView) {
		if (childView != null) {
			int left = childView.getLeft();
			int right = childView.getRight();
			int top = childView.getTop();
			int bottom = childView.getBottom();
			ViewParent parent = childView.getParent();
			while ((parent != this) && (parent instanceof View)) {
				View parentView = (View)parent;
				left += parentView.getLeft();
				right += parentView.getLeft();
				top += parentView.getTop();
				bottom += parentView.getTop();
				parent = parentView.getParent();
			}
			outRect.set(left, top, right, bottom);
		} else {
			outRect.set(0, 0, 0, 0);
		}
		return outRect;
	}
	
	
	private boolean handleCollapseKeyEvent() {
		IPanelHost host = _host;
		if (host != null) {
			// Offsetting by minus the current state always lands on 0, so Back or Right collapses
			// fully from any expanded level. An already collapsed drawer leaves the key unhandled.
			int state = host.peekIndexPath()[_stateOffset];
			if (state > 0) {
				return handleExpandCollapseKeyEvent(host, -state);
			}
		}
		return false;
	}
	
	
	private boolean handleExpandCollapseKeyEvent(int offset) {
		IPanelHost host = _host;
		if (host != null) {
			return handleExpandCollapseKeyEvent(host, offset);
		}
		return false;
	}
	
	
	// Adds the offset to the current drawer state and navigates synchronously to the result.
	// 
	// If the current drawer state is collapsed and a state > 0 is requested, then immediately
	// transfer focus to the drawer panel.
	private boolean handleExpandCollapseKeyEvent(IPanelHost host, int offset) {
		// The host's current path is copied into the scratch array first, so only the state entry
		// differs from the live path. There is no upper bound here: a state past the last
		// configured size repeats the last width.
		host.copyIndexPath(_provisionalIndexPath);
		int[] indexPath = _provisionalIndexPath;
		int state = indexPath[_stateOffset];
		indexPath[_stateOffset] = state + offset;
		if (host.navigateTo(indexPath, true)) {
			if ((state == 0) && (offset > 0)) {
				// Focus moves to the drawer only on the step out of the collapsed state; expanding
				// further leaves focus where it is.
				_drawerView.requestFocus(FOCUS_LEFT);
			}
			return true;
		} else {
			return false;
		}
	}
	

	//---------------------------------------------------------------------------------------------
	// View Overrides
	//---------------------------------------------------------------------------------------------

	@Override public void requestChildFocus(View child, View focused) {
		// Captured before super records the new focused child, so the checks below can tell a real
		// change of child from focus moving within the same child.
		View beforeFocused = getFocusedChild();
		super.requestChildFocus(child, focused);
		if ((child == _contentView) && (beforeFocused != _contentView)) {
			// If the content panel gains focus, then navigate to set the drawer state to 0
			// (collapse the drawer).
			IPanelHost host = _host;
			// The state check avoids a navigation when the drawer is already collapsed.
			if ((host != null) && (host.peekIndexPath()[_stateOffset] > 0)) {
				host.copyIndexPath(_provisionalIndexPath);
				int[] indexPath = _provisionalIndexPath;
				indexPath[_stateOffset] = 0;
				host.navigateTo(indexPath, true);
			}
		} else if ((child == _drawerView) && (beforeFocused != _drawerView)) {
			// If the drawer panel gains focus, then navigate to set the drawer state to 1 (minimal).
			IPanelHost host = _host;
			// Only a collapsed drawer is opened to state 1; a drawer already at a higher state
			// keeps it.
			if ((host != null) && (host.peekIndexPath()[_stateOffset] == 0)) {
				host.copyIndexPath(_provisionalIndexPath);
				int[] indexPath = _provisionalIndexPath;
				indexPath[_stateOffset] = 1;
				host.navigateTo(indexPath, true);
			}
		}
	}
	
	
	//---------------------------------------------------------------------------------------------
	// Animator
	//---------------------------------------------------------------------------------------------
	
	private static class Animator extends TransitionPresenter {
		private View _drawerView;
		private RelativeLayout.LayoutParams _drawerLayoutParams;
		/**
		 * Start values and changes of drawer width and content translation, captured by
		 * prepareTransition. Each frame adds the change times alpha to the start.
		 */
		private float _drawerSizeStart;
		private float _drawerSizeDelta;
		private View _contentView;
		private float _contentOffsetStart;
		private float _contentOffsetDelta;
		
		public void prepareTransition(View drawerView, int drawerSize, View contentView, int contentOffset) {
			_drawerView = drawerView;
			_drawerLayoutParams = (RelativeLayout.LayoutParams)drawerView.getLayoutParams();
			// Starts from the current layout width and translation, not from the last target, so a
			// transition begun midway through another continues from where the views are.
			_drawerSizeStart = _drawerLayoutParams.width;
			_drawerSizeDelta = drawerSize - _drawerSizeStart;
			_contentView = contentView;
			_contentOffsetStart = contentView.getTranslationX();
			_contentOffsetDelta = contentOffset - _contentOffsetStart;
		}
		
		public void skipTransition(View drawerView, int drawerSize, View contentView, int contentOffset) {
			prepareTransition(drawerView, drawerSize, contentView, contentOffset);
			// Beginning at 0 and finishing at 1 applies the target values right away through the
			// same presenter calls as an animation.
			beginTransition(0);
			finishTransition(1, true);
		}
		
		@Override protected void onBeginTransition(float alpha) {
			// Nothing to do here.
		}
		
		@Override protected void onPresentTransition(float alpha) {
			// Linear interpolation: a width going from 100 to 300 at alpha 0.5 gives 200. Setting
			// the layout params again is what makes the width change trigger a relayout.
			_drawerLayoutParams.width = (int)(_drawerSizeStart + _drawerSizeDelta * alpha);
			_drawerView.setLayoutParams(_drawerLayoutParams);
			_contentView.setTranslationX(_contentOffsetStart + _contentOffsetDelta * alpha);
		}
		
		@Override protected void onFinishTransition(float alpha, boolean finalTransition) {
			// The final frame is drawn the same way as any other frame, at the given alpha.
			onPresentTransition(alpha);
		}
	}
}
