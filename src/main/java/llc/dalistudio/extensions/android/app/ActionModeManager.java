/*
 * Shows an appcompat ActionMode either on a dedicated toolbar that fades in over the action bar,
 * or, when no such toolbar is attached, through the AppCompatDelegate's own action mode. The state
 * machine in _actionModeState tracks the fade in and the fade out, so finish can cancel or speed
 * up an animation that is running. attach must run before start. Every call to start, attach and
 * detach first ends any current mode without animation. Toolbar clicks and requests from the
 * ToolbarActionMode come back through the listener fields and are checked against the current
 * _actionMode before anything is done.
 */
package llc.dalistudio.extensions.android.app;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.R;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;

public class ActionModeManager {
    /**
     * Action bar toolbar whose descendant focusability is switched while a toolbar mode is shown.
     * It may be null.
     */
    private Toolbar _actionBarToolbar;
    /**
     * Dedicated toolbar that hosts the menu of a toolbar-based mode. When it is null, start uses
     * the delegate instead.
     */
    private Toolbar _actionModeToolbar;
    private AppCompatDelegate _delegate;
    private ActionModeState _actionModeState = ActionModeState.DISMISSED;
    /**
     * Mode currently owned by the manager. Observer and legacy callbacks compare against it, so
     * events from a mode that has already ended are ignored.
     */
    private ActionMode _actionMode = null;
    /**
     * Callback of the current mode. In the delegate path this is the CallbackWrapper, not the
     * caller's own callback.
     */
    private ActionMode.Callback _callback = null;
    /**
     * Running fade animator, present only in the PRESENTING and DISMISSING states.
     */
    private ObjectAnimator _animator = null;
    /**
     * Hands finish and invalidate requests from the ToolbarActionMode to the manager's
     * mode-checking handlers.
     */
    private final ActionModeObserver _actionModeObserver = new ActionModeObserver() {
        @Override
        public void onInvalidateRequested(ActionMode mode) {
            ActionModeManager.this.onInvalidateRequested(mode);
        }

        @Override
        public void onFinishRequested(ActionMode mode) {
            ActionModeManager.this.onFinishRequested(mode);
        }
    };
    private Toolbar.OnMenuItemClickListener _menuClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Forwards toolbar menu clicks to the current callback together with the current mode.
            // It is installed only on the action mode toolbar, so it serves toolbar-based modes.
            return ActionModeManager.this._callback.onActionItemClicked(ActionModeManager.this._actionMode, item);
        }
    };
    private View.OnClickListener _backButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The navigation (back) icon ends the mode with the fade-out animation.
            ActionModeManager.this.onFinishRequested();
        }
    };

    /**
     * PRESENTING and DISMISSING cover the 300 ms fades. PRESENTED means fully shown. LEGACY means
     * the delegate owns the mode and no toolbar animation is involved.
     */
    private enum ActionModeState {
        DISMISSED,
        PRESENTING,
        PRESENTED,
        DISMISSING,
        LEGACY
    }

    public void attach(AppCompatDelegate delegate, Toolbar toolbar, Toolbar actionModeToolbar) {
        // Ends any mode still tied to the previous toolbars before they are replaced. This runs
        // before the null check, so even a rejected attach ends the current mode.
        finish(false);
        if (delegate == null) {
            // Throwing null raises a NullPointerException, so a null delegate is refused before
            // any field changes.
            throw null;
        }
        this._delegate = delegate;
        this._actionBarToolbar = toolbar;
        this._actionModeToolbar = actionModeToolbar;
        if (this._actionModeToolbar != null) {
            // The mode toolbar stays hidden until a mode is presented, and its menu clicks and
            // back icon are wired to this manager once here.
            this._actionModeToolbar.setVisibility(View.GONE);
            this._actionModeToolbar.setOnMenuItemClickListener(this._menuClickListener);
            this._actionModeToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            this._actionModeToolbar.setNavigationOnClickListener(this._backButtonClickListener);
        }
    }

    public void detach() {
        finish(false);
        this._delegate = null;
        this._actionBarToolbar = null;
        this._actionModeToolbar = null;
    }

    public ActionMode start(ActionMode.Callback callback) {
        // Only one mode can exist at a time, so a new start ends the previous one at once, without
        // the fade.
        finish(false);
        if (this._actionModeToolbar != null) {
            this._callback = callback;
            performPresentActionMode(callback);
        } else {
            // Without an action mode toolbar, fall back to the delegate's own action mode
            CallbackWrapper wrapper = new CallbackWrapper(callback);
            this._callback = wrapper;
            ActionMode startSupportActionMode = this._delegate.startSupportActionMode(wrapper);
            this._actionMode = startSupportActionMode;
            // If the delegate refuses to start a mode, the state stays DISMISSED and null is
            // returned.
            if (startSupportActionMode != null) {
                this._actionModeState = ActionModeState.LEGACY;
            }
        }
        // In the toolbar path this is the new ToolbarActionMode, which is still fading in.
        return this._actionMode;
    }

    public boolean finish() {
        return finish(true);
    }

    /**
     * Returns true only when this call ended a mode that was shown or being shown. It returns
     * false when nothing was showing or a dismissal was already running, which lets onBackPressed
     * fall through to the default back handling.
     */
    public boolean finish(boolean animate) {
        switch (this._actionModeState) {
            case LEGACY:
                // The state is set to DISMISSED before the delegate's mode is finished, so a
                // destroy callback raised during finish() sees the manager already reset.
                this._actionModeState = ActionModeState.DISMISSED;
                this._actionMode.finish();
                this._actionMode = null;
                return true;
            case PRESENTING:
                // Stops the fade in part-way, and the dismissal then starts from whatever alpha
                // the toolbar had reached.
                this._animator.cancel();
                this._animator = null;
                performDismissActionMode(animate);
                return true;
            case PRESENTED:
                performDismissActionMode(animate);
                return true;
            case DISMISSING:
                // An animated finish while already fading out does nothing. A non-animated one
                // cuts the fade short and hides the toolbar at once.
                if (!animate) {
                    this._animator.cancel();
                    this._animator = null;
                    onActionModeDismissed();
                    return false;
                }
                return false;
            default:
                return false;
        }
    }

    private void performPresentActionMode(ActionMode.Callback callback) {
        Toolbar toolbar;
        this._actionModeState = ActionModeState.PRESENTING;
        // The mode draws its menu on the mode toolbar and inflates menus with the delegate's menu
        // inflater.
        this._actionMode = new ToolbarActionMode(this._actionModeToolbar, this._delegate.getMenuInflater(), this._actionModeObserver);
        Menu menu = this._actionMode.getMenu();
        // Clears items left from an earlier mode, because the same toolbar and menu are reused,
        // before the callback fills the menu.
        menu.clear();
        callback.onCreateActionMode(this._actionMode, menu);
        if ((toolbar = this._actionBarToolbar) != null) {
            // Sets the action bar toolbar's descendant focusability to a different value while the
            // mode covers it. onActionModeDismissed sets it to another value when the mode ends.
            toolbar.setDescendantFocusability(393216);
        }
        this._actionModeToolbar.setVisibility(View.VISIBLE);
        // Fades the mode toolbar from fully transparent to opaque over 300 ms. onAnimationEnd
        // moves the state to PRESENTED.
        this._animator = ObjectAnimator.ofFloat(this._actionModeToolbar, "alpha", 0.0f, 1.0f);
        this._animator.setDuration(300L);
        this._animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ActionModeManager.this.onActionModePresented();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        this._animator.start();
    }

    private void performDismissActionMode(boolean animate) {
        if (animate) {
            this._actionModeState = ActionModeState.DISMISSING;
            // With a single target value, the fade starts from the toolbar's current alpha, so a
            // cancelled fade in continues smoothly down to 0.
            this._animator = ObjectAnimator.ofFloat(this._actionModeToolbar, "alpha", 0.0f);
            this._animator.setDuration(300L);
            this._animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ActionModeManager.this.onActionModeDismissed();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            this._animator.start();
        } else {
            onActionModeDismissed();
        }
        // The mode is cleared and onDestroyActionMode is called right away, before any fade
        // finishes. Observer requests from this mode during the fade no longer match _actionMode
        // and are ignored.
        ActionMode mode = this._actionMode;
        this._actionMode = null;
        this._callback.onDestroyActionMode(mode);
    }

    private void onActionModePresented() {
        this._actionModeState = ActionModeState.PRESENTED;
        this._animator = null;
    }

    private void onActionModeDismissed() {
        Toolbar toolbar;
        this._actionModeState = ActionModeState.DISMISSED;
        this._animator = null;
        if ((toolbar = this._actionBarToolbar) != null) {
            toolbar.setDescendantFocusability(131072);
        }
        // Hiding the toolbar is the last step of every toolbar-based dismissal, whether it is
        // animated or not.
        this._actionModeToolbar.setVisibility(View.GONE);
    }

    private void onLegacyActionModeDismissed(ActionMode mode) {
        // Acts only if the delegate's mode that ended is still the current one, so a late callback
        // from a replaced mode cannot clear a newer one.
        if (this._actionMode == mode) {
            this._actionModeState = ActionModeState.DISMISSED;
            this._actionMode = null;
        }
    }

    private void onInvalidateRequested(ActionMode mode) {
        if (this._actionMode == mode) {
            // Runs the callback's onPrepareActionMode again on the mode's own menu, which is how a
            // ToolbarActionMode refreshes its items.
            this._callback.onPrepareActionMode(mode, mode.getMenu());
        }
    }

    private void onFinishRequested() {
        finish();
    }

    private void onFinishRequested(ActionMode mode) {
        if (this._actionMode == mode) {
            // Ends the mode with the animation, but only when the request comes from the current
            // mode.
            finish();
        }
    }

    /**
     * Passes every call through to the caller's callback unchanged. The only difference is that it
     * first resets the manager when the delegate destroys its mode.
     */
    private class CallbackWrapper implements ActionMode.Callback {
        private final ActionMode.Callback _callback;

        private CallbackWrapper(ActionMode.Callback callback) {
            this._callback = callback;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return this._callback.onCreateActionMode(mode, menu);
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return this._callback.onPrepareActionMode(mode, menu);
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return this._callback.onActionItemClicked(mode, item);
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            ActionModeManager.this.onLegacyActionModeDismissed(mode);
            this._callback.onDestroyActionMode(mode);
        }
    }
}
