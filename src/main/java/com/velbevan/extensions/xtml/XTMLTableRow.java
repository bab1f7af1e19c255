/*
 * One table row holding a fixed array of cells. In a parcel it writes an array header with the
 * cell count and then each cell's contents. readFromParcel reads the count and then that many
 * cells, in the same order.
 */
package com.velbevan.extensions.xtml;

import android.os.Parcel;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class XTMLTableRow {
	private final XTMLTableCell[] _cells;

	public XTMLTableRow(XTMLTableCell[] cells) {
		// Cloning keeps later changes to the caller's array out of the row. The cell objects
		// themselves are still shared.
		_cells = cells.clone();
	}
	
	public int getNumCells() { return _cells.length; }
	public XTMLTableCell getCellAt(int index) {
		return _cells[index];
	}
	

	public void writeToParcel(Parcel dest, int flags) {
		writeCellsToParcel(_cells, dest, flags);
	}

	public static XTMLTableRow readFromParcel(Parcel src) {
		XTMLTableCell[] cells = readCellsFromParcel(src);
		return new XTMLTableRow(cells);
	}

	public static XTMLTableCell[] readCellsFromParcel(Parcel src) {
		// The header gives the count that sizes the array, so the loop reads exactly as many cells
		// as writeCellsToParcel wrote.
		int numCells = ParcelUtils.readArrayHeader(src);
		XTMLTableCell[] cells = new XTMLTableCell[numCells];
		for (int i = 0; i < numCells; ++i) {
			cells[i] = XTMLTableCell.readFromParcel(src);
		}
		return cells;
	}

	private void writeCellsToParcel(XTMLTableCell[] cells, Parcel dest, int flags) {
		int numValues = cells.length;
		ParcelUtils.writeArrayHeader(numValues, dest, flags);
		for (int i = 0; i < numValues; ++i) {
			XTMLTableCell value = cells[i];
			value.writeContentToParcel(dest, flags);
		}
	}

}
