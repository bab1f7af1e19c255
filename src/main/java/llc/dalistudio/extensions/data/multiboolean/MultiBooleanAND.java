package llc.dalistudio.extensions.data.multiboolean;

import java.util.ArrayList;

import llc.dalistudio.extensions.data.value.IBooleanValue;

/**
 * Calculate boolean value using logical AND in list of boolean values.
 */
public class MultiBooleanAND extends MultiBooleanValue {
    /**
     * Create new instance of MultiBooleanAND.
     * @param defaultResult The default result value when there is no observables.
     */
    public MultiBooleanAND(boolean defaultResult) {
        super(defaultResult);
    }

    /**
     * Create new instance of MultiBooleanAND and add specified boolean values.
     * @param values The boolean values to add.
     */
    public MultiBooleanAND(IBooleanValue... values) {
        // With no values passed, the result stays false until a value is added.
        super(false, values);
    }

    /**
     * Create new instance of MultiBooleanAND and add specified boolean values.
     * @param defaultResult The default result value when there is no observables.
     * @param values The boolean values to add.
     */
    public MultiBooleanAND(boolean defaultResult, IBooleanValue... values) {
        super(defaultResult, values);
    }

    /**
     * Short-circuits on the first false. Removing the last value falls back to the default, not to
     * true.
     */
    @Override
    protected boolean onCalculateValue(ArrayList<IBooleanValue> values) {
        int count = values.size();

        for (int index = 0; index < count; index++) {
            if (!values.get(index).get()) {
                return false;
            }
        }

        return true;
    }
}
