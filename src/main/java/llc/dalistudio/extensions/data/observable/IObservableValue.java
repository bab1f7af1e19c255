package llc.dalistudio.extensions.data.observable;

/**
 * Interface of observable value.
 */
public interface IObservableValue<Value> {
    /** Add observer to the observable value. */
    void addObserver(Observer<Value> observer);
    /** Remove observer from the observable value. */
    void removeObserver(Observer<Value> observer);

    /**
     * Interface of observer of the observable value.
     */
    interface Observer<Value> {
        /** Handles event when observable is changed. */
        void onValueChanged(Value observable);
    }
}
