package llc.dalistudio.extensions.data.observable;

import llc.dalistudio.extensions.data.value.IBooleanVariable;

/**
 * Interface of observable boolean variable.
 */
public interface IObservableBooleanVariable extends IObservableBooleanValue, IBooleanVariable {}
