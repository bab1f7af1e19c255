/*
 * Wraps one Toolbar in a view group that insets it by its horizontal padding and gives it the
 * theme's action bar height when the parent passes no height constraint. The constructor reads
 * that height once, then measure and layout place the toolbar inside the padding.
 */
package llc.dalistudio.extensions.ui.tv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import llc.dalistudio.extensions.ui.LayoutUtils;

public class ActivityActionBarView extends ViewGroup {

    private final Toolbar _toolbar;

    private final int _intrinsicHeight;

    public ActivityActionBarView(Context context, Toolbar toolbar) {
        super(context);

        _toolbar = toolbar;

        // Clears the toolbar's own title, since ActivityHeader shows the title in a separate view.
        _toolbar.setTitle(null);

        addView(toolbar);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                new int[] { android.R.attr.actionBarSize });
        // Falls back to 0 when the theme has no actionBarSize; the array is recycled right after
        // reading.
        _intrinsicHeight = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();

        // A height spec of 0 is UNSPECIFIED with size 0, which is what ActivityHeader passes; it
        // becomes an exact action-bar-size height.
        _toolbar.measure(
                LayoutUtils.subtractMeasureSpec(widthMeasureSpec, horizontalPadding),
                heightMeasureSpec == 0 ? MeasureSpec.makeMeasureSpec(_intrinsicHeight, MeasureSpec.EXACTLY) : heightMeasureSpec);

        int preferredWidth = _toolbar.getMeasuredWidth() + horizontalPadding;
        int preferredHeight = _toolbar.getMeasuredHeight();

        setMeasuredDimension(
                resolveSize(preferredWidth, widthMeasureSpec),
                resolveSize(preferredHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        // Example: l 0, r 100, padding 20 and 30 gives width 50, so the toolbar spans 20 to 70; a
        // negative width clamps to 0.
        int width = Math.max(0, r - l - (getPaddingRight() + left));

        _toolbar.layout(left, 0, left + width, b - t);
    }
}
