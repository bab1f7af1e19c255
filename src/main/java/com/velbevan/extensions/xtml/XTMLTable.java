/*
 * A vertical-list item holding an ordered list of XTMLTableRow. In a parcel it writes a list
 * header and then each row in order. Reading takes the header to get a list with one slot per row,
 * and then fills each slot with a row read from the parcel.
 */
package com.velbevan.extensions.xtml;

import android.os.Parcel;

import java.util.ArrayList;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class XTMLTable extends XTMLVerticalListItem {
	private final ArrayList<XTMLTableRow> _rows;

	public XTMLTable(ArrayList<XTMLTableRow> rows) {
		super(VerticalListItemType.TABLE);
		_rows = rows;
	}
	
	public int getNumRows() { return _rows.size(); }
	
	public XTMLTableRow getRowAt(int index) {
		return _rows.get(index);
	}

	void writeContentToParcel(Parcel dest, int flags) {
		writeRowsToParcel(_rows, dest, flags);
	}

	static XTMLTable readContentFromParcel(Parcel src) {
		ArrayList<XTMLTableRow> rows = readRowsFromParcel(src);
		return new XTMLTable(rows);
	}
	
	private static ArrayList<XTMLTableRow> readRowsFromParcel(Parcel src) {
		// ArrayList.set only replaces existing entries, so this loop relies on the list from the
		// header already having size equal to the row count.
		ArrayList<XTMLTableRow> rows = ParcelUtils.readArrayListObjectHeader(src);
		if (rows != null) {
			int numRows = rows.size();
			for (int i = 0; i < numRows; ++i) {
				rows.set(i, XTMLTableRow.readFromParcel(src));
			}
			return rows;
		} else {
			// A null header means no row data follows, which matches writeRowsToParcel writing
			// nothing after a header that reports no values.
			return null;
		}
	}

	/**
	 * Row data is written only when the header call reports that values follow. The return value
	 * passes that on.
	 */
	private boolean writeRowsToParcel(ArrayList<XTMLTableRow> rows, Parcel dest, int flags) {
		boolean rowValuesWritten = ParcelUtils.writeArrayListObjectHeader(rows, dest, flags);
		if (rowValuesWritten) {
			int numRows = rows.size();
			for (int i = 0; i < numRows; ++i) {
				XTMLTableRow row = rows.get(i);
				row.writeToParcel(dest, flags);
			}
			return true;
		} else {
			return false;
		}
	}
}
