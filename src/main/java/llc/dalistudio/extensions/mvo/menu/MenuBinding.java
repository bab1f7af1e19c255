package llc.dalistudio.extensions.mvo.menu;

import android.view.Menu;

import llc.dalistudio.extensions.mvo.ui.UIElementBinding;
import llc.dalistudio.extensions.mvo.ui.UIElementGroupBinding;

/**
 * Binding for the {@link Menu}.
 */
public class MenuBinding extends UIElementGroupBinding<Menu> {
    /**
     * Constructor.
     * @param bindings The menu item bindings.
     */
    @SafeVarargs
    public MenuBinding(UIElementBinding<Menu> ... bindings) {
        // The varargs array is only forwarded, which is what makes @SafeVarargs hold.
        super(bindings);
    }
}
