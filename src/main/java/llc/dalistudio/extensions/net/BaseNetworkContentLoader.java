/*
 * Implements onLoadData as an HTTP transfer streamed through subclass hooks. The request comes
 * from onPrepareURLRequest, and the connection is opened with fixed timeouts. A buffer is obtained
 * from onCreateRawOutput, is filled repeatedly and is handed to onWriteRawOutput, and
 * onFinalizeRawOutput then learns the outcome. The connection and stream are published under the
 * monitor, so onNotifyAbort on another thread can disconnect or close them to end blocked reads.
 */
package llc.dalistudio.extensions.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public abstract class BaseNetworkContentLoader extends AsyncContentLoader {

	/**
	 * 65536-byte buffer, used when onCreateRawOutput returns null. The timeouts are in
	 * milliseconds.
	 */
	private final static int BUFFER_SIZE = 0x10000;
	private final static int READ_TIMEOUT = 5000;
	private final static int CONNECT_TIMEOUT = 10000;
	
	private IURLRequest _request;
	private HttpURLConnection _connection = null;
	private InputStream _inputStream = null;
	
	@Override
	protected final void onPrepareRequest() {
		_request = onPrepareURLRequest();
	}
	
	@Override
	protected final NetworkLoadResult onLoadData() {
		boolean success = false;
		
		try {
			// _request was set by onPrepareRequest, which runs before onLoadData. Any exception,
			// including a cast failure for a non-HTTP connection, yields ERROR_CRITICAL.
			HttpURLConnection connection = (HttpURLConnection)_request.openConnection();
			
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.connect();
			
			InputStream inputStream = connection.getInputStream();
			// The content length is -1 when the server does not announce it.
			int contentLength = connection.getContentLength();
			
			synchronized (this) {
				_connection = connection;
				_inputStream = inputStream;
			}
			
			if (!isAborted()) {
				byte[] buffer = onCreateRawOutput(contentLength);
				buffer = (null != buffer ? buffer : new byte[BUFFER_SIZE]);
				
				// A zero-length buffer could never make progress toward a nonzero length.
				if ((contentLength != 0) && (buffer.length == 0)) {
					throw new IllegalArgumentException();
				}
				
				int dispatched = 0;
				int bytesRemaining = contentLength;
				boolean completed = false;
				
				while (!completed && !isAborted()) {
					// A negative return marks end of stream; for example, -300 means 300 bytes
					// were read and then the stream ended.
					int bytesRead = fillOutputBuffer(buffer, bytesRemaining);
					
					if (isAborted()) {
						break;
					}
					boolean breakRead = (bytesRead <= 0);
					
					if (breakRead) {
						bytesRead = -bytesRead;
					}
					dispatched += bytesRead;
					
					// With a known length, reading more than remains is a critical error. For
					// example, 300 bytes read with 200 remaining fails.
					if ((contentLength >= 0)) {
						
						if (bytesRead <= bytesRemaining) {
							bytesRemaining -= bytesRead;
						} else {
							onFinalizeRawOutput(false);
							return NetworkLoadResult.ERROR_CRITICAL;
						}
						
						// For example, 250 of 1000 bytes dispatches 0.25.
						if (contentLength > 0) {
							dispatchProgress((float)dispatched / (float)contentLength);
						}
					}
					
					onWriteRawOutput(buffer, bytesRead);
					
					if (breakRead) {
						completed = true;
					} else {
						if (bytesRemaining == 0) {
							completed = true;
						}
					}
				}
				
				// A stream that ends before the announced Content-Length leaves bytes remaining,
				// which is a failure; an unknown length (-1) succeeds at end of stream.
				success = (bytesRemaining <= 0);
			}
			
			// The shared fields are cleared before closing, so onNotifyAbort does not act on a
			// closed connection.
			synchronized (this) {
				_connection = null;
				_inputStream = null;
				
				try {
					inputStream.close();
					connection.disconnect();
				} catch (Exception e) {}
			}
		} catch (Exception e) {
			success = false;
		}
		
		// An abort after a complete read still counts as failure.
		if (success) {
			success = !isAborted();
		}
		
		try {
			onFinalizeRawOutput(success);
		} catch (Exception e) {
			success = false;
		}
		
		return (success ? NetworkLoadResult.SUCCESS : NetworkLoadResult.ERROR_CRITICAL);
	}
	
	/**
	 * Reads up to min(expected, buffer length) bytes, or a full buffer when the length is -1; for
	 * example, a 65536-byte buffer with 1000 expected asks for 1000. It returns the count read,
	 * negated at end of stream. Zero-byte reads are retried every 50 ms on the monitor, which
	 * onNotifyAbort's notifyAll cuts short.
	 */
	private int fillOutputBuffer(final byte[] buffer, int bytesExpected)
	throws IOException, InterruptedException {
		int offset = 0;
		int size = (bytesExpected >= 0 ? Math.min(bytesExpected, buffer.length) : buffer.length);
		
		do {
			int bytesRead = _inputStream.read(buffer, offset, size);
			
			if ((size > 0) && (bytesRead == 0)) {
				
				synchronized (this) {
					do {
						wait(50);
						
						if (isAborted()) {
							return offset;
						}
						
						bytesRead = _inputStream.read(buffer, offset, size);
					} while (bytesRead == 0);
				}
			}
			
			if (bytesRead > 0) {
				offset += bytesRead;
				
				if (bytesRead > size) {
					return offset;
				} else {
					size -= bytesRead;
				}
			} else if (bytesRead < 0) {
				return -offset;
			} else if (size == 0) {
				return offset;
			}
		} while (!isAborted());
		
		return offset;
	}
	
	protected abstract IURLRequest onPrepareURLRequest();
	
	/**
	 * Receives the announced length, possibly -1; returning null selects the default buffer.
	 */
	protected abstract byte[] onCreateRawOutput(int expectedByteCount) throws Exception;
	
	protected abstract void onWriteRawOutput(final byte[] buffer, int bytesRead) throws Exception;
	
	protected abstract void onFinalizeRawOutput(boolean success) throws Exception;
	
	@Override
	protected void onSuccessOnError() {}
	
	@Override
	protected final void onNotifyAbort() {

		synchronized (this) {
			HttpURLConnection connection = _connection;
			
			if (null != connection) {
				connection.disconnect();
			} else {
				InputStream inputStream = _inputStream;
				
				if (null != inputStream) {
					
					try {
						inputStream.close();
					} catch (IOException e) {}
				}
			}
			notifyAll();
		}
	}
}
