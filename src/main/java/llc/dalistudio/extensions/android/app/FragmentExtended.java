/*
 * Abstract fragment base that splits view creation and teardown into onCreateUI, onUICreated and
 * onDestroyUI hooks. Through the _wasSuperCalled flag, it throws if an override of onUICreated,
 * onDestroyUI or onOptionsMenuCreated skips super. onCreate builds a FragmentEventRouter over the
 * child fragment manager, so children passed to registerFragmentForEvents report to this
 * fragment's onFragmentEvent. The fragment sends its own events upward through the sink a parent
 * router injects. It also lets the host supply the layout inflater and receives IAC events by
 * name, dropping all of its IAC subscriptions in onDestroy. The add overloads set arguments and
 * add the fragment without a container.
 */
package llc.dalistudio.extensions.android.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class FragmentExtended extends Fragment
    implements IFragmentExtended, FragmentEventRouter.Source, FragmentEventRouter.Sink, IAC.Receiver
{
    /**
     * Created in onCreate; calling registerFragmentForEvents earlier reaches a null router.
     */
    private FragmentEventRouter _eventRouter;
    private FragmentEventRouter.Sink _eventSink;
    /**
     * Reset before each hook and set only by the base hook bodies; if an override skips super, it
     * stays false and SuperNotCalledException is thrown.
     */
    private boolean _wasSuperCalled;

    //<editor-fold desc="Lifecycle">
    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //create a router of events from sub-fragments
        _eventRouter = new FragmentEventRouter(getChildFragmentManager(), this);
        //notify Android that we would like to create menu for this fragment
        setHasOptionsMenu(true);
    }

    @CallSuper
    @Override
    public void onDestroy()
    {
        // After the base teardown, every IAC subscription held by this fragment is removed, so it
        // stops receiving IAC events.
        super.onDestroy();
        //remove from IAC events
        IAC.unsubscribeFromEvents(this);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState)
    {
        // The host is asked first when it implements IFragmentLayoutInflaterProvider; a null
        // answer falls back to the default inflater.
        Object host = getHost();
        if (host instanceof IFragmentLayoutInflaterProvider)
        {
            LayoutInflater inflater = ((IFragmentLayoutInflaterProvider) host).getLayoutInflater(this);
            if (inflater != null) return inflater;
        }

        return super.onGetLayoutInflater(savedInstanceState);
    }
    //</editor-fold>

    //<editor-fold desc="Layout">
    @Nullable
    @CallSuper
    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    )
    {
        // Final, so subclasses build their view in onCreateUI instead of overriding onCreateView.
        View ui = onCreateUI(inflater, container, savedInstanceState);
        // Binds the view to its data-binding class when the layout has one; for a plain layout
        // bind throws, and the exception is ignored so ordinary layouts still work.
        try { DataBindingUtil.bind(ui); }
        catch (RuntimeException e) {}

        _wasSuperCalled = false;
        onUICreated(ui, savedInstanceState);
        if (!_wasSuperCalled)
            throw new SuperNotCalledException("");

        return ui;
    }

    @CallSuper
    @Override
    public final void onViewCreated(
            @NonNull View view,
            @Nullable Bundle savedInstanceState
    )
    {
        // Final and empty apart from super; setup after creation belongs in onUICreated.
        super.onViewCreated(view, savedInstanceState);
    }

    @CallSuper
    @Override
    public final void onDestroyView()
    {
        _wasSuperCalled = false;
        // Runs before super.onDestroyView, so the subclass tears down its UI before the base
        // fragment does.
        onDestroyUI();
        if (!_wasSuperCalled)
            throw new SuperNotCalledException("");

        super.onDestroyView();
    }
    //</editor-fold>

    //<editor-fold desc="Options menu">
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        //pass the creation to abstract method
        onCreateOptionsMenu(inflater, menu);
        //pass the menu item to parent so they can be given
        //chance to react
        super.onCreateOptionsMenu(menu, inflater);

        //notify implementors
        _wasSuperCalled = false;
        // Runs after both the subclass inflation and super.onCreateOptionsMenu, so the hook sees
        // the finished menu.
        onOptionsMenuCreated(menu);
        if (!_wasSuperCalled)
            throw new SuperNotCalledException("");
    }
    //</editor-fold>

    //<editor-fold desc="Key events">
    @CallSuper
    @Override
    public boolean onBackPressed()
    {
        // Back, key-up and key-intercept hooks from IFragmentExtended; the base handles none and
        // returns false.
        return false;
    }

    @CallSuper
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return false;
    }

    @CallSuper
    @Override
    public boolean onInterceptKeyEvent(KeyEvent event)
    {
        return false;
    }
    //</editor-fold>

    //<editor-fold desc="Abstract">
    protected abstract View onCreateUI(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    );

    /**
     * The framework callback's arguments in reverse order; the public override is final and
     * forwards here.
     */
    protected abstract void onCreateOptionsMenu(MenuInflater menuInflater, Menu menu);
    //</editor-fold>

    //<editor-fold desc="Events">
    protected void onUICreated(View ui, @Nullable Bundle savedInstanceState)
    {
        //nothing to do ...
        _wasSuperCalled = true;
    }

    protected void onDestroyUI()
    {
        //nothing to do ...
        _wasSuperCalled = true;
    }

    protected void onOptionsMenuCreated(Menu menu)
    {
        //nothing to do ...
        _wasSuperCalled = true;
    }
    //</editor-fold>

    //<editor-fold desc="FragmentEventRouter.Source helpers">
    protected final <FragmentType extends FragmentEventRouter.Source>
        FragmentType registerFragmentForEvents(FragmentType fragment)
    {
        // Returns its argument so creation and registration can be chained; needs onCreate to have
        // run.
        _eventRouter.attach(fragment);
        return fragment;
    }
    //</editor-fold>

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
        // Uses this fragment's tag as the sender label; a parent router must have set the sink
        // first, or this throws NullPointerException.
        _eventSink.onFragmentEvent(getTag(), eventKey, eventData);
    }
    //</editor-fold>

    //<editor-fold desc="FragmentEventRouter.Sink">
    @Override
    public void onFragmentEvent(String tag, int eventKey, Object eventData)
    {
        // listen ...
    }
    //</editor-fold>

    //<editor-fold desc="IAC.Receiver">
    @Override
    public void onIACEvent(String eventName, int eventKey, Object eventObject)
    {
        // listen ...
    }
    //</editor-fold>

    //<editor-fold desc="IAC.Receiver helpers">
    protected final void subscribeToIACEvent(String eventName)
    {
        // IAC keeps one receiver per event name, so this replaces any other receiver already
        // holding the name.
        IAC.subscribeForEvent(eventName, this);
    }

    protected final void unsubscribeFromIACEvent(String eventName)
    {
        IAC.unsubscribeFromEvent(eventName, this);
    }
    //</editor-fold>

    //<editor-fold desc="Additional adding">
    public void add(FragmentManager fragmentManager)
    {
        add(fragmentManager, null, null);
    }

    public void add(FragmentManager fragmentManager, @Nullable Bundle args)
    {
        add(fragmentManager, null, args);
    }

    public void add(FragmentManager fragmentManager, String tag, @Nullable Bundle args)
    {
        // Commits immediately; the transaction overloads below leave the commit to the caller.
        add(fragmentManager.beginTransaction(), tag, args).commit();
    }

    public FragmentTransaction add(FragmentTransaction fragmentTransaction)
    {
        return add(fragmentTransaction, null, null);
    }

    public FragmentTransaction add(FragmentTransaction fragmentTransaction, @Nullable Bundle args)
    {
        return add(fragmentTransaction, null, args);
    }

    public FragmentTransaction add(FragmentTransaction fragmentTransaction, String tag, @Nullable Bundle args)
    {
        // Null args clears any existing arguments.
        setArguments(args);
        // Added without a container view id, so this call places the fragment in no layout.
        return fragmentTransaction.add(this, tag);
    }
    //</editor-fold>
}
