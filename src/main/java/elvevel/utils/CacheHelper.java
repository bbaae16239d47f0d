/*
 * Measures and empties the app's internal and external cache directories, taken from
 * SampleApplicationLike.appContext, by walking each tree recursively.
 */
package elvevel.utils;

import android.content.Context;

import java.io.File;

import elvevel.tinker.app.SampleApplicationLike;

/**
 * 缓存：应用的内部缓存目录和外部缓存目录（图片、网络请求的缓存都在这里）
 */
public class CacheHelper {

    /**
     * 缓存大小，单位B
     */
    public static long getCache() {
        Context context = SampleApplicationLike.appContext;
        // getExternalCacheDir returns null when shared storage is unavailable, and getFolderSize
        // counts that as 0.
        return getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
    }

    /**
     * 清除缓存目录里的内容（目录本身保留）
     */
    public static void clearCache() {
        Context context = SampleApplicationLike.appContext;
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles gives null when a directory can't be read, and that directory is then counted
        // as empty.
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Subdirectories are emptied first because File.delete fails on a non-empty
                    // directory; a file that can't be deleted is left in place and the loop
                    // continues.
                    deleteContents(f);
                }
                f.delete();
            }
        }
    }
}
