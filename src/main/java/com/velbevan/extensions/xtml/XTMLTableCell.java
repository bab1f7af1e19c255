/*
 * A vertical list with a width, used as one table cell. Its parcel form is the child items
 * followed by the width. It has no header of its own, because XTMLTableRow writes the cell count
 * before the cells.
 */
package com.velbevan.extensions.xtml;

import android.os.Parcel;

public class XTMLTableCell extends XTMLVerticalList {
	private final int _width;
	
	public XTMLTableCell(XTMLVerticalListItem[] children, int width) {
		super(children);
		_width = width;
	}
	
	public int getWidth() { return _width; }

	/**
	 * Items go first and width second; readFromParcel reads them back in this order.
	 */
	public void writeContentToParcel(Parcel dest, int flags) {
		writeItemsToParcel(this, dest, flags);
		dest.writeInt(_width);
	}

	public static XTMLTableCell readFromParcel(Parcel src) {
		XTMLVerticalListItem[] items = readItemsFromParcel(src);
		int width = src.readInt();
		return new XTMLTableCell(items, width);
	}
}
