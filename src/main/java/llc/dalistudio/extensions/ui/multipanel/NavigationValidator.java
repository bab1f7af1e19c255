package llc.dalistudio.extensions.ui.multipanel;

/**
 * Validators form a chain. Each owns stateLength slots placed after all slots of the next
 * validator. Example: next has path length 2 and this has stateLength 1, giving offset 2 and path
 * length 3.
 */
public abstract class NavigationValidator implements MultiPanelFragment.INavigationValidator {
    private final MultiPanelFragment.INavigationValidator _next;

    protected final int _stateOffset;
    protected final int _stateLength;

    private final int _indexPathLength;

    public NavigationValidator(int stateLength, MultiPanelFragment.INavigationValidator next) {
        _next  = next;

        // This validator's state is placed after the state of the next validator
        _stateLength = stateLength;
        _stateOffset = next != null ? next.getIndexPathLength() : 0;

        // The indexPathLength value is very useful for client, just keep track of it
        _indexPathLength = _stateOffset + _stateLength;
    }

    public int getStateOffset() {
        return _stateOffset;
    }

    public int getIndexPathLength() {
        return _indexPathLength;
    }

    public void validate(int[] state, int stateOffset) {
        // This validator's own slot index is its offset plus the caller's. The next validator gets
        // the caller's offset unchanged because its slots come first.
        onValidate(state, _stateOffset + stateOffset, stateOffset);
    }

    public boolean validate(int[] oldState, int[] newState, int stateOffset) {
        // Propagate the state index-depth through recursive calls
        return onValidate(oldState, newState, _stateOffset + stateOffset, stateOffset);
    }

    protected void onValidate(int[] state, int stateIndex, int stateOffset) {
        if (_next != null) {
            _next.validate(state, stateOffset);
        }
    }

    protected boolean onValidate(int[] oldState, int[] newState, int stateIndex, int stateOffset) {
        if (_next != null) {
            return _next.validate(oldState, newState, stateOffset);
        } else {
            // The end of the chain rejects, so a navigation passes only if some validator reports
            // a change.
            return false;
        }
    }
}
