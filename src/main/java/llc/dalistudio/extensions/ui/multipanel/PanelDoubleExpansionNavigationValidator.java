package llc.dalistudio.extensions.ui.multipanel;

/**
 * Uses one slot of the index path, holding the ordinal of a level.
 */
public class PanelDoubleExpansionNavigationValidator extends NavigationValidator implements IPanelExpansionNavigationValidator {
    private static final PanelDoubleExpansionLevel[] LEVELS = PanelDoubleExpansionLevel.values();

    public PanelDoubleExpansionNavigationValidator(MultiPanelFragment.INavigationValidator next) {
        super(1, next);
    }

    /**
     * Rewrites an out-of-range slot in place to the nearest valid level.
     */
    @Override
    protected void onValidate(int[] state, int stateIndex, int stateOffset) {
        // Validate this object's state
        state[stateIndex] = encodeLevel(decodeLevel(state[stateIndex]));

        // Propagate the state down the chain of validators
        super.onValidate(state, stateIndex, stateOffset);
    }

    /**
     * The rest of the chain runs first, so its slots are clamped even when this level changed.
     */
    @Override
    protected boolean onValidate(int[] oldState, int[] newState, int stateIndex, int stateOffset) {
        final PanelDoubleExpansionLevel oldLevel = decodeLevel(oldState[stateIndex]);
        final PanelDoubleExpansionLevel newLevel = decodeLevel(newState[stateIndex]);

        // Re-encode the new state so that it holds the clamped level
        newState[stateIndex] =  encodeLevel(newLevel);

        // The navigation proceeds if any child validator accepts it or if this level changed
        return super.onValidate(oldState, newState, stateIndex, stateOffset) || newLevel != oldLevel;
    }

    private static PanelDoubleExpansionLevel decodeLevel(int level) {
        // Clamps to the valid range. For example, -1 gives COLLAPSED and 7 gives EXPANDED_FULL.
        return LEVELS[Math.max(0,Math.min(LEVELS.length - 1, level))];
    }

    private static int encodeLevel(PanelDoubleExpansionLevel level) {
        return level.ordinal();
    }

    @Override
    public boolean isExpanded(int state) {
        return decodeLevel(state) != PanelDoubleExpansionLevel.COLLAPSED;
    }

    @Override
    public boolean isExpanded(int[] state, int substateOffset) {
        // substateOffset is added to this validator's own offset to find its slot.
        return isExpanded(state[substateOffset + getStateOffset()]);
    }
}
