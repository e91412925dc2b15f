/*
 * Maps an image Uri to a File: a file: Uri goes straight to its path, and any other scheme goes
 * through a content-resolver query for the MediaStore data column.
 */
package com.ixdetix.photoeditor.flower.frame.crown.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class FileUtils {

    /**
     * The file behind a file: Uri, or behind a gallery content: Uri through its MediaStore data
     * column; null when there is none.
     */
    public static File getFile(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // Every scheme other than file is queried; a null cursor means the provider returned
        // nothing.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? new File(cursor.getString(0)) : null;
        } finally {
            // Closed on every return path, including the null returned for an empty cursor.
            cursor.close();
        }
    }
}
