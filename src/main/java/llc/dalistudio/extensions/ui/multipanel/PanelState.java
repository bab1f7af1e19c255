/*
 * Panel lifecycle states, each saying whether a panel's configuration may change while in it.
 */
package llc.dalistudio.extensions.ui.multipanel;

public enum PanelState {
    DETACHED(true),
    ATTACHED(false),
    CONFIGURING(true);

    public final boolean canChangeConfiguration;

    PanelState(boolean canChangeConfiguration) {
        this.canChangeConfiguration = canChangeConfiguration;
    }
}
