/*
 * Lays out one table row as a horizontal LinearLayout of cell views, with border dividers before,
 * between and after the cells. The width of the space is shared by cell weight.
 */
package com.velbevan.extensions.xtml;

import android.content.Context;
import android.widget.LinearLayout;

import com.velbevan.karaoke.shared.R;

public class XTMLTableRowView extends LinearLayout {
	
	public XTMLTableRowView(Context context, XTMLTableRow row) {
		super(context);
		
		setDividerDrawable(context.getResources().getDrawable(R.drawable.table_border));
		setShowDividers(SHOW_DIVIDER_BEGINNING | SHOW_DIVIDER_MIDDLE | SHOW_DIVIDER_END);
		
		int numCells = row.getNumCells();
		
		for (int i = 0; i < numCells; ++i) {
			XTMLTableCell cell = row.getCellAt(i);
			// A width of 0 with weight cell.getWidth() shares the row width in proportion to the
			// weights. For example, cells of 30 and 70 get 30% and 70% of the space left after the
			// dividers, and two cells with unparsable widths (1 each) get half each.
			LinearLayout.LayoutParams params = 
					new LinearLayout.LayoutParams(
							0, 
							LayoutParams.WRAP_CONTENT, 
							cell.getWidth());
			
			addView(new XTMLTableCellView(context, cell), params);
		}
	}
}
