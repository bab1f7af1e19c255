/*
 * Common contract for pickers and spinners that take a ComboBoxAdapter and keep one selected
 * index, plus a listener type for selection callbacks.
 */
package llc.dalistudio.extensions.mvo.views;

import android.view.View;

import llc.dalistudio.extensions.mvo.adapters.ComboBoxAdapter;
import llc.dalistudio.extensions.mvo.ui.UIElementBinding;

public interface ComboBoxLikeBinding extends UIElementBinding<View>
{
    public interface OnItemSelectedListener
    {
        void onItemSelected(ComboBoxLikeBinding comboBox, int index, boolean isUserInitiated);
    }

    void setAdapter(ComboBoxAdapter adapter);
    
    void setSelectedIndex(int index);
    int getSelectedIndex();
}
