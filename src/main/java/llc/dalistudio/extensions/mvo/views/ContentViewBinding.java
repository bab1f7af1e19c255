/*
 * Groups a fixed set of View element bindings under one binding by passing them to
 * UIElementGroupBinding, with no behavior of its own.
 */
package llc.dalistudio.extensions.mvo.views;

import android.view.View;

import llc.dalistudio.extensions.mvo.ui.UIElementBinding;
import llc.dalistudio.extensions.mvo.ui.UIElementGroupBinding;

public class ContentViewBinding extends UIElementGroupBinding<View>
{
	@SafeVarargs
	public ContentViewBinding(UIElementBinding<View>... subcomponents)
	{
		super(subcomponents);
	}
}
