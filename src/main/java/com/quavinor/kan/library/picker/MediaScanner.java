package com.quavinor.kan.library.picker;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Has the system media scanner add the files of one kind found under a folder to the media store,
 * so a picker that reads the store afterwards also lists files the store has not seen yet.
 */
public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    private final MediaScannerConnection connection;
    private String scanDir;
    private String scanMimeType;

    public MediaScanner(Context context) {
        connection = new MediaScannerConnection(context.getApplicationContext(), this);
    }

    /**
     * Scans the files under dir, its hidden folders left out, whose type matches mimeType
     * ("image/*", "video/*" or a full type). Connects to the scanner first when needed.
     */
    public void scan(String dir, String mimeType) {
        scanDir = dir;
        scanMimeType = mimeType;
        if (connection.isConnected()) {
            scanFiles();
        } else {
            connection.connect();
        }
    }

    @Override
    public void onMediaScannerConnected() {
        scanFiles();
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }

    /** disconnects from the scanner; files not yet handed to it are not scanned */
    public void close() {
        if (connection.isConnected()) {
            connection.disconnect();
        }
    }

    private void scanFiles() {
        final String dir = scanDir;
        final String mimeType = scanMimeType;
        if (dir == null || mimeType == null) {
            return;
        }
        // walking the folders is disk I/O, so it runs off the main thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String[]> files = new ArrayList<>();
                collect(new File(dir), mimeType, files);
                for (String[] file : files) {
                    if (!connection.isConnected()) {
                        return;
                    }
                    connection.scanFile(file[0], file[1]);
                }
            }
        }).start();
    }

    /** adds {path, type} for each matching file under dir to files */
    private static void collect(File dir, String mimeType, List<String[]> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, mimeType, files);
            } else {
                String type = typeOf(child.getName());
                if (type != null && matches(type, mimeType)) {
                    files.add(new String[]{child.getAbsolutePath(), type});
                }
            }
        }
    }

    private static String typeOf(String name) {
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
    }

    private static boolean matches(String type, String mimeType) {
        if (mimeType.endsWith("/*")) {
            return type.startsWith(mimeType.substring(0, mimeType.length() - 1));
        }
        return type.equalsIgnoreCase(mimeType);
    }
}
