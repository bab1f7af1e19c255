/*
 * Contract for an openable, abortable stream connection. Content observers receive typed content
 * items as they arrive, and connection observers follow the connect, loss, close and abort events.
 * ErrorType separates failures to connect from failures during streaming.
 */
package llc.dalistudio.extensions.net;

public interface IAsyncContentStream<Content> {

	public static enum ErrorType {
		CONNECT,
		STREAM
	}
	
	public static interface ContentObserver<Content> {
		
		void onContentReceived(IAsyncContentStream<Content> stream, Content content);
	} // ContentObserver
	
	public static interface ConnectionObserver {
		
		void onConnectStarted(IAsyncContentStream stream);
		
		void onConnected(IAsyncContentStream stream);
		
		void onConnectFailed(IAsyncContentStream stream);
				
		void onConnectionLost(IAsyncContentStream stream);
		
		void onConnectionClosed(IAsyncContentStream stream);
		
		void onAborted(IAsyncContentStream stream);
	} // ConnectionObserver
	
	void addContentObserver(ContentObserver<Content> observer);
	
	void removeContentObserver(ContentObserver<Content> observer);
	
	void addConnectionObserver(ConnectionObserver observer);
	
	void removeConnectionObserver(ConnectionObserver observer);
	
	boolean open();
	
	void abort(boolean force);
	
	ErrorType getErrorType();
}
