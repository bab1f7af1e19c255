/*
 * Hands out numbered files inside a fixed subdirectory of the app cache and turns them into
 * content URIs through FileProvider with a fixed authority. The constructor creates the directory
 * and empties it. obtain only builds names and does not create the files. Its counter starts at 0
 * for each instance, so a new manager clears the old files and then reuses the same names.
 */
package llc.dalistudio.extensions.android.storage;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class TempFileManager
{
	// ---- Config
	private static final String AUTHORITY = "llc.dalistudio.files";
	private static final String PATH = "b913dc0e-eda8-4e2a-ab8a-1d2437fe7d44";

	// ---- members
	private final Context _context;
	private final File _path;

	private int _lastID = 0;

	// ---- ctor & dtor
	public TempFileManager(Context context)
	{
		_context = context;
		_path = new File(context.getCacheDir(), PATH);
		_path.mkdirs();
		// Deletes everything that earlier instances left behind, because a new counter will hand
		// out the same names again.
		wipe(_path);
	}

	// -----
	private void wipe(File path)
	{
		// ----
		if(path.isDirectory())
		{
			File[] contents = path.listFiles();
			for(File file : contents)
			{
				delete(file);
			}
		}
	}

	/**
	 * Contents are removed before the entry itself, because File.delete fails on a non-empty
	 * directory.
	 */
	private void delete(File file)
	{
		// ----
		wipe(file);
		file.delete();
	}

	// ---- Public interfaces
	public synchronized File obtain()
	{
		// ----
		return new File(_path, String.valueOf(_lastID++));
	}

	/**
	 * The counter is shared with obtain() and guarded by the same lock. For example, a third call
	 * with "jpg" returns "2.jpg".
	 */
	public synchronized File obtain(String ext)
	{
		// ----
		return new File(_path, String.valueOf(_lastID++) + "." + ext);
	}

	public Uri getUriForFile(File file)
	{
		// ----
		return FileProvider.getUriForFile(_context, AUTHORITY, file);
	}
}
