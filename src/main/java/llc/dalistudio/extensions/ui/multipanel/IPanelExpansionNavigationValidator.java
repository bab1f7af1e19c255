/*
 * Adds two expansion queries to navigation validation: one by index, one by path plus index.
 */
package llc.dalistudio.extensions.ui.multipanel;

public interface IPanelExpansionNavigationValidator extends
		MultiPanelFragment.INavigationValidator {

	boolean isExpanded(int index);

	boolean isExpanded(int[] indexPath, int index);

}
