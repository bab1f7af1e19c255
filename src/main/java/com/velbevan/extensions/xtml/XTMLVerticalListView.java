/*
 * Builds a vertical LinearLayout for a vertical list. Paragraphs become XTMLParagraphView and
 * tables become XTMLTableView, each filling the width. The table views in turn create row and cell
 * views, and a cell view is itself a vertical-list view, so nested content is built recursively.
 */
package com.velbevan.extensions.xtml;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class XTMLVerticalListView extends LinearLayout {
	
	public XTMLVerticalListView(Context context, XTMLVerticalList verticalList) {
		super(context);
		
		setOrientation(LinearLayout.VERTICAL);
		
		int numChildren = verticalList.getNumChildren();
		for (int i = 0; i < numChildren; ++i) {
			XTMLVerticalListItem child = verticalList.getChildAt(i);
			View childView = null;
			
			if (child instanceof XTMLParagraph)
				childView = new XTMLParagraphView(context, (XTMLParagraph)child);
			else if (child instanceof XTMLTable)
				childView = new XTMLTableView(context, (XTMLTable)child);
			
			// An item that is neither a paragraph nor a table has no view and is left out instead
			// of adding an empty child.
			if (childView != null)
				this.addView(childView, new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
