/*
 * A frame panel that sizes and shows or hides its child with id drawer_content from an integer
 * state in the index path. The state selects a width from the contentSizes dimension array,
 * clamped to the last entry, and any state above 0 means the content is shown. Attach applies the
 * result immediately. Navigation applies it through the nested Animator: when a coordinator exists
 * for the transition group, the animator is prepared and runs alongside that transition; otherwise
 * it jumps straight to its end state. During a run the content is made visible and kept at the
 * larger of its current and final widths while its alpha moves toward 1 or 0; at the end it takes
 * the final width and becomes GONE if hidden.
 */
package llc.dalistudio.extensions.ui.multipanel.drawer;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import llc.dalistudio.extensions.android.R;
import llc.dalistudio.extensions.android.resources.ResourceUtils;
import llc.dalistudio.extensions.android.view.ViewUtils;
import llc.dalistudio.extensions.ui.animation.ITransitionCoordinator;
import llc.dalistudio.extensions.ui.animation.ITransitionOrchestrator;
import llc.dalistudio.extensions.ui.animation.TransitionOrchestrator;
import llc.dalistudio.extensions.ui.animation.TransitionPresenter;
import llc.dalistudio.extensions.ui.multipanel.FrameLayoutPanel;
import llc.dalistudio.extensions.ui.multipanel.IPanelHost;

public class DrawerContentPanel extends FrameLayoutPanel {
    /**
     * Widths indexed by state; presentNavigationTransition reads entry length - 1 or lower, so the
     * array needs at least one entry.
     */
    private int[] _contentSizes;
    private View _contentView;
    /**
     * Must be set through setStateOffset before attach; the default -1 is not a valid index.
     */
    private int _stateOffset = -1;
    private int _transitionGroupID = 0;

    //region Java
    public DrawerContentPanel(Context context) {
        super(context);
        init(context, null, 0, 0);
    }
    //endregion

    //region XML
    public DrawerContentPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public DrawerContentPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public DrawerContentPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Resources res = context.getResources();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawerContentPanel, defStyleAttr, defStyleRes);
        {
            _contentSizes = ResourceUtils.getDimensionArray(res, a, R.styleable.DrawerContentPanel_contentSizes);
            _transitionGroupID = a.getResourceId(R.styleable.DrawerContentPanel_transitionGroupID, _transitionGroupID);
        }
        a.recycle();
    }
    //endregion

    //region OPTIONS AND INITIALIZATION

    public void setStateOffset(int stateOffset) {
        makeConfigurationChange();
        _stateOffset = stateOffset;
    }

    @Override
    protected void onDetached() {
    }

    @Override
    protected void onAttached(IPanelHost host, int[] indexPath) {
        // The content child is looked up again on every attach, before the state is first applied.
        _contentView = ViewUtils.findOwnChild(this, R.id.drawer_content);

        int state = decodeState(indexPath);
        presentNavigationTransition(state, null);
    }

    @Override
    protected void onNavigate(int[] indexPath, ITransitionOrchestrator orchestrator) {
        int state = decodeState(indexPath);
        ITransitionCoordinator coordinator = TransitionOrchestrator.getTransitionCoordinator(orchestrator, _transitionGroupID);
        presentNavigationTransition(state, coordinator);
    }

    private int decodeState(int[] indexPath) {
        // Unlike ContentPanel, the raw value is kept so it can choose both width and visibility.
        return indexPath[_stateOffset];
    }

    //endregion

    //region STATE

    private final Animator _animator = new Animator();

    private void presentNavigationTransition(int state, ITransitionCoordinator coordinator) {
        // Example: sizes {0, 240, 320}; state 1 picks 240, state 5 clamps to index 2 and picks
        // 320, state 0 picks 0 and hides the content.
        int contentSizeIndex = Math.min(_contentSizes.length - 1, state);
        int contentSize = _contentSizes[contentSizeIndex];

        boolean showContent = state > 0;

        if (coordinator != null) {
            // Preparation has to come before handing the animator to the coordinator, which then
            // drives its begin, present and finish steps.
            _animator.prepareTransition(_contentView, contentSize, showContent);
            coordinator.animateAlongsideTransition(_animator);
        }
        else {
            _animator.skipTransition(_contentView, contentSize, showContent);
        }
    }

    //endregion

    //region ANIMATOR

    private static class Animator extends TransitionPresenter {
        private View _contentView;
        private FrameLayout.LayoutParams _contentLayoutParams;
        private int _contentSizeTransitional;
        private int _contentSizeFinal;
        private float _contentAlphaStart;
        private float _contentAlphaDelta;
        private boolean _showContent;

        public void prepareTransition(View contentView, int contentSizeFinal, boolean showContent) {
            _contentView = contentView;
            _contentLayoutParams = (FrameLayout.LayoutParams)contentView.getLayoutParams();
            // Keeping the larger width during the run means shrinking content keeps its old width
            // while it fades and only narrows at finish, while growing content widens at begin.
            // MATCH_PARENT and WRAP_CONTENT are negative, so for those the final size wins.
            _contentSizeTransitional = Math.max(contentSizeFinal, _contentLayoutParams.width);
            _contentSizeFinal = contentSizeFinal;
            _showContent = showContent;
            _contentAlphaStart = contentView.getAlpha();
            // Example: starting alpha 0.25 while showing gives delta 0.75, so at progress 0.5 the
            // alpha is 0.625.
            _contentAlphaDelta = (showContent ? 1.0f : 0.0f) - _contentAlphaStart;
        }

        // Instantly present transition shortcut
        public void skipTransition(View contentView, int contentSizeFinal, boolean showContent) {
            // Runs begin at progress 0 and finish at progress 1 at once, flagged as skipped, so
            // the view lands directly in its end state.
            prepareTransition(contentView, contentSizeFinal, showContent);
            beginTransition(0.0f);
            finishTransition(1.0f, true);
        }

        // COORDINATOR METHODS

        @Override
        protected void onBeginTransition(float startProgress) {
            // Visibility is forced on so that content that is GONE can fade in. Content that is
            // being hidden also stays visible until finish.
            _contentView.setVisibility(View.VISIBLE);

            _contentLayoutParams.width = _contentSizeTransitional;
            _contentView.setLayoutParams(_contentLayoutParams);
        }

        @Override
        protected void onPresentTransition(float presentProgress) {
            _contentView.setAlpha(_contentAlphaStart + _contentAlphaDelta * presentProgress);
        }

        /**
         * When shown, finish applies the alpha at finishProgress (1 when skipped, giving full
         * opacity). When hidden, alpha is left as is and the view is made GONE.
         */
        @Override
        protected void onFinishTransition(float finishProgress, boolean skipped) {
            if (_showContent)
                onPresentTransition(finishProgress);
            else
                _contentView.setVisibility(View.GONE);

            _contentLayoutParams.width = _contentSizeFinal;
            _contentView.setLayoutParams(_contentLayoutParams);

            // References are dropped after each run, so prepareTransition must be called again
            // before the next begin.
            _contentView = null;
            _contentLayoutParams = null;
        }
    }

    //endregion

}
