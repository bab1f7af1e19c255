package llc.dalistudio.extensions.mvo.models;

/**
 * Base for state-transition events. Observers tell events apart by their class; subclasses only
 * add fields.
 */
public class StatefulModelEvent<TransientState> {

    /**
     * Passed as given; may be null.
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
     * Each Operation event carries its request, so start, cancel, success and failure events for
     * the same request can be matched.
     */
    public static class OperationStarted<TransientState, OperationRequest> extends StatefulModelEvent<TransientState> {
        public final OperationRequest operationRequest;

        public OperationStarted(TransientState transientState, OperationRequest operationRequest) {
            super(transientState);
            this.operationRequest = operationRequest;
        }
    }

    public static class OperationCancelled<TransientState, OperationRequest> extends StatefulModelEvent<TransientState> {
        public final OperationRequest operationRequest;

        public OperationCancelled(TransientState transientState, OperationRequest operationRequest) {
            super(transientState);
            this.operationRequest = operationRequest;
        }
    }

    public static class OperationSucceeded<TransientState, OperationRequest> extends StatefulModelEvent<TransientState> {
        public final OperationRequest operationRequest;

        public OperationSucceeded(TransientState transientState, OperationRequest operationRequest) {
            super(transientState);
            this.operationRequest = operationRequest;
        }
    }

    /**
     * Adds the error of the failed operation to the request it belongs to.
     */
    public static class OperationFailed<TransientState, OperationRequest, Error> extends StatefulModelEvent<TransientState> {
        public final OperationRequest operationRequest;
        public final Error error;

        public OperationFailed(TransientState transientState, OperationRequest operationRequest, Error error) {
            super(transientState);
            this.operationRequest = operationRequest;
            this.error = error;
        }
    }
}
