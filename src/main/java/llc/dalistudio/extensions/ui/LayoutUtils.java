/*
 * Shrinks the size in an Android measure spec while keeping its mode.
 */
package llc.dalistudio.extensions.ui;

import android.view.View;

public class LayoutUtils {
    public static int subtractMeasureSpec(int measureSpec, int amount) {
        int originalSize = View.MeasureSpec.getSize(measureSpec);
        // The size is clamped at zero, so 100 minus 150 gives 0.
        int newSize = Math.max(0, (originalSize - amount));
        return View.MeasureSpec.makeMeasureSpec(newSize, View.MeasureSpec.getMode(measureSpec));
    }
}
