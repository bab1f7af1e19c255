/*
 * Implements an appcompat ActionMode on top of an existing Toolbar. Title, subtitle and menu calls
 * read and write the toolbar directly, so the mode keeps no copy of them. invalidate and finish
 * only forward this mode to an ActionModeObserver, which carries out the refresh or teardown. The
 * inflater handed in is returned unchanged, and getCustomView returns null.
 */
package llc.dalistudio.extensions.android.app;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;

public class ToolbarActionMode extends ActionMode
{
    private final Toolbar _toolbar;
    private final MenuInflater _menuInflater;
    private final ActionModeObserver _observer;

    public ToolbarActionMode(Toolbar toolbar, MenuInflater menuInflater, ActionModeObserver observer)
    {
        _toolbar = toolbar;
        _menuInflater = menuInflater;
        _observer = observer;
    }

    @Override
    public void setTitle(CharSequence title)
    {
        _toolbar.setTitle(title);
    }

    @Override
    public void setTitle(int resId)
    {
        _toolbar.setTitle(resId);
    }

    @Override
    public CharSequence getTitle()
    {
        return _toolbar.getTitle();
    }

    @Override
    public void setSubtitle(CharSequence subtitle)
    {
        _toolbar.setSubtitle(subtitle);
    }

    @Override
    public void setSubtitle(int resId)
    {
        _toolbar.setSubtitle(resId);
    }

    @Override
    public CharSequence getSubtitle()
    {
        return _toolbar.getSubtitle();
    }

    @Override
    public void invalidate()
    {
        // The mode does not re-run any menu preparation itself; the observer receives this
        // instance and decides what to refresh.
        _observer.onInvalidateRequested(this);
    }

    @Override
    public void finish()
    {
        // The toolbar is not touched here, so any teardown depends entirely on the observer.
        _observer.onFinishRequested(this);
    }

    @Override
    public Menu getMenu()
    {
        // The menu is the toolbar's own, so items inflated into it appear on the toolbar.
        return _toolbar.getMenu();
    }

    @Override
    public MenuInflater getMenuInflater()
    {
        return _menuInflater;
    }

    @Override
    public View getCustomView()
    {
        return null;
    }

    @Override
    public void setCustomView(View customView)
    {

    }
}
