package llc.dalistudio.extensions.android.view;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils
{
    /**
     * Looks among the direct children only. Returns null when none has the id.
     */
    public static View findOwnChild(ViewGroup parent, int id)
    {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++)
        {
            View child = parent.getChildAt(i);
            if (child.getId() == id) return child;
        }
        return null;
    }
}
