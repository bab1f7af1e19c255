/*
 * Shows one XTMLParagraph as a black TextView in the shared headline style, with gravity set from
 * the paragraph's alignment.
 */
package com.velbevan.extensions.xtml;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.velbevan.karaoke.shared.R;

public class XTMLParagraphView extends TextView {

	public XTMLParagraphView(Context context, XTMLParagraph paragraph) {
		super(context);
		
		setTextColor(0xFF000000);
		// This runs after setTextColor, so a color defined in the style replaces the black set
		// above.
		setTextAppearance(context, R.style.CustomHeadlineTextStyle);
		setText(paragraph.getText());
		// LEFT, CENTER and RIGHT each have a case, so every alignment sets a gravity.
		switch (paragraph.getAlignment()) {
		case CENTER:
			setGravity(Gravity.CENTER);
			break;
		case LEFT:
			setGravity(Gravity.LEFT);
			break;
		case RIGHT:
			setGravity(Gravity.RIGHT);
			break;
		}
	}

}
