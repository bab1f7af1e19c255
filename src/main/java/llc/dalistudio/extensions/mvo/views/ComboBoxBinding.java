/*
 * Binds one id to whichever picker widget the layout provides. A NumberPicker goes to an inner
 * StringPickerBinding and a Spinner to an inner SpinnerBinding, and the chosen one becomes
 * _comboBox. The selection is kept here while detached and forwarded once a widget is attached,
 * and onDetach saves it and detaches the inner binding.
 */
package llc.dalistudio.extensions.mvo.views;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.Spinner;

import llc.dalistudio.extensions.mvo.adapters.ComboBoxAdapter;

public class ComboBoxBinding extends BaseViewBinding<View> implements ComboBoxLikeBinding
{
    private final StringPickerBinding _picker;
    private final SpinnerBinding _spinner;
    
    private ComboBoxLikeBinding _comboBox;
    
    private int _selectedIndex = 0;

    public ComboBoxBinding(boolean isRequired, int id)
    {
        super(isRequired, id);
        
        // Both inner bindings share the id but are attached only through attachTarget, with the
        // view this binding has already found.
        _picker = new StringPickerBinding(isRequired, id);
        _spinner = new SpinnerBinding(isRequired, id);
    }

    @Override
    protected View onAttach(View target)
    {
        View returnValue = null;
        
        if( target instanceof NumberPicker )
        {
            _picker.attachTarget(target);
            attachComboBox(_picker);
            returnValue = target;
        }
        else if( target instanceof Spinner )
        {
            _spinner.attachTarget(target);
            attachComboBox(_spinner);
            returnValue = target;
        }

        // Any other view type yields null, so the base class throws IllegalArgumentException.
        return returnValue;
    }
    
    private void attachComboBox(ComboBoxLikeBinding comboBox)
    {
        _comboBox = comboBox;

        _comboBox.setSelectedIndex(_selectedIndex);
    }

    @Override
    protected void onDetach(View target)
    {
        _selectedIndex = _comboBox.getSelectedIndex();
        _comboBox.detach();
        _comboBox = null;
    }

    @Override
    public void setAdapter(ComboBoxAdapter adapter)
    {
        // Both inner bindings get the adapter, so whichever widget turns up later already has it.
        _picker.setAdapter(adapter);
        _spinner.setAdapter(adapter);
        
        // Clearing the adapter while detached resets the saved selection to -1.
        if( _comboBox == null &&
            adapter == null )
        {
            _selectedIndex = -1;
        }
    }

    @Override
    public void setSelectedIndex(int index)
    {
        _selectedIndex = index;
        if( _comboBox != null )
        {
            _comboBox.setSelectedIndex(index);
        }
    }

    @Override
    public int getSelectedIndex()
    {
        return (_comboBox == null
                        ? _selectedIndex :
                            _comboBox.getSelectedIndex());
    }
    
    public void setWrapSelectorWheel(boolean wrap)
    {
        _picker.setWrapSelectorWheel(wrap);
    }
}
