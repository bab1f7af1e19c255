/*
 * Declares no members, so implementing it requires no methods.
 */
package llc.dalistudio.extensions.ui.multipanel;

public interface IRecyclerPanelLayoutManager {
}
