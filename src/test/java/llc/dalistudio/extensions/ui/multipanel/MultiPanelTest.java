/*
 * Builds a fragment holding a master/detail layout and a preview panel, both attached to one
 * MultiPanelFragment. It navigates with and without animation and checks each panel's widths and
 * alphas after each move. A second test runs a row sub-orchestrator through two passes over the
 * same panel coordinator and row, and checks which row the later pass's transition step belongs
 * to.
 */
package llc.dalistudio.extensions.ui.multipanel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import java.time.Duration;

import llc.dalistudio.extensions.android.R;
import llc.dalistudio.extensions.ui.animation.TransitionCancelMode;
import llc.dalistudio.extensions.ui.animation.ITransitionPresenter;
import llc.dalistudio.extensions.ui.animation.TransitionCoordinator;
import llc.dalistudio.extensions.ui.animation.TransitionPresenter;
import llc.dalistudio.extensions.ui.animation.TransitionSubcoordinator;
import llc.dalistudio.extensions.ui.animation.TransitionSuborcherstrator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A master/detail layout and a preview panel driven by one navigation state, with and without transitions, and the drawer rows' shared transitions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiPanelTest {
    public static class Panels extends MultiPanelFragment {
        /**
         * These children are kept so the tests can read their width and alpha after navigation.
         */
        View master, background, content;

        public Panels() {
            this(new TransitionCoordinator());
        }

        /**
         * One coordinator serves every navigation. Each navigation starts it with FINALIZE as its
         * cancel mode and adds it to the context as the transition at index 0.
         */
        private Panels(TransitionCoordinator coordinator) {
            super(new PanelDoubleExpansionNavigationValidator(null), (context, from, to) -> {
                coordinator.start(TransitionCancelMode.FINALIZE);
                context.addTransition(0, coordinator);
            });
        }

        @Override
        protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle state) {
            LinearLayout root = new LinearLayout(getContext());
            MasterDetailPanelLayout masterDetail = new MasterDetailPanelLayout(getContext());
            // The master child carries R.id.master, and the second child has no id.
            master = child(masterDetail, R.id.master);
            child(masterDetail, View.NO_ID);
            ContentPreviewPanel preview = new ContentPreviewPanel(getContext());
            background = child(preview, R.id.preview_background);
            content = child(preview, R.id.preview_content);
            root.addView(masterDetail);
            root.addView(preview);
            // Both panels get state offset 0 before they are attached.
            masterDetail.setStateOffset(0);
            preview.setStateOffset(0);
            // Both panels are attached to the same fragment, so a single navigateTo drives both of
            // them.
            attachPanel(masterDetail);
            attachPanel(preview);
            return root;
        }

        private View child(ViewGroup parent, int id) {
            View view = new View(getContext());
            view.setId(id);
            parent.addView(view, new LinearLayout.LayoutParams(50, 50));
            return view;
        }

        @Override
        protected void onCreateOptionsMenu(MenuInflater menuInflater, Menu menu) {
        }

        /**
         * Navigates to a one-level index path and returns whether the navigation was accepted.
         */
        boolean go(int level, boolean animate) {
            return navigateTo(new int[] {level}, animate);
        }
    }

    @Test
    public void navigationDrivesEveryAttachedPanel() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Panels panels = new Panels();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panels).commitNow();
        // Before any navigation the master is 0 pixels wide.
        assertEquals(0, panels.master.getLayoutParams().width);

        assertTrue(panels.go(9, false));
        // A request for level 9 is accepted but ends at level 2.
        assertEquals(2, panels.peekIndexPath()[0]);
        // At level 2 the master is 400 pixels wide, the preview's background is opaque, and its
        // content is hidden.
        assertEquals(400, panels.master.getLayoutParams().width);
        assertEquals(1f, panels.background.getAlpha(), 0f);
        assertEquals(0f, panels.content.getAlpha(), 0f);
        // Asking for the level that is already current returns false.
        assertFalse(panels.go(2, false));

        assertTrue(panels.go(1, true));
        // Two seconds of looper time let the animated move to level 1 run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // At level 1 the master is 100 pixels wide, the background is at half alpha, and the
        // content is fully shown.
        assertEquals(100, panels.master.getLayoutParams().width);
        assertEquals(0.5f, panels.background.getAlpha(), 0f);
        assertEquals(1f, panels.content.getAlpha(), 0f);
    }

    @Test
    public void rowTransitionsOfALaterPassAreCancelledByTheirRow() {
        TransitionSubcoordinator panel = new TransitionSubcoordinator();
        TransitionSuborcherstrator rows = new TransitionSuborcherstrator();
        Object row = new Object();
        ITransitionPresenter step = null;
        for (int pass = 0; pass < 2; pass++) {
            // Each pass prepares the rows with the same panel coordinator and the same row object
            // as affinity.
            rows.prepare(target -> panel);
            rows.setSubtransitionAffinity(row);
            step = new TransitionPresenter() {
                @Override protected void onBeginTransition(float progress) { }
                @Override protected void onPresentTransition(float progress) { }
                @Override protected void onFinishTransition(float progress, boolean success) { }
            };
            rows.getTransitionCoordinator(0).animateAlongsideTransition(step);
            rows.start();
            if (pass == 0) {
                // Only the first pass is run to completion, so the second pass's step is still
                // pending when it is checked.
                panel.beginTransition(0);
                panel.finishTransition(1, true);
            }
        }
        // The step from the later pass carries the row as its transition affinity.
        assertSame(row, step.getTransitionAffinity());
    }
}
