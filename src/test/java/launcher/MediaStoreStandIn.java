package launcher;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the phone's media database (authority "media"), which Robolectric leaves empty: a
 * file put in gets the next id under the Uri it was put in (e.g. content://media/external/video/media/1),
 * and a query of that Uri answers the asked columns from the file itself (_id, _data, _display_name,
 * _size; others null).
 */
public class MediaStoreStandIn extends ContentProvider {
    private final List<String> paths = new ArrayList<>();

    /** Registers the stand-in for the media authority (once a test or a run). */
    public static void register() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    /** Puts file among the phone's videos, as the camera or a download would; its Uri in the media database. */
    public static Uri addVideo(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        return RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
        return ContentUris.withAppendedId(uri, paths.size());
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        long id = ContentUris.parseId(uri);
        if (id < 1 || id > paths.size()) {
            return null;
        }
        File file = new File(paths.get((int) id - 1));
        MatrixCursor cursor = new MatrixCursor(projection);
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            switch (projection[i]) {
                case MediaStore.MediaColumns._ID:
                    row[i] = id;
                    break;
                case MediaStore.MediaColumns.DATA:
                    row[i] = file.getPath();
                    break;
                case MediaStore.MediaColumns.DISPLAY_NAME:
                    row[i] = file.getName();
                    break;
                case MediaStore.MediaColumns.SIZE:
                    row[i] = file.length();
                    break;
                default:
                    break;
            }
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
