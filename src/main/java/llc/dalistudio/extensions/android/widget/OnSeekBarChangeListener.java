/*
 * Implements every SeekBar.OnSeekBarChangeListener callback as a no-op, so a subclass overrides
 * only the callbacks it needs.
 */
package llc.dalistudio.extensions.android.widget;

import android.widget.SeekBar;

public class OnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener
{
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { }
    
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { }
}
