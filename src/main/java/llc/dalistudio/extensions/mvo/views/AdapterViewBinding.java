/*
 * Binds an AbsListView found by id and mirrors its settings in fields, so the adapter, listeners,
 * fast scroll and choice mode can be set before or after the view is attached. While attached,
 * setters forward straight to the view. While detached, checked items are kept in _choice in
 * single mode or in _choices in multiple mode. onAttach replays the stored settings and restores
 * saved checks that still fit the adapter, and onDetach copies the view's checks back into those
 * fields before unhooking the adapter and listeners.
 */
package llc.dalistudio.extensions.mvo.views;

import android.os.Build;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AdapterViewBinding extends BaseViewBinding<AbsListView>
{
    /**
     * This bit is set once setFastScrollEnabled has been called; until then onAttach leaves the
     * view's own fast-scroll setting alone.
     */
    private final static int OVERRIDE_FLAG_FAST_SCROLL_ENABLED = (1 << 0);

    private int _overrideFlags = 0;
    
    private boolean _fastScrollEnabled = false;
    
    private ListAdapter _adapter = null;
    private int _choiceMode = ListView.CHOICE_MODE_NONE;

    /**
     * Checked position for single-choice mode while detached; INVALID_POSITION means none.
     */
    private int _choice = AdapterView.INVALID_POSITION;
    /**
     * Checked positions for multiple-choice mode while detached. The array is created on first use
     * and dropped once onAttach replays it into a view that has an adapter.
     */
    private SparseBooleanArray _choices;

    private OnItemClickListener _onItemClickListener;
    private OnItemLongClickListener _onItemLongClickListener;
    
    private android.widget.AbsListView.RecyclerListener _recyclerListener;

    public AdapterViewBinding(boolean isRequired, int id)
    {
        super(isRequired, id);
    }

    public void setFastScrollEnabled(boolean enabled)
    {
        // The first call always applies because the flag is still clear; later calls apply only
        // when the value changes.
        if( (_overrideFlags & OVERRIDE_FLAG_FAST_SCROLL_ENABLED) == 0 ||
            _fastScrollEnabled != enabled )
        {
            _overrideFlags |= OVERRIDE_FLAG_FAST_SCROLL_ENABLED;
            _fastScrollEnabled = enabled;

            final AbsListView target = getTarget();
            if( target != null )
            {
                target.setFastScrollEnabled(enabled);
            }
        }
    }

    public void setAdapter(ListAdapter adapter)
    {
        // Skips only when both the old and the new adapter are null; passing the same non-null
        // adapter again still reapplies it or clears the stored checks.
        if( _adapter != adapter ||
            adapter != null )
        {
            _adapter = adapter;

            final AbsListView target = getTarget();
            if( target != null )
            {
                target.setAdapter(adapter);
            }
            else
            {
                // Saved checks referred to positions of the old adapter, so they are dropped while
                // detached.
                _choice = ListView.INVALID_POSITION;

                if( _choices != null )
                {
                    _choices.clear();
                }
            }
        }
    }

    public void setRecyclerListener(android.widget.AbsListView.RecyclerListener listener)
    {
        // Stored and forwarded on every call, unlike the other listener setters.
        _recyclerListener = listener;

        final AbsListView target = getTarget();
        if( target != null )
        {
            target.setRecyclerListener(listener);
        }
    }

    public void setChoiceMode(int choiceMode)
    {
        if( _choiceMode != choiceMode )
        {
            _choiceMode = choiceMode;

            // NONE and SINGLE discard all saved checks; other modes, such as
            // CHOICE_MODE_MULTIPLE_MODAL, reach default and throw IllegalArgumentException.
            switch( choiceMode )
            {
                case ListView.CHOICE_MODE_NONE:
                case ListView.CHOICE_MODE_SINGLE:
                    _choice = ListView.INVALID_POSITION;
                    _choices = null;
                    break;

                case ListView.CHOICE_MODE_MULTIPLE:
                    // Keep the choices around
                    break;

                default:
                    throw new IllegalArgumentException();
            }

            final AbsListView target = getTarget();
            if( target != null )
            {
                target.setChoiceMode(choiceMode);
            }
        }
    }

    public void clearChoices()
    {
        final AbsListView target = getTarget();
        if( target != null )
        {
            target.clearChoices();
        }
        else
        {
            // While detached, only the storage for the current mode is cleared; in NONE nothing is
            // stored.
            switch( _choiceMode )
            {
                case ListView.CHOICE_MODE_NONE:
                    // Do nothing
                    break;

                case ListView.CHOICE_MODE_SINGLE:
                    _choice = ListView.INVALID_POSITION;
                    break;

                case ListView.CHOICE_MODE_MULTIPLE:
                    if( _choices != null )
                    {
                        _choices.clear();
                    }
                    break;
            }
        }
    }

    public void setItemChecked(int index, boolean value)
    {
        final AbsListView target = getTarget();
        if( target != null )
        {
            target.setItemChecked(index, value);
        }
        else
        {
            switch( _choiceMode )
            {
                case ListView.CHOICE_MODE_NONE:
                    // Do nothing
                    break;

                case ListView.CHOICE_MODE_SINGLE:
                    // Checking replaces the single choice, and unchecking clears it only if it
                    // names the same index. For example, with _choice 3, setItemChecked(5, false)
                    // keeps 3.
                    if( value )
                    {
                        _choice = index;
                    }
                    else
                    {
                        if( _choice == index )
                        {
                            _choice = ListView.INVALID_POSITION;
                        }
                    }
                    break;

                case ListView.CHOICE_MODE_MULTIPLE:
                    if( _choices == null )
                    {
                        _choices = new SparseBooleanArray();
                    }
                    // False entries are stored too; onAttach skips them because it only checks
                    // positions whose value is true.
                    _choices.put(index, value);
                    break;
            }
        }
    }

    public void setItemsRegionChecked(int startingIndex, int count, boolean value)
    {
        // Without an adapter, or with a count of zero or less, nothing is recorded, even while
        // detached.
        if( _adapter != null && count > 0 )
        {
            final AbsListView target = getTarget();
            if( target != null )
            {
                for( int i = 0; i < count; ++i )
                {
                    target.setItemChecked(startingIndex + i, value);
                }
            }
            else
            {
                switch( _choiceMode )
                {
                    case ListView.CHOICE_MODE_NONE:
                        // Do nothing
                        break;

                    case ListView.CHOICE_MODE_SINGLE:
                        // Single mode can hold one position, so only the last position of the
                        // range is kept: start 2 with count 4 stores 5.
                        final int index = (startingIndex + count - 1);
                        if( value )
                        {
                            _choice = index;
                        }
                        else
                        {
                            if( _choice == index )
                            {
                                _choice = ListView.INVALID_POSITION;
                            }
                        }
                        break;

                    case ListView.CHOICE_MODE_MULTIPLE:
                        if( _choices == null )
                        {
                            _choices = new SparseBooleanArray();
                        }
                        
                        for( int i = 0; i < count; ++i )
                        {
                            _choices.put(startingIndex + i, value);
                        }
                        break;
                }
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        // Forwards only when the listener changes; onAttach installs the stored one either way.
        if( _onItemClickListener != listener )
        {
            _onItemClickListener = listener;

            final AbsListView target = getTarget();
            if( target != null )
            {
                target.setOnItemClickListener(listener);
            }
        }
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener)
    {
        if( _onItemLongClickListener != listener )
        {
            _onItemLongClickListener = listener;

            final AbsListView target = getTarget();
            if( target != null )
            {
                target.setOnItemLongClickListener(listener);
            }
        }
    }

    /**
     * Reports the view's first visible position, or INVALID_POSITION while no view is attached.
     */
    public int getTopVisibleIndex()
    {
        final AbsListView target = getTarget();
        if( target != null )
        {
            return target.getFirstVisiblePosition();
        }

        return ListView.INVALID_POSITION;
    }

    /**
     * Returns false and does nothing while detached. A positive duration scrolls smoothly.
     * Otherwise the jump is immediate: it uses setSelectionFromTop, which AbsListView provides
     * from LOLLIPOP on, and a zero-duration smooth scroll before that.
     */
    public boolean scrollToIndex(int index, int yOffset, int smoothScrollTimeInMilliseconds)
    {
        final AbsListView target = getTarget();
        if( target != null )
        {
            if( smoothScrollTimeInMilliseconds > 0 )
            {
                target.smoothScrollToPositionFromTop(index, yOffset, smoothScrollTimeInMilliseconds);
            }
            else
            {
                if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
                {
                    target.setSelectionFromTop(index, yOffset);
                }
                else
                {
                    target.smoothScrollToPositionFromTop(index, yOffset, 0);
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Returning null for a view that is not an AbsListView makes the base class throw
     * IllegalArgumentException.
     */
    @Override
    protected AbsListView onAttach(View target)
    {
        AbsListView returnValue = null;

        if( target instanceof AbsListView )
        {
            final AbsListView absTarget = (AbsListView)target;
            absTarget.setOnItemClickListener(_onItemClickListener);
            absTarget.setOnItemLongClickListener(_onItemLongClickListener);
            absTarget.setRecyclerListener(_recyclerListener);

            // Fast scroll is forced only when a setter call requested it.
            if( (_overrideFlags & OVERRIDE_FLAG_FAST_SCROLL_ENABLED) != 0 )
            {
                absTarget.setFastScrollEnabled(_fastScrollEnabled);
            }

            // The adapter and the choice mode are set before the saved checks are replayed,
            // because AbsListView ignores setItemChecked in CHOICE_MODE_NONE.
            absTarget.setAdapter(_adapter);
            absTarget.setChoiceMode(_choiceMode);
            
            if( _adapter != null )
            {
                switch( _choiceMode )
                {
                    case ListView.CHOICE_MODE_MULTIPLE:
                        if( _choices != null )
                        {
                            final int count = _adapter.getCount();
                            // SparseBooleanArray keeps its keys in ascending order, so the first
                            // checked key beyond the adapter's count ends the loop. With count 4
                            // and saved checks {1, 3, 6}, positions 1 and 3 are restored and 6
                            // stops the loop.
                            for( int i = 0, size = _choices.size(); i < size; ++i )
                            {
                                if( _choices.valueAt(i) )
                                {
                                    if( _choices.keyAt(i) < count )
                                    {
                                        absTarget.setItemChecked(_choices.keyAt(i), true);
                                    }
                                    else
                                    {
                                        break;
                                    }
                                }
                            }
                            // Once replayed, the checks belong to the view until onDetach copies
                            // them back.
                            _choices = null;
                        }
                        break;

                    case ListView.CHOICE_MODE_SINGLE:
                        // A saved position outside the new adapter's range is dropped rather than
                        // applied.
                        if( _choice >= 0 &&
                            _choice < _adapter.getCount() )
                        {
                            absTarget.setItemChecked(_choice, true);
                        }
                        _choice = ListView.INVALID_POSITION;
                        break;

                    default: break;
                }
            }
            
            returnValue = absTarget;
        }

        return returnValue;
    }

    @Override
    protected void onDetach(AbsListView target)
    {
        target.setOnItemClickListener(null);
        target.setOnItemLongClickListener(null);

        // Checks are saved before setAdapter(null) runs at the end, so the next onAttach can
        // restore them.
        switch( _choiceMode )
        {
            case ListView.CHOICE_MODE_MULTIPLE:
                final int count = target.getCheckedItemCount();
                // With nothing checked, _choices is left as it was; otherwise a fresh array holds
                // only the true entries.
                if( count > 0 )
                {
                    _choices = new SparseBooleanArray(count);
                    final SparseBooleanArray checkedItemPositions = target.getCheckedItemPositions();
                    for( int i = 0, size = checkedItemPositions.size(); i < size; ++i )
                    {
                        if( checkedItemPositions.valueAt(i) )
                        {
                            _choices.put(checkedItemPositions.keyAt(i), true);
                        }
                    }
                }
                break;

            case ListView.CHOICE_MODE_SINGLE:
                // getCheckedItemPosition yields INVALID_POSITION when nothing is checked, and
                // onAttach then ignores it.
                _choice = target.getCheckedItemPosition();
                break;

            default: break;
        }

        // The binding keeps its own _adapter and _recyclerListener, so a later onAttach reinstalls
        // them on the new view.
        target.setAdapter(null);
        target.setRecyclerListener(null);
    }
}
