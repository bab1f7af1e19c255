/*
 * Holds text for a TextView, either as a CharSequence with a buffer type or as a string resource
 * ID, plus a movement method, and applies them to the view at once if attached or later on attach.
 * The two text forms exclude each other: setting one clears the other, and onAttach applies the
 * resource when its ID is non-zero, else the CharSequence.
 */
package llc.dalistudio.extensions.mvo.views;

import android.text.method.MovementMethod;
import android.view.View;
import android.widget.TextView;

public class TextViewBinding extends BaseViewBinding<TextView> {

    private CharSequence _text = null;
    private int _textResourceID = 0;
    private TextView.BufferType _bufferType = TextView.BufferType.NORMAL;
    private MovementMethod _movementMethod;

    public TextViewBinding(boolean isRequired, int viewId) {
        super(isRequired, viewId);
    }

    /**
     * Compares by reference, so an equal but distinct CharSequence is still pushed to the view. A
     * stored resource ID always forces the update so that the resource is replaced.
     */
    public void setText(CharSequence text) {
        if (_textResourceID != 0 || _text != text) {
            _text = text;
            _textResourceID = 0;
            TextView target = getTarget();
            if (target != null)
                target.setText(text);
        }
    }

    public void setText(CharSequence text, TextView.BufferType bufferType) {
        if (_textResourceID != 0 || _text != text || _bufferType != bufferType) {
            _text = text;
            _textResourceID = 0;
            _bufferType = bufferType;
            TextView target = getTarget();
            if (target != null)
                target.setText(text, bufferType);
        }
    }

    /**
     * An ID of 0 means no resource: the view then gets the now null text with the stored buffer
     * type, which clears it.
     */
    public void setText(int resourceID) {
        if (_text != null || _textResourceID != resourceID) {
            _textResourceID = resourceID;
            _text = null;
            TextView target = getTarget();
            if (target != null) {
                if (resourceID != 0)
                    target.setText(resourceID);
                else
                    target.setText(_text, _bufferType);
            }
        }
    }

    public void setMovementMethod(MovementMethod movement) {
        if (_movementMethod != movement) {
            _movementMethod = movement;
            TextView target = getTarget();
            if (target != null)
                target.setMovementMethod(movement);
        }
    }

    @Override
    protected TextView onAttach(View target) {
        // A view of another type is not cast; null is returned instead.
        if (!(target instanceof TextView))
            return null;

        TextView textView = (TextView)target;

        if (_textResourceID != 0)
            textView.setText(_textResourceID, _bufferType);
        else
            textView.setText(_text, _bufferType);

        textView.setMovementMethod(_movementMethod);

        return textView;
    }

    @Override
    protected void onDetach(TextView target) {

    }
}
