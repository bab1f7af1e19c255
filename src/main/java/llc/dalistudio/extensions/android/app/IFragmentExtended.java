/*
 * Back-press and key callbacks that FragmentExtended implements, each returning a boolean; its
 * base versions return false.
 */
package llc.dalistudio.extensions.android.app;

import android.view.KeyEvent;

public interface IFragmentExtended
{
    boolean onBackPressed();

    boolean onKeyUp(int code, KeyEvent event);
    boolean onInterceptKeyEvent(KeyEvent event);
}
