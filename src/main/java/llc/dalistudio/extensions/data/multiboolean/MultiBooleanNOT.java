package llc.dalistudio.extensions.data.multiboolean;

import java.util.ArrayList;

import llc.dalistudio.extensions.data.value.IBooleanValue;

/**
 * Invert logical value.
 */
public class MultiBooleanNOT extends MultiBooleanValue {
    /**
     * Create new instance of MultiBooleanNOT.
     * @param defaultResult The default result value when there is no observables.
     */
    public MultiBooleanNOT(boolean defaultResult) {
        super(defaultResult);
    }

    /**
     * Create new instance of MultiBooleanNOT and add specified boolean values.
     * @param value The boolean value to add.
     */
    public MultiBooleanNOT(IBooleanValue value) {
        // The default of false holds only until this value is added, which recomputes the result
        // straight away.
        super(false, new IBooleanValue[]{ value });
    }

    /**
     * Create new instance of MultiBooleanNOT and add specified boolean values.
     * @param defaultResult The default result value when there is no observables.
     * @param value The boolean value to add.
     */
    public MultiBooleanNOT(boolean defaultResult, IBooleanValue value) {
        super(defaultResult, new IBooleanValue[]{ value });
    }

    /**
     * Only the first added value counts; any later ones are ignored. The list is never empty here,
     * because this is only reached after addValue.
     */
    @Override
    protected boolean onCalculateValue(ArrayList<IBooleanValue> values) {
        return !values.get(0).get();
    }
}
