package com.vivo.ad.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Shares the SDK's downloaded files (APKs in the app's cache and files folders) with the
 * installer through content URIs: {@code content://<authority>/<root>/<path>}, where the root
 * is {@code cache}, {@code files} or {@code external_cache}. Read-only.
 */
public class AdFileProvider extends ContentProvider {

    /** The content URI for a file under one of the shared folders. */
    public static Uri getUriForFile(Context context, String authority, File file) {
        String path;
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        String[][] roots = roots(context);
        for (String[] root : roots) {
            if (root[1] != null && (path.equals(root[1]) || path.startsWith(root[1] + File.separator))) {
                String relative = path.length() > root[1].length() ? path.substring(root[1].length() + 1) : "";
                return new Uri.Builder().scheme("content").authority(authority)
                        .encodedPath(Uri.encode(root[0]) + "/" + Uri.encode(relative, "/")).build();
            }
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + path);
    }

    private static String[][] roots(Context context) {
        File external = context.getExternalCacheDir();
        return new String[][]{
                {"cache", canonical(context.getCacheDir())},
                {"files", canonical(context.getFilesDir())},
                {"external_cache", external == null ? null : canonical(external)}};
    }

    private static String canonical(File dir) {
        try {
            return dir.getCanonicalPath();
        } catch (IOException e) {
            return dir.getAbsolutePath();
        }
    }

    /** The file that a content URI of this provider names. */
    File getFileForUri(Uri uri) throws FileNotFoundException {
        String path = uri.getEncodedPath();
        if (path == null || path.length() < 2) {
            throw new FileNotFoundException(String.valueOf(uri));
        }
        int slash = path.indexOf('/', 1);
        String name = Uri.decode(slash < 0 ? path.substring(1) : path.substring(1, slash));
        String relative = slash < 0 ? "" : Uri.decode(path.substring(slash + 1));
        for (String[] root : roots(getContext())) {
            if (root[0].equals(name) && root[1] != null) {
                File file = new File(root[1], relative);
                String resolved = canonical(file);
                if (resolved.equals(root[1]) || resolved.startsWith(root[1] + File.separator)) {
                    return file;
                }
            }
        }
        throw new FileNotFoundException("Failed to find configured root for " + uri);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(getFileForUri(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = getFileForUri(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, 1);
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return uri.getPath() != null && uri.getPath().endsWith(".apk")
                ? "application/vnd.android.package-archive" : "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
