package llc.dalistudio.extensions.data.observable;

import llc.dalistudio.extensions.data.value.IObjectVariable;

/**
 * Interface of observable of variable of specified object.
 */
public interface IObservableObjectVariable<T> extends IObservableObjectValue<T>, IObjectVariable<T> {}
