/*
 * Pager adapter backed by a fixed array of Item entries, each pairing a title with a fragment
 * class and optional arguments. The page count is the array length, and position indexes the array
 * directly, so page order follows array order. Titles are resolved through StringResourceProvider
 * with the stored context only when getPageTitle is called. getItem builds a new fragment from the
 * class name and arguments whenever the pager asks for a page. The array is kept by reference, so
 * later changes to it show through.
 */
package llc.dalistudio.extensions.android.widget;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import llc.dalistudio.extensions.android.res.StringResourceProvider;

public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter
{
    //----------------------------------------------------------------------------------------------
    //  Inner Classes
    //----------------------------------------------------------------------------------------------
    
    public static class Item
    {
        /**
         * Built from either a resource id or a literal string; in both cases the text is resolved
         * against a Context later, not here.
         */
        public final StringResourceProvider title;
        public final Class<?> fragmentClass;
        /**
         * Null when one of the two-argument constructors is used; it is passed unchanged to
         * Fragment.instantiate.
         */
        public final Bundle fragmentArguments;
        
        /**
         * Both short constructors delegate with null arguments.
         */
        public Item(int titleResId, Class<?> fragmentClass) { this(titleResId, fragmentClass, null); }
        public Item(String title, Class<?> fragmentClass) { this(title, fragmentClass, null); }
        
        public Item(int titleResId, Class<?> fragmentClass, Bundle fragmentArguments)
        {
            this.title = new StringResourceProvider(titleResId);
            this.fragmentClass = fragmentClass;
            this.fragmentArguments = fragmentArguments;
        }
        
        public Item(String title, Class<?> fragmentClass, Bundle fragmentArguments)
        {
            this.title = new StringResourceProvider(title);
            this.fragmentClass = fragmentClass;
            this.fragmentArguments = fragmentArguments;
        }
    }
    
    //----------------------------------------------------------------------------------------------
    //  Fields
    //----------------------------------------------------------------------------------------------
    
    private final Context _context;
    private final Item[] _items;
    
    //----------------------------------------------------------------------------------------------
    //  Initialization
    //----------------------------------------------------------------------------------------------
    
    public SimpleFragmentPagerAdapter(Context context, FragmentManager fragmentManager, Item[] items)
    {
        // The single-argument FragmentPagerAdapter constructor takes only the manager.
        super(fragmentManager);
        
        _context = context;
        _items = items;
    }
    
    //----------------------------------------------------------------------------------------------
    //  Methods
    //----------------------------------------------------------------------------------------------
    
    @Override
    public int getCount()
    {
        // A null items array makes this throw, so the constructor needs a non-null array.
        return _items.length;
    }
    
    @Override
    public CharSequence getPageTitle(int position)
    {
        // A position outside 0 to length-1 throws ArrayIndexOutOfBoundsException.
        return _items[position].title.get(_context);
    }
    
    @Override
    public Fragment getItem(int position)
    {
        final Item item = _items[position];
        // Fragment.instantiate creates the fragment through its public no-argument constructor and
        // attaches the arguments, so every fragmentClass needs such a constructor.
        return Fragment.instantiate(_context, item.fragmentClass.getName(), item.fragmentArguments);
    }
}
