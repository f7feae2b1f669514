/*
 * Keeps strings as files in one folder under the app's cache folder, one file per key, named by
 * the key's hashCode. get hands out one instance per folder path from a static map, and the
 * instance's methods are synchronized, so all reads and writes to a folder go through one lock.
 */
package com.quavinor.kan.library.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * A string cache on disk: a folder under the app's cache folder, a file a key.
 */
public class ACache {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Map<String, ACache> instances = new HashMap<>();

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized ACache get(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        ACache cache = instances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            instances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, String value) {
        // Remakes the folder in case it was removed after the instance was made.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(UTF_8));
        } catch (IOException e) {
            TLog.log("ACache", "put " + key + ": " + e);
        }
    }

    /**
     * @return the value, or null when none is kept
     */
    public synchronized String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        // Sized to the file; the loop reads until that many bytes arrive, stopping early if the
        // stream ends, and the string is built from the bytes actually read.
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, UTF_8);
        } catch (IOException e) {
            // A read failure looks to the caller the same as a missing value.
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }
}
