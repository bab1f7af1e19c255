/*
 * Holds a write-mode file descriptor for an export target, opened from a URI or from an existing
 * DocumentFile. A non-null _uri marks the descriptor as open; close clears every field, so getFD
 * throws afterwards and later closes do nothing. On a failed export, or when closing fails, a
 * target given as a DocumentFile is deleted, while a bare URI target is left in place.
 */
package com.velbevan.karaoke.app.ui.main.recordings.details;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.documentfile.provider.DocumentFile;

import java.io.IOException;

public class ExportFileDescriptor
{
    private Uri _uri;
    private ParcelFileDescriptor _fileDescriptor;
    private DocumentFile _document;

    public ExportFileDescriptor(Context context, DocumentFile file) throws Exception
    {
        this(context, getDocumentURI(file), file);
    }

    public ExportFileDescriptor(Context context, Uri outputURI) throws Exception
    {
        this(context, outputURI, null);
    }

    private ExportFileDescriptor(Context context, Uri outputURI, DocumentFile document) throws Exception
    {
        _fileDescriptor = context.getContentResolver().openFileDescriptor(outputURI, "w");
        _uri = outputURI;
        _document = document;
    }

    public int getFD()
    {
        if (_uri == null)
            throw new IllegalStateException();

        return _fileDescriptor.getFd();
    }

    public void close(boolean success)
    {
        if (_uri != null)
        {
            ParcelFileDescriptor fileDescriptor = _fileDescriptor;
            DocumentFile document = _document;

            _uri = null;
            _fileDescriptor = null;
            _document = null;

            try
            {
                fileDescriptor.close();
            }
            catch (IOException e)
            {
                // A close error turns the export into a failure, so the document is deleted as
                // well.
                success = false;
            }

            if ((!success) && (document != null))
                document.delete();
        }
    }

    private static final Uri getDocumentURI(DocumentFile document) throws Exception
    {
        if (!document.exists())
            throw new RuntimeException();

        return document.getUri();
    }
}
