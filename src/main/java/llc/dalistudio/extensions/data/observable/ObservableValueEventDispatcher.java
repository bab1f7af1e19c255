/*
 * Keeps an ordered list of observers, each at most once, and calls them all in registration order
 * with a given value. Re-adding an observer moves it to the end.
 */
package llc.dalistudio.extensions.data.observable;

import java.util.ArrayList;

/**
 * Observable value event manager. Helps to manage and dispatch event to observers.
 */
public class ObservableValueEventDispatcher<Value> {
    private final ArrayList<IObservableValue.Observer<Value>> _observers = new ArrayList<>();

    public void addObserver(IObservableValue.Observer<Value> observer) {
        _observers.remove(observer);
        _observers.add(observer);
    }

    public void removeObserver(IObservableValue.Observer<Value> observer) {
        _observers.remove(observer);
    }

    @SuppressWarnings("unchecked")
    public void dispatchEvent(Value value) {
        final int observersCount = _observers.size();

        // With two or more observers, they are read into locals or an array before any callback
        // runs, so an observer that adds or removes observers during dispatch cannot shift the
        // loop; a lone observer is called directly.
        if (observersCount > 0) {
            if (observersCount == 1) {
                _observers.get(0).onValueChanged(value);
            } else if (observersCount == 2) {
                IObservableValue.Observer<Value> observer1 = _observers.get(0);
                IObservableValue.Observer<Value> observer2 = _observers.get(1);
                observer1.onValueChanged(value);
                observer2.onValueChanged(value);
            } else {
                IObservableValue.Observer<Value>[] observersArray = new IObservableValue.Observer[observersCount];
                _observers.toArray(observersArray);

                for (int index = 0; index < observersCount;index++) {
                    observersArray[index].onValueChanged(value);
                }
            }
        }
    }
}
