/*
 * Serves recording files through FileProvider and lets callers choose the name that receiving apps
 * see. getUriForFile stores the display name in the URI fragment. query wraps the provider's
 * cursor so that the DISPLAY_NAME column returns that fragment instead of the file name. getType
 * reports every file as MP4 video, whatever its extension.
 */
package com.velbevan.karaoke.app.recordings;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * A FileProvider that allows setting of custom display name by specifying fragment in the file uri.
 */
public class SharedRecordingProvider extends FileProvider
{
	private final static String VIDEO_MP4 = "video/mp4";

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		Cursor cursor =
			super.query(uri, projection, selection, selectionArgs, sortOrder);

		// When the URI has no fragment, getFragment returns null, and the display name column then
		// reads as null.
		return new InfoCursor(cursor, uri.getFragment());
	}

	public static Uri getUriForFile(Context context, String authority, File file, String displayName)
	{
		Uri uri = FileProvider.getUriForFile(context, authority, file);

		return uri.buildUpon().fragment(displayName).build();
	}

	@Override
	public String getType(Uri uri)
	{
		return VIDEO_MP4;
	}

	private class InfoCursor extends CursorWrapper
	{
		private final String _filename;
		private final int _filenameColumnIndex;

		public InfoCursor(Cursor cursor, String filename)
		{
			super(cursor);
			_filename = filename;
			// This is -1 when the projection leaves out DISPLAY_NAME, and the >= 0 check in
			// getString then makes every column pass through unchanged.
			_filenameColumnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
		}

		@Override
		public String getString(int columnIndex)
		{
			String value;
			if (columnIndex >= 0 && columnIndex == _filenameColumnIndex)
			{
				value = _filename;
			}
			else
			{
				value = super.getString(columnIndex);
			}

			return value;
		}
	}
}
