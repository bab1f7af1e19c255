/*
 * Shows a table cell the same way as any vertical list.
 */
package com.velbevan.extensions.xtml;

import android.content.Context;

public class XTMLTableCellView extends XTMLVerticalListView {

	public XTMLTableCellView(Context context, XTMLTableCell cell) {
		super(context, cell);
	}

}
