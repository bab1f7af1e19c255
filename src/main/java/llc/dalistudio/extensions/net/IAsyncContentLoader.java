/*
 * Contract for a startable, abortable load. It exposes the progress and the error type, and
 * observers are told of start, progress, success, error and abort. Observer fixes the sender type
 * to this interface.
 */
package llc.dalistudio.extensions.net;

public interface IAsyncContentLoader {
	
	public static interface TypedObserver<Target> {
		
		void onTransferStart(Target sender);
		
		void onTransferProgress(Target sender);
		
		void onTransferSuccess(Target sender);
		
		void onTransferError(Target sender);
		
		void onTransferAbort(Target sender);
	} // TypedObserver
	
	public static interface Observer extends TypedObserver<IAsyncContentLoader> { }
	
	public static enum ErrorType {
		TRANSPORT,
		CONTENT
	}
	
	float getProgress();
	
	ErrorType getErrorType();
	
	boolean start();
	
	boolean abort(boolean waitForCompletion);
	
	void addObserver(Observer o);
	
	void removeObserver(Observer o);
	
} // IAsyncContentLoader
