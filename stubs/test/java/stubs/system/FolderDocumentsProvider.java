// Stands in for the device's document storage that the system folder picker (ACTION_OPEN_DOCUMENT_TREE) hands over: one folder of files.
package stubs.system;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.robolectric.Robolectric;

/**
 * Speaks the documents contract (create, delete, query, open) as a plain ContentProvider, since
 * Robolectric queries providers in the old form that DocumentsProvider refuses. Document IDs are
 * paths relative to the folder, whose own ID is {@link #FOLDER}.
 */
public class FolderDocumentsProvider extends ContentProvider {
    public static final String AUTHORITY = "com.android.externalstorage.documents", FOLDER = ".";

    /** Registers the provider as the system would; returns its folder. */
    public static File install() {
        return Robolectric.setupContentProvider(FolderDocumentsProvider.class, AUTHORITY).file(FOLDER);
    }

    /** The URI the picker returns for the folder. */
    public static Uri tree() {
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, FOLDER);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Uri uri = extras.getParcelable("uri");
        String id = DocumentsContract.getDocumentId(uri);
        Bundle out = new Bundle();
        if (method.equals("android:createDocument")) {
            String child = id + "/" + extras.getString(Document.COLUMN_DISPLAY_NAME);
            try {
                if (!file(child).createNewFile()) {
                    throw new IllegalStateException(child + " exists");
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(uri, child));
        } else if (method.equals("android:deleteDocument")) {
            file(id).delete();
        } else {
            throw new UnsupportedOperationException(method);
        }
        return out;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String id = DocumentsContract.getDocumentId(uri);
        File file = file(id);
        MatrixCursor cursor = new MatrixCursor(projection);
        if (file.exists()) {
            MatrixCursor.RowBuilder row = cursor.newRow();
            row.add(Document.COLUMN_DOCUMENT_ID, id).add(Document.COLUMN_DISPLAY_NAME, file.getName()).add(Document.COLUMN_SIZE, file.length())
                    .add(Document.COLUMN_MIME_TYPE, file.isDirectory() ? Document.MIME_TYPE_DIR : "video/mp4");
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    private File file(String id) {
        File folder = new File(getContext().getCacheDir(), "documents");
        folder.mkdirs();
        return new File(folder, id);
    }
}
