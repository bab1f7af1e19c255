/*
 * Three ordered expansion levels, from collapsed to fully expanded, stored by ordinal.
 */
package llc.dalistudio.extensions.ui.multipanel;

public enum PanelDoubleExpansionLevel {
    COLLAPSED,
    EXPANDED_SHORT,
    EXPANDED_FULL
}
