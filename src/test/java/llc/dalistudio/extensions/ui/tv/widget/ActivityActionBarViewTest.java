/*
 * Checks the TV header and title views through real Android measure and layout under Robolectric.
 * The first test reads the theme's action bar height and builds a header around a toolbar with
 * uneven padding. It then lays the header out and asserts where the toolbar sits. The second test
 * checks how wide the title measures when it is offered a width at most.
 */
package llc.dalistudio.extensions.ui.tv.widget;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;
import android.view.View.MeasureSpec;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The TV activity header hosts its toolbar at the action bar height, inside its padding, and its title. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityActionBarViewTest {
    @Test
    public void hostsToolbarInsidePaddingAtActionBarHeight() {
        // Theme_AppCompat defines actionBarSize, so the expected height comes from the theme
        // instead of a fixed pixel count, and the check below proves that it resolved.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat);
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[] {android.R.attr.actionBarSize});
        int actionBarHeight = a.getDimensionPixelSize(0, 0);
        a.recycle();
        assertTrue(actionBarHeight > 0);

        Toolbar toolbar = new Toolbar(context);
        ActivityActionBarView header = new ActivityActionBarView(context, toolbar);
        header.setPadding(10, 5, 20, 5);
        // A height spec of 0 is UNSPECIFIED with size 0, so the header must pick its own height;
        // the assertions require the action bar height even with 5 pixels of padding above and
        // below.
        header.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), 0);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

        assertSame(toolbar, header.getChildAt(0));
        assertEquals(300, header.getMeasuredWidth());
        assertEquals(actionBarHeight, header.getMeasuredHeight());
        assertEquals(10, toolbar.getLeft());
        // The right edge is 300 minus the right padding of 20, and the left edge is the left
        // padding of 10, so the toolbar is 270 pixels wide.
        assertEquals(280, toolbar.getRight());
        assertEquals(actionBarHeight, toolbar.getHeight());
    }

    @Test
    public void titleFillsTheWidthOfferedAtMost() {
        ActivityTitleView title = new ActivityTitleView(RuntimeEnvironment.getApplication());
        title.setTitle("Songs");
        // Under AT_MOST 300 a short title such as "Songs" still measures the full 300.
        title.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST), 0);
        assertEquals(300, title.getMeasuredWidth());
    }
}
