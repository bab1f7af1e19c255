/*
 * A RecyclerView panel of drawer items whose selected and preview indices come from two configured
 * offsets in the index path. Those indices are passed to a layout manager that must implement
 * ILayoutManager; the same manager picks focus targets after layout, during focus search and for
 * descendant focus requests. Attach, navigation and detach are forwarded to every child view
 * holder, and navigation with an orchestrator groups the item transitions under one shared
 * suborchestrator. Children that enter or leave the window while the panel is attached are
 * attached through ItemsHost, which forwards to the current host, or are detached.
 */
package llc.dalistudio.extensions.ui.multipanel.drawer;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import llc.dalistudio.extensions.ui.animation.ITransitionOrchestrator;
import llc.dalistudio.extensions.ui.animation.TransitionSuborcherstrator;
import llc.dalistudio.extensions.ui.multipanel.IPanelHost;
import llc.dalistudio.extensions.ui.multipanel.RecyclerPanel;

/**
 * Drawer items list panel.
 */
public class DrawerItemsListPanel extends RecyclerPanel {
    /**
     * Both offsets default to -1 and must be set through setStateOffsets before attach or
     * navigation reads the index path.
     */
    private int _selectedIndexOffset = -1;
    private int _previewIndexOffset = -1;
    /**
     * Typed copy of the RecyclerView layout manager. It stays null until one is set, and the focus
     * and navigation methods dereference it.
     */
    private ILayoutManager _layoutManager;

    /**
     * Stable host handed to children attached after the panel itself; hasHost doubles as the
     * panel's attached flag.
     */
    private final ItemsHost _itemsHost = new ItemsHost();
    /**
     * One suborchestrator is reused across navigations and is also used to cancel the transitions
     * of detached children.
     */
    private final TransitionSuborcherstrator _itemsAnimator = new TransitionSuborcherstrator();

    //region Java

    public DrawerItemsListPanel(Context context) {
        super(context);
        init(context, null, 0);
    }

    //endregion

    //region XML

    public DrawerItemsListPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public DrawerItemsListPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // We should always explicitly manage focus
        super.setPreserveFocusAfterLayout(false);
        // With FOCUS_AFTER_DESCENDANTS the list takes focus itself only when no descendant accepts
        // it.
        super.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    //endregion

    //region OPTIONS AND INITIALIZATION

    public void setStateOffsets(int selectedIndexOffset, int previewIndexOffset) {
        makeConfigurationChange();
        _selectedIndexOffset = selectedIndexOffset;
        _previewIndexOffset = previewIndexOffset;
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager value) {
        makeConfigurationChange();
        // Setting the same manager again does nothing. Null is accepted and clears _layoutManager
        // too.
        if (super.getLayoutManager() != value) {
            if (value != null && !(value instanceof ILayoutManager))
                throw new RuntimeException("DrawerItemsListPanel layout manager must implement ILayoutManager interface!");
            _layoutManager = (ILayoutManager)value;
            super.setLayoutManager(value);
        }
    }

    //endregion

    //region DESCENDANT FOCUS PREFERENCE LOGIC

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // isFocused is true only when the list itself holds focus, not one of its children.
        if (isFocused())
            // We precisely know which child should get the focus. If we use default focus requesting policy,
            // that child may loose the focus and default behavior will request it again, however the better one.
            _layoutManager.requestFocusInDescendants(View.FOCUS_FORWARD, null);
    }

    @Override
    public View focusSearch(int direction) {
        Log.d("DrawerItemsListPanel", "FOCUS SEARCH: " + direction);
        if (isFocused()) {
            // When the manager names a view, the search continues from that view as the starting
            // point. A null result falls back to the default RecyclerView search.
            View next = _layoutManager.focusSearch(direction);
            if (next != null)
                return focusSearch(next, direction);
        }
        return super.focusSearch(direction);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        Log.d("DrawerItemsListPanel", "REQUEST FOCUS IN DESCENDANTS: " + direction);
        // The layout manager alone decides which descendant gets focus, and its result reports
        // whether focus was taken.
        return _layoutManager.requestFocusInDescendants(direction, previouslyFocusedRect);
    }

    //endregion

    //region NAVIGATION

    @Override
    protected void onAttached(IPanelHost host, int[] indexPath) {
        // Example: path {1, 4, 2} with offsets 1 and 2 gives selected index 4 and preview index 2.
        _layoutManager.setSelectedAndPreviewIndices(indexPath[_selectedIndexOffset], indexPath[_previewIndexOffset]);

        // The host is stored before children are attached, so children that appear in the window
        // later find hasHost true.
        _itemsHost.setHost(host);
        int childrenCount = getChildCount();
        for (int i = 0; i < childrenCount; ++i) {
            // The adapter must create DrawerItemViewHolder instances, or this cast throws.
            DrawerItemViewHolder itemPanel = (DrawerItemViewHolder)getChildViewHolder(getChildAt(i));
            itemPanel.attach(host, indexPath);
        }
    }

    @Override
    protected void onNavigate(int[] indexPath, ITransitionOrchestrator orchestrator) {
        _layoutManager.setSelectedAndPreviewIndices(indexPath[_selectedIndexOffset], indexPath[_previewIndexOffset]);

        int childrenCount = getChildCount();
        if (orchestrator != null) {
            TransitionSuborcherstrator subanimator = _itemsAnimator;
            // Each item's affinity is set just before its navigateTo call, and start runs only
            // after every child has been visited.
            subanimator.prepare(orchestrator);
            for (int i = 0; i < childrenCount; ++i) {
                DrawerItemViewHolder itemPanel = (DrawerItemViewHolder)getChildViewHolder(getChildAt(i));
                subanimator.setSubtransitionAffinity(itemPanel);
                itemPanel.navigateTo(indexPath, subanimator);
            }
            subanimator.start();
        }
        else {
            for (int i = 0; i < childrenCount; ++i) {
                DrawerItemViewHolder itemPanel = (DrawerItemViewHolder)getChildViewHolder(getChildAt(i));
                // Without an orchestrator, every item navigates with a null orchestrator.
                itemPanel.navigateTo(indexPath, null);
            }
        }
    }

    @Override
    protected void onDetached() {
        // -1 for both indices tells the layout manager that nothing is selected or previewed.
        _layoutManager.setSelectedAndPreviewIndices(-1, -1);

        // The host is cleared before the children are detached, so later window-detach callbacks
        // skip them instead of detaching them a second time.
        _itemsHost.setHost(null);
        int childrenCount = getChildCount();
        for (int i = 0; i < childrenCount; ++i) {
            DrawerItemViewHolder itemPanel = (DrawerItemViewHolder)getChildViewHolder(getChildAt(i));
            itemPanel.detach();
        }
    }

    //endregion

    //region DATA ITEM ATTACH AND DETACH

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        // Children bound while the panel is attached receive the host's current index path through
        // peekIndexPath.
        if (_itemsHost.hasHost()) {
            DrawerItemViewHolder itemPanel = (DrawerItemViewHolder)getChildViewHolder(child);
            itemPanel.attach(_itemsHost, _itemsHost.peekIndexPath());
        }
    }

    @Override
    public void onChildDetachedFromWindow(View child) {

        // The item is detached and its pending subtransitions are cancelled before the superclass
        // handles the detachment.
        if (_itemsHost.hasHost()) {
            DrawerItemViewHolder itemPanel = (DrawerItemViewHolder)getChildViewHolder(child);
            itemPanel.detach();
            _itemsAnimator.cancelSubtransitions(itemPanel);
        }

        super.onChildDetachedFromWindow(child);
    }

    //endregion

    //region ITEMS HOST

    private static class ItemsHost implements IPanelHost {
        /**
         * Null while the panel is detached; the delegating methods dereference it, so they may
         * only be called while hasHost is true.
         */
        private IPanelHost _host;

        public boolean hasHost() {
            return _host != null;
        }

        public void setHost(IPanelHost host) {
            _host = host;
        }

        @Override
        public int[] updateProvisionalIndexPath(int[] provisionalIndexPath) {
            return _host.updateProvisionalIndexPath(provisionalIndexPath);
        }

        @Override
        public int[] peekIndexPath() {
            return _host.peekIndexPath();
        }

        @Override
        public void copyIndexPath(int[] dest) {
            _host.copyIndexPath(dest);
        }

        @Override
        public boolean navigateTo(int[] indexPath, boolean allowTransitions) {
            return _host.navigateTo(indexPath, allowTransitions);
        }
    };

    //endregion

    //region LAYOUT MANAGER

    public interface ILayoutManager {
        /**
         * Receives -1, -1 on detach.
         */
        void setSelectedAndPreviewIndices(int selectedIndex, int previewIndex);
        /**
         * Also called after layout with FOCUS_FORWARD and a null rect when the list itself is
         * focused.
         */
        boolean requestFocusInDescendants(int direction, Rect previouslyFocusedRect);
        /**
         * Returning null hands the search back to the default RecyclerView behaviour.
         */
        View focusSearch(int direction);
    }

    //endregion

}
