package llc.dalistudio.extensions.android.app;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Routes the events of the fragments held by one fragment manager to the host that owns it. A
 * fragment passed to attach is routed at once. Source fragments the manager already holds or
 * attaches later, such as dialogs restored after a configuration change, are routed too.
 */
public class FragmentEventRouter
{
    //<editor-fold desc="Interfaces">
    public interface Source
    {
        void setFragmentResultSink(Sink sink);
    }

    public interface Sink
    {
        void onFragmentEvent(String tag, int eventKey, Object eventData);
    }
    //</editor-fold>

    private final Sink _sink;

    public FragmentEventRouter(FragmentManager fragmentManager, Sink sink)
    {
        _sink = sink;
        for (Fragment fragment : fragmentManager.getFragments())
            attachIfSource(fragment);

        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks()
        {
            @Override
            public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context)
            {
                attachIfSource(f);
            }
        }, false);
    }

    public void attach(Source source)
    {
        source.setFragmentResultSink(_sink);
    }

    private void attachIfSource(Fragment fragment)
    {
        if (fragment instanceof Source)
            attach((Source) fragment);
    }
}
