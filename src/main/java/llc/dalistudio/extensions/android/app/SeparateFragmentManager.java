/*
 * Pairs a FragmentController with its own host callbacks and registers itself with a
 * SeparateFragmentsActivity under a tag. The constructor builds the callbacks from the activity,
 * then registers, then creates the controller around those callbacks.
 */
package llc.dalistudio.extensions.android.app;

import android.os.Handler;

import androidx.fragment.app.FragmentController;
import androidx.fragment.app.FragmentHostCallback;

public class SeparateFragmentManager
{
    private final HostCallbacks _hostCallbacks;
    private final FragmentController _controller;

    public SeparateFragmentManager(SeparateFragmentsActivity activity, String tag)
    {
        _hostCallbacks = new HostCallbacks(activity);
        activity.addFragmentGroup(this, tag);

        // The callbacks must already exist here, because createController takes them as the
        // controller's host.
        _controller = FragmentController.createController(_hostCallbacks);
    }

    private class HostCallbacks extends FragmentHostCallback<SeparateFragmentsActivity>
    {
        public HostCallbacks(SeparateFragmentsActivity activity)
        {
            // Handler() binds to the calling thread's Looper; 0 is passed as the window-animation
            // value.
            super(activity, new Handler(), 0);
        }

        @Override
        public SeparateFragmentsActivity onGetHost()
        {
            return null;
        }
    }
}
