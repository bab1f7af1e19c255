package llc.dalistudio.extensions.mvo.menu;

import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import llc.dalistudio.extensions.data.observable.IObservableBooleanValue;
import llc.dalistudio.extensions.data.observable.IObservableValue;
import llc.dalistudio.extensions.mvo.ui.SingleUIElementBinding;

/**
 * Binding for the {@link MenuItem}.
 */
public class MenuItemBinding implements SingleUIElementBinding<Menu, MenuItem> {
    private final int _id;
    /**
     * The fields below hold the wanted state while no item is attached, and attach replays them
     * onto the item.
     */
    private MenuItem _menuItem = null;
    private boolean _visible = true;
    private boolean _checkable = false;
    private boolean _checked = false;

    /**
     * Constructor.
     * @param id The ID of the menu item.
     */
    public MenuItemBinding(int id) {
        _id = id;
    }

    /**
     * Constructor.
     * @param id The ID of the menu item.
     * @param visible The initial visibility state.
     */
    public MenuItemBinding(int id, boolean visible) {
        _id = id;
        _visible = visible;
    }

    /**
     * Returns the ID of the menu item.
     * @return The ID of the menu item.
     */
    public int getID() {
        return _id;
    }

    /**
     * Sets the visibility of the underlying menu item.
     * @param visible The visibility state.
     */
    public void setVisibility(boolean visible) {
        // Unchanged values are skipped, so the item is not touched.
        if (_visible != visible) {
            _visible = visible;

            if (_menuItem != null)
                _menuItem.setVisible(_visible);
        }
    }

    /**
     * Returns the visibility of the underlying menu item.
     * @return The visibility state.
     */
    public boolean getVisibility() {
        return _visible;
    }

    /**
     * Sets whether the target menu item should be checkable or not.
     * @param checkable <code>true</code> if the target menu item should be checkable; otherwise, <code>false</code>.
     */
    public void setCheckable(boolean checkable) {
        if (_checkable != checkable) {
            _checkable = checkable;

            if (_menuItem != null)
                _menuItem.setCheckable(_checkable);
        }
    }

    /**
     * Sets the current checked state of the target menu item.
     * @param checked <code>true</code> if the target menu item is to be marked as checked; otherwise, <code>false</code>.
     */
    public void setChecked(boolean checked) {
        // There is no equality check here because _checked can be stale while attached. The live
        // item may have changed, and isChecked reads the item instead.
        _checked = checked;

        if (_menuItem != null)
            _menuItem.setChecked(checked);
    }

    /**
     * Returns the current checked state of the target menu item.
     * @return <code>true</code> if the target menu item is checked; otherwise, <code>false</code>.
     */
    public boolean isChecked() {
        // While attached, the item's own state is the source of truth.
        if (_menuItem != null)
            return _menuItem.isChecked();

        return _checked;
    }

    @Override
    public void attach(Menu target) {
        if (target != null) {
            // Re-attaching replaces any earlier item without reading its state back. findItem
            // returns null if the menu has no item with this ID, and setters then only store
            // values.
            _menuItem = target.findItem(_id);

            if (_menuItem != null) {
                // This pushes values set while detached, even unchanged ones, onto the freshly
                // found item.
                _menuItem.setVisible(_visible);
                _menuItem.setCheckable(_checkable);
                _menuItem.setChecked(_checked);
            }
        }
    }

    @Override
    public void detach() {
        if (_menuItem != null) {
            // The checked state is copied back so a toggle made on the item survives the next
            // attach. Visibility and checkability are not copied back.
            _checked = _menuItem.isChecked();
            _menuItem = null;
        }
    }

    @Nullable
    @Override
    public MenuItem peekTarget() {
        return _menuItem;
    }

    /**
     * Adapter for binding a {@link IObservableBooleanValue} to a {@link MenuItemBinding}'s visibility.
     */
    public static class VisibilityAdapter implements IObservableValue.Observer<IObservableBooleanValue> {
        private final IObservableBooleanValue _visibility;
        private final MenuItemBinding _target;

        /**
         * Constructor.
         * @param visibility The source visibility.
         * @param target The target menu item.
         */
        public VisibilityAdapter(IObservableBooleanValue visibility, MenuItemBinding target) {
            _visibility = visibility;
            _visibility.addObserver(this);

            _target = target;

            // Applying once right away means the target matches the source before any change is
            // reported.
            apply();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onValueChanged(IObservableBooleanValue source) {
            apply();
        }

        /**
         * Applies the current visibility state to the target menu item.
         */
        private void apply() {
            _target.setVisibility(_visibility.get());
        }
    }
}
