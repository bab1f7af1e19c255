/*
 * Writable observable boolean whose set goes through the change check, so observers fire only when
 * the value flips.
 */
package llc.dalistudio.extensions.data.observable;

/**
 * Represents observable boolean variable.
 */
public class ObservableBooleanVariable extends ObservableBooleanValue implements IObservableBooleanVariable {
    public ObservableBooleanVariable(boolean initialValue) {
        super(initialValue);
    }

    @Override
    public void set(boolean value) {
        super.setValue(value);
    }
}
