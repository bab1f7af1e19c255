/*
 * Shows a title as one ellipsized line of large text, aligned to the right edge. Its height is
 * fixed at construction from the text view's own measurement, while its width follows the parent's
 * spec.
 */
package llc.dalistudio.extensions.ui.tv.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class ActivityTitleView extends ViewGroup {

    private final TextView _titleTextView;

    private int _intrinsicHeight;

    public ActivityTitleView(Context context) {
        this(context, null);
    }

    public ActivityTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ActivityTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);

        _titleTextView = new TextView(context);

        _titleTextView.setSingleLine(true);
        _titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        // The single-argument setTextSize uses scaled pixels.
        _titleTextView.setTextSize(50);

        setClipChildren(true);

        // Measured with unspecified specs before any text is set, so the height covers one line at
        // this text size and is never updated for later titles.
        _titleTextView.measure(0, 0);

        _intrinsicHeight = _titleTextView.getMeasuredHeight();

        addView(_titleTextView);
    }

    public void setTitle(CharSequence title) {
        _titleTextView.setText(title);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize gives the spec size for AT_MOST or EXACTLY and 0 for UNSPECIFIED; the
        // text may be at most that wide.
        int w = getDefaultSize(0, widthMeasureSpec);

        _titleTextView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST), 0);

        setMeasuredDimension(w, resolveSize(_intrinsicHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean c, int l, int t, int r, int b) {
        int width = r - l;

        // Right-aligns the text: in an 800-wide view a 300-wide text runs from 500 to 800.
        _titleTextView.layout(width - _titleTextView.getMeasuredWidth(), 0, width, _titleTextView.getMeasuredHeight());
    }
}
