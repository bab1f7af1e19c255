/*
 * Events that describe why a stateful model changed state, each carrying the model's transient
 * state at that moment. The nested subclasses split loading, initial fetch, incremental fetch and
 * operation outcomes. Operation events also carry the request that started them, and a failed
 * operation adds its error.
 */
package llc.dalistudio.extensions.mvo.models;

public class StatefulModelEvent<TransientState> {

    /**
     * Data that belongs to this transition only, separate from the model's State value.
     */
    public final TransientState transientState;

    public StatefulModelEvent(TransientState transientState) {
        this.transientState = transientState;
    }

    public static class LoadingSucceeded<TransientState> extends StatefulModelEvent<TransientState> {
        public LoadingSucceeded(TransientState transientState) {
            super(transientState);
        }
    }

    public static class LoadingFailed<TransientState> extends StatefulModelEvent<TransientState> {
        public LoadingFailed(TransientState transientState) {
            super(transientState);
        }
    }

    public static class InitialFetchSucceeded<TransientState> extends StatefulModelEvent<TransientState> {
        public InitialFetchSucceeded(TransientState transientState) {
            super(transientState);
        }
    }

    public static class InitialFetchFailed<TransientState> extends StatefulModelEvent<TransientState> {
        public InitialFetchFailed(TransientState transientState) {
            super(transientState);
        }
    }

    public static class IncrementalFetchFailed<TransientState> extends StatefulModelEvent<TransientState> {
        public IncrementalFetchFailed(TransientState transientState) {
            super(transientState);
        }

    }

    /**
     * The request is typed as Object, so receivers must cast it to whatever request type the model
     * uses.
     */
    public static class OperationStarted<TransientState> extends StatefulModelEvent<TransientState> {
        public final Object operationRequest;

        public OperationStarted(TransientState transientState, Object operationRequest) {
            super(transientState);
            this.operationRequest = operationRequest;
        }
    }

    public static class OperationCancelled<TransientState> extends StatefulModelEvent<TransientState> {
        public final Object operationRequest;

        public OperationCancelled(TransientState transientState, Object operationRequest) {
            super(transientState);
            this.operationRequest = operationRequest;
        }
    }

    public static class OperationSucceeded<TransientState> extends StatefulModelEvent<TransientState> {
        public final Object operationRequest;

        public OperationSucceeded(TransientState transientState, Object operationRequest) {
            super(transientState);
            this.operationRequest = operationRequest;
        }
    }

    public static class OperationFailed<TransientState> extends StatefulModelEvent<TransientState> {
        public final Object operationRequest;
        /**
         * Kept as Object, so the failure may be an exception or any other value the model chooses.
         */
        public final Object error;

        public OperationFailed(TransientState transientState, Object operationRequest, Object error) {
            super(transientState);
            this.operationRequest = operationRequest;
            this.error = error;
        }
    }
}
