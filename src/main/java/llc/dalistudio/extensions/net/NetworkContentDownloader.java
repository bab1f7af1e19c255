/*
 * Streams the download into a file. onCreateRawOutput asks the subclass for the file, opens a
 * stream to it and returns null, so the default buffer is used. Each chunk is written to that
 * stream. Finalizing closes the stream and reports success, and processing hands the file to the
 * subclass.
 */
package llc.dalistudio.extensions.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class NetworkContentDownloader extends BaseNetworkContentLoader {
	
	private File _outputFile;
	private FileOutputStream _outputStream;
	
	@Override
	protected final byte[] onCreateRawOutput(int expectedByteCount)
	throws Exception {
		File outputFile = onPrepareOutputFile();
		
		_outputFile = outputFile;
		_outputStream = onCreateOutputStream(outputFile);
		
		return null;
	}

	protected FileOutputStream onCreateOutputStream(File forFile)
	throws Exception {
		// Truncates any existing file contents before the new bytes are written.
		return new FileOutputStream(forFile, false);
	}
	
	@Override
	protected final void onWriteRawOutput(final byte[] buffer, int bytesRead)
	throws Exception {
		_outputStream.write(buffer, 0, bytesRead);
	}

	@Override
	protected final void onFinalizeRawOutput(boolean success)
	throws Exception {
		// The stream is closed before onFinalizeOutputFile, so the subclass sees complete file
		// contents.
		_outputStream.close();
		_outputStream = null;
		
		onFinalizeOutputFile(success);
	}

	@Override
	protected boolean onProcessContent() {
		return onProcessContent(_outputFile);
	}

	protected abstract File onPrepareOutputFile()
	throws IOException;
	
	protected abstract void onFinalizeOutputFile(boolean success);
	
	protected abstract boolean onProcessContent(File outputFile);
	
}
