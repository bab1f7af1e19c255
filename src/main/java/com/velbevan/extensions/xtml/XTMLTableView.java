/*
 * Stacks one row view per table row in a vertical LinearLayout. Each row spans the full width, and
 * border dividers are drawn above the first row, between rows and below the last.
 */
package com.velbevan.extensions.xtml;

import android.content.Context;
import android.widget.LinearLayout;

import com.velbevan.karaoke.shared.R;

public class XTMLTableView extends LinearLayout {
	
	public XTMLTableView(Context context, XTMLTable table) {
		super(context);
		
		setDividerDrawable(context.getResources().getDrawable(R.drawable.table_border));
		setShowDividers(SHOW_DIVIDER_BEGINNING | SHOW_DIVIDER_MIDDLE | SHOW_DIVIDER_END);
		setOrientation(LinearLayout.VERTICAL);
		
		int numRows = table.getNumRows();
		
		for (int i = 0; i < numRows; ++i) {
			XTMLTableRow row = table.getRowAt(i);
			addView(new XTMLTableRowView(context, row), 
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
						LayoutParams.WRAP_CONTENT));
		}
	}
}
