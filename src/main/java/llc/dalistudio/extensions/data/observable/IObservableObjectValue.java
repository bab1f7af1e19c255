package llc.dalistudio.extensions.data.observable;

import llc.dalistudio.extensions.data.value.IObjectValue;

/**
 * Interface of observable of value of specified object.
 */
public interface IObservableObjectValue<T> extends IObservableValue<IObservableObjectValue<T>>, IObjectValue<T> {}
