/*
 * Supplies one CachedSongsCategoryFragment page per download category. Each page's title is the
 * category title, and its arguments carry the category filter and the shared forbid-playback flag.
 * Count, titles and pages all index the same list given at construction.
 */
package com.velbevan.karaoke.app.ui.main.cache;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velbevan.karaoke.app.data.cache.DownloadCategoryData;

import java.util.List;

public class CachedSongsFragmentPagerAdapter
        extends FragmentPagerAdapter
{
    public CachedSongsFragmentPagerAdapter(Context context, FragmentManager fm, List<DownloadCategoryData> items, boolean forbidSongPlayback) {
        super(fm);

        _context = context;
        _items = items;
        _forbidSongPlayback = forbidSongPlayback;
    }

    @Override
    public int getCount() {
        return _items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return _items.get(position).title;
    }

    @Override
    public Fragment getItem(int position)
    {
        // The page is built by class name with encoded arguments, so the framework can re-create
        // it from those arguments. FragmentPagerAdapter calls getItem only when the page is not
        // already held by the fragment manager.
        return Fragment.instantiate(_context,
                CachedSongsCategoryFragment.class.getName(),
                CachedSongsCategoryFragment.encodeStartupParameters(_items.get(position).filter, _forbidSongPlayback));
    }

    private final Context _context;
    private final List<DownloadCategoryData> _items;
    private final boolean _forbidSongPlayback;
}
