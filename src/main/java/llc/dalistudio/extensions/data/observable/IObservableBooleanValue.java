package llc.dalistudio.extensions.data.observable;

import llc.dalistudio.extensions.data.value.IBooleanValue;

/**
 * Interface of observable boolean value.
 */
public interface IObservableBooleanValue extends IObservableValue<IObservableBooleanValue>, IBooleanValue {}
