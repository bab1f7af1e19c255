/*
 * Dialog fragment base that can report events upward through FragmentEventRouter. The router
 * injects a sink via setFragmentResultSink, and dispatchFragmentEvent forwards events labelled
 * with this fragment's tag. A show overload sets arguments before showing.
 */
package llc.dalistudio.extensions.android.app;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

public class DialogFragmentExtended extends AppCompatDialogFragment
        implements FragmentEventRouter.Source
{
    private FragmentEventRouter.Sink _eventSink;

    //<editor-fold desc="FragmentEventRouter.Source">
    @Override
    public void setFragmentResultSink(FragmentEventRouter.Sink sink)
    {
        _eventSink = sink;
    }
    //</editor-fold>

    //<editor-fold desc="FragmentEventRouter.Source helpers">
    protected final void dispatchFragmentEvent(int eventKey)
    {
        dispatchFragmentEvent(eventKey, null);
    }

    protected final void dispatchFragmentEvent(int eventKey, Object eventData)
    {
        // Needs the sink to have been set; before that _eventSink is null and this throws
        // NullPointerException.
        _eventSink.onFragmentEvent(getTag(), eventKey, eventData);
    }
    //</editor-fold>

    //<editor-fold desc="Additional showing">
    public void show(FragmentManager fragmentManager, String tag, @Nullable Bundle args)
    {
        // A null args replaces any existing arguments with null.
        setArguments(args);
        super.show(fragmentManager, tag);
    }
    //</editor-fold>
}
