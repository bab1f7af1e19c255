/*
 * A SingleFragmentContainer that acts like its parent in every constructor and in focus search,
 * but writes a debug log line whenever a focus search finds no target view.
 */
package com.velbevan.karaoke.app.ui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.velbevan.extensions.android.SingleFragmentContainer;

public class MainContentView extends SingleFragmentContainer {

    public MainContentView(Context context) {
        super(context);
    }

    public MainContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MainContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public View focusSearch(int direction) {
        // The result is returned unchanged, and the log is the only added effect when no view lies
        // in that direction.
        View result = super.focusSearch(direction);
        if (result == null)
            Log.d("---", "FOC SEA: " + direction);
        return result;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // This works the same for a search that starts from a given focused view, and the log line
        // includes that view and the direction.
        View result = super.focusSearch(focused, direction);
        if (result == null)
            Log.d("---", "FOC SEA 2: " + focused + " " + direction);
        return result;
    }
}
