/*
 * Base activity that routes back presses, key events and the options menu through an optional
 * active fragment, hosts a toolbar-based action mode, and provides a retained DataRetainerFragment
 * to helpers. Each time content is set, onContentChanged tears down the previous view through
 * onDestroyView and passes the new root to onViewCreated. onViewCreated binds the root, installs
 * the action bar toolbar and attaches the action mode toolbar. Subclasses that override those two
 * hooks must call super, and the _wasSuperCalled flag checks this. onCreate builds the event
 * router and the action mode manager that later calls rely on.
 */
package llc.dalistudio.extensions.android.app;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import llc.dalistudio.extensions.android.R;
import llc.dalistudio.extensions.android.res.StringResourceProvider;

public abstract class ActivityExtended extends AppCompatActivity implements FragmentEventRouter.Sink {
    private static final String DATA_RETAINER_TAG = "bfef2bab-9fb2-4e9c-8b73-5835bd9dc290";
    private ActionModeManager _actionMode;
    private StringResourceProvider _activitySubtitle;
    private boolean _isViewCreated = false;
    private FragmentEventRouter _eventRouter;
    private Toolbar _toolbar = null;
    private IFragmentExtended _fragment = null;
    private DataRetainerFragment _dataRetainer = null;
    /**
     * Set by the base onViewCreated and onDestroyView, and checked right after each call, to prove
     * that an override called super.
     */
    private boolean _wasSuperCalled;

    /**
     * Only a fragment implementing IFragmentExtended becomes the target for back and key handling.
     * Any other fragment, or null, clears the target.
     */
    protected void setActiveFragment(Fragment fragment) {
        if (fragment instanceof IFragmentExtended) {
            this._fragment = (IFragmentExtended) fragment;
        } else {
            this._fragment = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this._eventRouter = new FragmentEventRouter(getChildFragmentManager(), this);
        this._actionMode = new ActionModeManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends any action mode without animation and drops the toolbar references.
        this._actionMode.detach();
    }

    @Override
    public final void onContentChanged() {
        super.onContentChanged();
        // The flag is reset before each hook runs, so it can only be true if that hook's super
        // call set it.
        this._wasSuperCalled = false;
        // On the first content change there is no earlier view, so only onViewCreated runs.
        if (this._isViewCreated) {
            onDestroyView();
            if (!this._wasSuperCalled) {
                throw new SuperNotCalledException("");
            }
            this._wasSuperCalled = false;
        }
        ViewGroup decorView = (ViewGroup) findViewById(android.R.id.content);
        // The first child of the content frame is the root of the layout just set.
        onViewCreated(decorView.getChildAt(0));
        if (!this._wasSuperCalled) {
            throw new SuperNotCalledException("");
        }
        this._isViewCreated = true;
    }

    protected void onViewCreated(View view) {
        this._wasSuperCalled = true;
        try {
            // Binds the root if it comes from a data binding layout. The RuntimeException thrown
            // for other views is ignored, so plain layouts work too.
            DataBindingUtil.bind(view);
        } catch (RuntimeException e) {
        }
        setupToolbar();
        // Runs after setupToolbar because attach needs the action bar toolbar that setupToolbar
        // has just looked up.
        attachActionMode(view);
    }

    protected void onDestroyView() {
        this._wasSuperCalled = true;
        detachActionMode();
    }

    private void setupToolbar() {
        // Searches the whole window, while attachActionMode searches only within the new root
        // view.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        this._toolbar = toolbar;
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The up arrow is shown unless this activity is the root of its task.
            getSupportActionBar().setDisplayHomeAsUpEnabled(!isTaskRoot());
            StringResourceProvider stringResourceProvider = this._activitySubtitle;
            if (stringResourceProvider != null) {
                // Applies again a subtitle that was set before this toolbar existed or before the
                // content was replaced.
                stringResourceProvider.setValueOf(StringResourceProvider.TOOLBAR_SUBTITLE, this._toolbar);
            }
        }
    }

    private void attachActionMode(View view) {
        Toolbar actionModeToolbar = (Toolbar) view.findViewById(R.id.toolbar_actionmode);
        this._actionMode.attach(getDelegate(), this._toolbar, actionModeToolbar);
    }

    private void detachActionMode() {
        this._actionMode.detach();
    }

    protected void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
    }

    protected void onOptionsMenuCreated(Menu menu) {
    }

    protected final void setSubtitle(int subtitleID) {
        // The subtitle is stored so that setupToolbar can apply it again to a toolbar created
        // later.
        this._activitySubtitle = new StringResourceProvider(subtitleID);
        Toolbar toolbar = this._toolbar;
        if (toolbar != null) {
            toolbar.setSubtitle(subtitleID);
        }
    }

    protected final void setSubtitle(String subtitle) {
        this._activitySubtitle = new StringResourceProvider(subtitle);
        Toolbar toolbar = this._toolbar;
        if (toolbar != null) {
            toolbar.setSubtitle(subtitle);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation is treated as a back press, so it goes through the same fragment and
        // action mode handling.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        IFragmentExtended iFragmentExtended = this._fragment;
        // Order of handling: the active fragment first, then ending a shown action mode with
        // animation, and only when neither consumes the press, the default back behaviour.
        if ((iFragmentExtended == null || !iFragmentExtended.onBackPressed()) && !this._actionMode.finish(true)) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        IFragmentExtended iFragmentExtended = this._fragment;
        // The active fragment sees every key event first and can consume it before normal
        // dispatch.
        if (iFragmentExtended == null || !iFragmentExtended.onInterceptKeyEvent(event)) {
            return super.dispatchKeyEvent(event);
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        IFragmentExtended iFragmentExtended = this._fragment;
        if (iFragmentExtended == null || !iFragmentExtended.onKeyUp(keyCode, event)) {
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public ActionMode startSupportActionMode(ActionMode.Callback callback) {
        // Sends appcompat action mode requests to the manager, which uses the action mode toolbar
        // when the layout has one.
        return this._actionMode.start(callback);
    }

    public void finishSupportActionMode() {
        finishSupportActionMode(true);
    }

    public void finishSupportActionMode(boolean animated) {
        this._actionMode.finish(animated);
    }

    public DataRetainerFragment getDataRetainer() {
        // The retainer is cached after the first call, so later calls reuse it.
        DataRetainerFragment retainer = this._dataRetainer;
        if (retainer == null) {
            FragmentManager fragmentMgr = getSupportFragmentManager();
            // A retained retainer from an earlier instance is found by its tag. A new one is added
            // only when none exists.
            retainer = (DataRetainerFragment) fragmentMgr.findFragmentByTag(DATA_RETAINER_TAG);
            if (retainer == null) {
                retainer = new DataRetainerFragment();
                // commit() schedules the transaction, and the cached field means later calls on
                // this instance do not add a second retainer.
                fragmentMgr.beginTransaction().add(retainer, DATA_RETAINER_TAG).commit();
            }
            this._dataRetainer = retainer;
        }
        return retainer;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Subclasses fill the menu in the first hook and adjust the items in the second. Returning
        // true always displays the menu.
        onCreateOptionsMenu(menu, getMenuInflater());
        onOptionsMenuCreated(menu);
        return true;
    }

    /**
     * Gives activity code the same method name a fragment uses. It returns the support fragment
     * manager.
     */
    protected final FragmentManager getChildFragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public void onFragmentEvent(String event, int code, Object data) {
    }

    /**
     * Returns the same fragment so registration can be chained with other calls. The router needs
     * onCreate to have run.
     */
    protected final <FragmentType extends FragmentEventRouter.Source> FragmentType registerFragmentForEvents(FragmentType fragment) {
        this._eventRouter.attach(fragment);
        return fragment;
    }
}
