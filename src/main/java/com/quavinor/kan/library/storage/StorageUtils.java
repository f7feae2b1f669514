package com.quavinor.kan.library.storage;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files on the device: names for new files, files made with their folders, bitmaps written out.
 */
public class StorageUtils {

    private static final String TAG = "StorageUtils";

    /**
     * @return the file at path, its parent folders made so that it can be written (for example by
     * the camera); the file itself is not created
     */
    public static File getFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }

    /**
     * @return the file at path, created empty with its parent folders when it does not exist
     */
    public static File createFile(String path) {
        return createFile(new File(path));
    }

    /**
     * Creates file empty, with its parent folders, when it does not exist.
     *
     * @return file
     */
    public static File createFile(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot create " + file, e);
        }
        return file;
    }

    /**
     * @return name with every character a file name can't safely hold (anything but letters, digits,
     * '.', '_' and '-') replaced by '_', to be put under a folder
     */
    public static String getFilePath(String name) {
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /**
     * @return a new file name from the current time, e.g. "20240131_235959_123.jpg" for ext "jpg"
     */
    public static String createFileName(String ext) {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + "." + ext;
    }

    /**
     * Writes bitmap to path (PNG when path ends with ".png", else JPEG at quality 0-100), making
     * the parent folders.
     *
     * @return true when the file was written
     */
    public static boolean saveBitmap(String path, Bitmap bitmap, int quality) {
        Bitmap.CompressFormat format = path.toLowerCase(Locale.US).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        OutputStream out = null;
        try {
            out = new FileOutputStream(getFile(path));
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + path, e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
