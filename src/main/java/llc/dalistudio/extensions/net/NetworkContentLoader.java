/*
 * Accumulates the downloaded chunks in memory. On success they become one byte array, which is
 * passed to the subclass for processing; on failure the array is cleared.
 */
package llc.dalistudio.extensions.net;

import java.io.ByteArrayOutputStream;

public abstract class NetworkContentLoader extends BaseNetworkContentLoader {
	
	private ByteArrayOutputStream _output;
	private byte[] _raw = null;

	@Override
	protected final byte[] onCreateRawOutput(int expectedByteCount)
	throws Exception {
		
		_output = new ByteArrayOutputStream();
		
		return null;
	}

	@Override
	protected final void onWriteRawOutput(final byte[] buffer, int bytesRead)
	throws Exception {
		ByteArrayOutputStream output = _output;
		
		if (null != output) {
			output.write(buffer, 0, bytesRead);
		} else {
			_raw = buffer;
		}
	}

	@Override
	protected final void onFinalizeRawOutput(boolean success)
	throws Exception {
		
		if (success) {
			ByteArrayOutputStream output = _output;
			
			if (null != output) {
				// The array is copied only once, at the end, after all chunks are in.
				_raw = output.toByteArray();
			}
		} else {
			_raw = null;
		}
		
		// Drops the stream so its buffer is released after each load.
		_output = null;
	}

	@Override
	protected boolean onProcessContent() {
		return onProcessContent(_raw);
	}

	protected abstract boolean onProcessContent(byte[] raw);

}
