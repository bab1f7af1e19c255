/*
 * Binds a 20-row list to a RecyclerView that is found by id under a root layout. The root is laid
 * out at 100 by 200 pixels and the list is scrolled 120 pixels. The binding is then detached and
 * must still report that offset. With 50-pixel rows, four rows fit, and the scroll passes two
 * whole rows and 20 pixels of the third.
 */
package llc.dalistudio.extensions.mvo.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A list bound to a recycler view keeps its scroll position while the view is away. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecyclerViewBindingTest {
    @Test
    public void detachedBindingKeepsTheScrolledOffset() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context);
        RecyclerView list = new RecyclerView(context);
        // This id is the 1 the binding is given below, and attach uses it to find the list under
        // root.
        list.setId(1);
        root.addView(list);
        RecyclerViewBinding binding = new RecyclerViewBinding(true, 1);
        // The layout manager and adapter are given to the binding while it has no view yet.
        binding.setLayoutManager(new LinearLayoutManager(context));
        binding.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Each row is 50 pixels high, so 20 rows make 1000 pixels of content.
                row.setLayoutParams(new RecyclerView.LayoutParams(100, 50));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        binding.attach(root);
        // An exact 100 by 200 layout gives the list a 200-pixel window onto 1000 pixels of rows,
        // so a 120-pixel scroll can happen.
        root.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        root.layout(0, 0, 100, 200);
        list.scrollBy(0, 120);

        binding.detach();
        // Once detached, the binding still answers with the offset it last saw, 120.
        assertEquals(120, binding.computeVerticalScrollOffset());
    }
}
