/*
 * Callback that receives a progress value whenever it changes.
 */
package llc.dalistudio.extensions.mvo.models;

public interface ProgressObserver {
    public void onProgressChanged(float progress);
}
