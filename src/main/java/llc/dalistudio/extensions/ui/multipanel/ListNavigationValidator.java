/*
 * Keeps a list panel's entry in the index path within the items of the current data source. Both
 * validation overloads clamp first and then defer to the base validator. The two-path overload
 * also reports a change when the clamped new index differs from the current one.
 */
package llc.dalistudio.extensions.ui.multipanel;

import llc.dalistudio.extensions.data.source.IAbsListDataSource;

public class ListNavigationValidator extends NavigationValidator implements
		IListNavigationValidator {

	private IAbsListDataSource _dataSource;

	public ListNavigationValidator(MultiPanelFragment.INavigationValidator validator) {
		super(1, validator);
	}

	/**
	 * Can be replaced at any time, and the next validation uses the new item count.
	 */
	public void setDataSource(IAbsListDataSource dataSource) {
		_dataSource = dataSource;
	}

	@Override
	protected void onValidate(int[] indexPath, final int index, int delta) {

		indexPath[index] = this.constrainIndex(indexPath[index]);

		super.onValidate(indexPath, index, delta);
	}

	@Override
	protected boolean onValidate(final int[] indexPath,
			final int[] newIndexPath, final int index, final int delta) {

		// @formatter:off
		final int currIndex = indexPath[index];

		final int newIndex = this
				.constrainIndex(newIndexPath[index]);
		newIndexPath[index] = newIndex;

		boolean bValidate = super.onValidate(indexPath,
				newIndexPath, index, delta);

		return bValidate || (currIndex != newIndex);
		// @formatter:on
	}

	private int getDataSourceItemCount() {
		return _dataSource != null ? _dataSource.getItemCount() : 0;
	}

	/**
	 * Clamps to the range [0, count − 1]. With 5 items, 7 gives 4 and −3 gives 0. With no data
	 * source or no items the count is 0, and every input gives −1.
	 */
	public int constrainIndex(int index) {
		// @formatter:off
		return Math.min(
				this.getDataSourceItemCount() - 1,
				Math.max(0, index));
		// @formatter:on
	}

	/**
	 * Reads the entry delta positions past this validator's state offset.
	 */
	public int getIndex(int[] indexPath, int delta) {
		return indexPath[delta + this.getStateOffset()];
	}
}
