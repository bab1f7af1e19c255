package llc.dalistudio.extensions.data.multiboolean;

import java.util.ArrayList;

import llc.dalistudio.extensions.data.value.IBooleanValue;

/**
 * Calculate boolean value using logical OR in list of boolean values.
 */
public class MultiBooleanOR extends MultiBooleanValue {
    /**
     * Create new instance of MultiBooleanOR and add specified boolean values.
     * @param values The boolean values to add.
     */
    public MultiBooleanOR(IBooleanValue... values) {
        super(false, values);
    }

    /**
     * Short-circuits on the first true.
     */
    @Override
    protected boolean onCalculateValue(ArrayList<IBooleanValue> values) {
        int count = values.size();

        for (int index = 0; index < count; index++) {
            if (values.get(index).get()) {
                return true;
            }
        }

        return false;
    }
}
