package llc.dalistudio.extensions.android.ime;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class IMEUtils
{
    /**
     * Hides the soft keyboard shown for the activity's focused view, or for its window when no
     * view has focus.
     */
    public static void hideSoftKeyboard(Activity activity)
    {
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
