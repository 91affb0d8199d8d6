/*
 * Deletes everything inside the internal and external cache folders, leaving the folders
 * themselves in place.
 */
package tool;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's cache folders.
 */
public class DataCleanManager {
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            deleteContents(f);
            // Children are emptied first because a directory can only be deleted once it is empty.
            f.delete();
        }
    }
}
