/*
 * Stacks a lazily created title view above an action bar view that holds a lazily created Toolbar.
 * Horizontal padding is kept off the header itself and forwarded to the action bar, so the title
 * spans the full width while the toolbar is inset. Measuring adds the children's heights to the
 * top padding, and layout places them in that order from the left edge. ActivityHeaderBinding
 * drives the title through IActivityHeader.
 */
package llc.dalistudio.extensions.ui.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import llc.dalistudio.extensions.ui.tv.app.IActivityHeader;

public class ActivityHeader extends ViewGroup implements IActivityHeader {

    private Toolbar _toolbar;

    private ActivityTitleView _titleView;

    private ActivityActionBarView _actionBarView;

    private int _paddingLeft = 0;

    private int _paddingRight = 0;

    public ActivityHeader(Context context) {
        this(context, null);
    }

    public ActivityHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ActivityHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);

        // Horizontal padding from XML is read here, stored, and then removed from the header
        // itself.
        _paddingLeft = super.getPaddingLeft();
        _paddingRight = super.getPaddingRight();
        super.setPadding(0, getPaddingTop(), 0, getPaddingBottom());

        if(isInEditMode()){
            setTitle("Activity Title");
        }

        // Every constructor chains here, so the action bar and its Toolbar exist from construction
        // on.
        setActionBarVisible(true);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Keeps the header's own horizontal padding at zero and passes left and right on to the
        // action bar, or holds them until it is created.
        super.setPadding(0, top, 0, bottom);

        _paddingLeft = left;
        _paddingRight = right;

        if (_actionBarView != null) {
            _actionBarView.setPadding(_paddingLeft, 0, _paddingRight, 0);
        }

    }

    @Override
    public void setTitle(CharSequence title) {
        if (_titleView == null) {
            _titleView = new ActivityTitleView(getContext());
            // Index 0 puts the title view before the action bar among the children.
            addView(_titleView, 0);
        }

        _titleView.setTitle(title);
    }

    public void setActionBarVisible (boolean visible){
        if (_actionBarView == null){
            // Hiding before creation does nothing, so no view is built just to be hidden.
            if (!visible) return;

            _actionBarView = new ActivityActionBarView(getContext(), getToolbar());
            _actionBarView.setPadding(_paddingLeft, 0, _paddingRight, 0);

            addView(_actionBarView);
        }

        _actionBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int allChildrenWidth = 0;
        int allChildrenHeight = getPaddingTop();

        if (_titleView != null) {
            // Height spec 0 (UNSPECIFIED) lets each child pick its own height: the title its
            // intrinsic text height, the action bar the theme's action bar size. Example: top
            // padding 10, title 70 and action bar 56 give a wanted height of 136.
            _titleView.measure(widthMeasureSpec, 0);

            allChildrenWidth = Math.max(allChildrenWidth, _titleView.getMeasuredWidth());
            allChildrenHeight += _titleView.getMeasuredHeight();
        }


        // A GONE action bar adds nothing to width or height.
        if (_actionBarView != null && _actionBarView.getVisibility() != View.GONE) {
            _actionBarView.measure(widthMeasureSpec, 0);

            allChildrenWidth = Math.max(allChildrenWidth, _actionBarView.getMeasuredWidth());
            allChildrenHeight += _actionBarView.getMeasuredHeight();
        }

        setMeasuredDimension(
                resolveSize(allChildrenWidth, widthMeasureSpec),
                resolveSize(allChildrenHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are stacked from the top padding at x 0, each at its measured width and height,
        // with the action bar directly below the title.
        int top = getPaddingTop();
        int bottom;
        int width;
        int height;

        if (_titleView != null) {
            bottom = top + _titleView.getMeasuredHeight();
            width = _titleView.getMeasuredWidth();

            _titleView.layout(0, top, width, bottom);

            Log.d("----", "LTV: "+l+" "+top+" "+r+" "+bottom+" "+ _titleView.getMeasuredHeight());

            top = bottom;
        }

        if (_actionBarView != null) {
            height = _actionBarView.getMeasuredHeight();
            width = _actionBarView.getMeasuredWidth();
            bottom = top + height;

            _actionBarView.layout(0, top, width, bottom);

            Log.d("----", "LABV: "+l+" "+top+" "+r+" "+bottom+" "+ _actionBarView.getMeasuredHeight());
        }
    }

    @Override
    public Toolbar getToolbar() {
        // Created on first use and then reused, so the toolbar handed to the action bar is the one
        // callers receive.
        if (_toolbar == null)
            _toolbar = new Toolbar(getContext());

        return _toolbar;
    }
}
