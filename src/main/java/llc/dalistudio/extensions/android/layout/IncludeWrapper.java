/*
 * A FrameLayout with a static peel that unwraps nested instances. While the view is an
 * IncludeWrapper with exactly one child, that child is detached and becomes the new view, so the
 * result can be attached to another parent. A wrapper with zero or several children ends the walk
 * and is returned itself.
 */
package llc.dalistudio.extensions.android.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class IncludeWrapper extends FrameLayout
{
    public IncludeWrapper(Context context)
    {
        super(context);
    }

    public IncludeWrapper(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public IncludeWrapper(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public IncludeWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static View peel(View view)
    {
        while (view instanceof IncludeWrapper)
        {
            IncludeWrapper wrapper = (IncludeWrapper) view;
            if (wrapper.getChildCount() != 1)
            {
                break;
            }
            view = wrapper.getChildAt(0);
            wrapper.removeView(view);
        }
        return view;
    }
}
