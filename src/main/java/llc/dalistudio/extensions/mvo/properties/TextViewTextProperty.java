/*
 * Applies text to a TextView either as a raw CharSequence or as a string resource id, and reads
 * the current text back for caching.
 */
package llc.dalistudio.extensions.mvo.properties;

import android.widget.TextView;

public class TextViewTextProperty extends UIElementResourceProperty<CharSequence, TextView>
{
    @Override
    protected void onApplyTo(int id, TextView target)
    {
        target.setText(id);
    }

    @Override
    protected void onApplyTo(CharSequence value, TextView target)
    {
        target.setText(value);
    }

    @Override
    protected CharSequence onGetFrom(TextView target)
    {
        return target.getText();
    }
}
