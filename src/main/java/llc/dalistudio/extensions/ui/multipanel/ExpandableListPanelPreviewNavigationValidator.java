package llc.dalistudio.extensions.ui.multipanel;

/**
 * This navigation validator keeps the expansion index of a list-like panel's
 * preview in sync with the list. While the item is expanded, the index is
 * constrained to the list's range; otherwise it is -1.
 */
public class ExpandableListPanelPreviewNavigationValidator extends
		NavigationValidator {

	private final IListNavigationValidator _listValidator;
	private final IPanelExpansionNavigationValidator _expansionValidator;

	public ExpandableListPanelPreviewNavigationValidator(
			IListNavigationValidator listValidator,
			IPanelExpansionNavigationValidator expansionValidator) {
		super(1, listValidator);
		_listValidator = listValidator;
		_expansionValidator = expansionValidator;
	}

	@Override
	protected void onValidate(int[] indexPath, final int index, int delta) {

		// Base validation runs first, so the earlier entries checked by isExpanded are already
		// valid.
		super.onValidate(indexPath, index, delta);

		// indexPath is valid up to the next state level. Just
		// make sure the next level also fall in our data source range.
		if (_expansionValidator.isExpanded(indexPath, delta)) {
			// When collapsed the entry is always -1; otherwise it is clamped into the list's
			// range.
			indexPath[index] = this.constrainIndex(indexPath[index]);
		} else {
			indexPath[index] = -1;
		}
	}

	@Override
	protected boolean onValidate(final int[] indexPath,
			final int[] newIndexPath, final int index, final int delta) {

		boolean b = super.onValidate(indexPath, newIndexPath, index, delta);

		// Last state index for the expanded list entry
		final int expansionIndex = indexPath[index];
		// -1 means the item is not expanded.
		int newExpansionIndex;

		if (_expansionValidator.isExpanded(newIndexPath, delta)) {
			if (_expansionValidator.isExpanded(indexPath, delta)) {
				// The item is expanded and it was previously expanded.
				// Have the list panel obey the navigate-to state.
				newExpansionIndex = this.constrainIndex(newIndexPath[index]);
			} else {
				// The list item is supposed to expand, but it was not
				// expanded. Sync expansion index with the value
				// in the list panel.
				newExpansionIndex = _listValidator.getIndex(newIndexPath, delta);
			}
		} else {
			// The item is not expanded.
			newExpansionIndex = -1;
		}

		newIndexPath[index] = newExpansionIndex;

		// Reports a change when the base did or when the expansion index moved.
		return b || (expansionIndex != newExpansionIndex);
	}

	/**
	 * Negative indexes stay -1 instead of being clamped to 0, so "not expanded" is preserved.
	 */
	private int constrainIndex(int index) {
		return index >= 0 ? _listValidator.constrainIndex(index) : -1;
	}
}
