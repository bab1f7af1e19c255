/*
 * Downloads an update package from a URI into a fixed file through NetworkContentDownloader's
 * hooks. It supplies the request and prepares an empty output file. When the download finishes, it
 * makes the file readable by everyone on success or deletes it on failure.
 */
package com.velbevan.karaoke.app.server;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import llc.dalistudio.extensions.net.IURLRequest;
import llc.dalistudio.extensions.net.NetworkContentDownloader;
import llc.dalistudio.extensions.net.URLRequest;

public class GetUpdatePackageRequest extends NetworkContentDownloader
{
	private final Context _context;
	private final URLRequest _request;
	private final File _file;

	public GetUpdatePackageRequest(Context context, String uri, File file)
	{
		_context = context;
		_request = new URLRequest(uri);
		_file = file;
	}

	@Override
	protected IURLRequest onPrepareURLRequest()
	{
		return _request;
	}

	@Override
	protected File onPrepareOutputFile() throws IOException
	{
		// An existing file is deleted and then recreated empty. Otherwise the parent directories
		// are created first so that createNewFile can succeed.
		if (_file.exists())
		{
			_file.delete();
		}
		else
		{
			_file.getParentFile().mkdirs();
		}

		_file.createNewFile();

		return _file;
	}

	@Override
	protected void onFinalizeOutputFile(boolean success)
	{
		if (success)
		{
			// Passing ownerOnly false grants read access to all users, not just the owner.
			_file.setReadable(true, false);
		}
		else
		{
			_file.delete();
		}
	}

	@Override
	protected boolean onProcessContent(File buffer)
	{
		return true;
	}
}
