/*
 * Adds index lookup in a path and index clamping to navigation validation.
 */
package llc.dalistudio.extensions.ui.multipanel;

public interface IListNavigationValidator extends
		MultiPanelFragment.INavigationValidator {

	int getIndex(int[] indexPath, int index);

	int constrainIndex(int index);
}
