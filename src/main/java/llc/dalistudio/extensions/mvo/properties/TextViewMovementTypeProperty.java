/*
 * Pushes a stored MovementMethod onto a TextView when applied; if no value is set, applyTo leaves
 * the view untouched.
 */
package llc.dalistudio.extensions.mvo.properties;

import android.text.method.MovementMethod;
import android.widget.TextView;

public class TextViewMovementTypeProperty extends UIElementProperty<MovementMethod, TextView>
{
    @Override
    protected void onApplyTo(MovementMethod value, TextView target)
    {
        target.setMovementMethod(value);
    }
}
