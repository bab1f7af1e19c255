/*
 * Fills a plain ViewGroup found by id with one child view per adapter item, and rebuilds all
 * children whenever the adapter reports a change. The observer stays registered for as long as the
 * binding holds the adapter, attached or not, but rebuilding happens only while a container is
 * attached.
 */
package llc.dalistudio.extensions.mvo.views;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

public class AdapterViewGroupBinding extends BaseViewBinding<ViewGroup>
{
    private Adapter _adapter;
    /**
     * Only onChanged is overridden, so an invalidation does not rebuild the container.
     */
    private final DataSetObserver _observer =
            new DataSetObserver()
            {
                @Override
                public void onChanged()
                {
                    handleAdapterChanged();
                }
            };

    public AdapterViewGroupBinding(boolean isRequired, int id)
    {
        super(isRequired, id);
    }

    public void setAdapter(Adapter adapter)
    {
        // Setting the same adapter again does nothing; a different one unregisters the old
        // observer and swaps the children over.
        if( _adapter != adapter )
        {
            if( _adapter != null )
            {
                _adapter.unregisterDataSetObserver(_observer);
                final ViewGroup container = getTarget();
                if( container != null )
                {
                    clearContainer(container);
                }
            }
            
            _adapter = adapter;
            
            if( _adapter != null )
            {
                _adapter.registerDataSetObserver(_observer);
                final ViewGroup container = getTarget();
                if( container != null )
                {
                    populateContainer(container);
                }
            }
        }
    }
    
    private void populateContainer(ViewGroup container)
    {
        for( int i = 0, count = _adapter.getCount(); i < count; ++i )
        {
            // No view is recycled: getView receives null, so every rebuild asks the adapter for
            // brand-new children.
            container.addView(_adapter.getView(i, null, container));
        }
    }
    
    private void clearContainer(ViewGroup container)
    {
        container.removeAllViews();
    }
    
    private void handleAdapterChanged()
    {
        final ViewGroup container = getTarget();
        if( container != null )
        {
            clearContainer(container);
            populateContainer(container);
        }
    }

    @Override
    protected ViewGroup onAttach(View target)
    {
        // A found view that is not a ViewGroup makes this cast throw ClassCastException.
        final ViewGroup returnValue = ((ViewGroup)target);

        if( _adapter != null )
        {
            populateContainer(returnValue);
        }

        return returnValue;
    }

    @Override
    protected void onDetach(ViewGroup target)
    {
        // removeAllViews drops every child, including any that the layout itself declared.
        if( _adapter != null )
        {
            clearContainer(target);
        }
    }
}
