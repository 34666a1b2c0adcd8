/*
 * A content provider that serves files from the app's assets, taking the asset name from the URI
 * path minus its leading slash. Both open methods return a descriptor from AssetManager.openFd and
 * report a failure as FileNotFoundException with a localized message. query returns one row of
 * metadata, and insert, update and delete change nothing. Every asset is reported as image/jpeg.
 */
package com.mivorio.dev623844.app642763;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * Set in onCreate and used by each open and query call.
     */
    private AssetManager assetManager;

    private static String buildErrorMessage(final Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file,
                                                          uri);
    }

    @Override
    public int delete(final Uri uri,
                      final String selection,
                      final String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(final Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(final Uri uri,
                      final ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(final Uri uri,
                                             final String mode) throws FileNotFoundException {
        // substring(1) drops the leading slash, so a path of /photos/a.jpg opens the asset
        // photos/a.jpg.
        final String assetName = uri.getPath()
                                    .substring(1);
        if (assetName == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            // openFd works only for assets stored uncompressed in the package; any IOException
            // becomes FileNotFoundException.
            return assetManager.openFd(assetName);
        } catch (final IOException exception) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(final Uri uri,
                                         final String mode) {
        // Returns null; file access is served by the overridden openAssetFile and
        // openTypedAssetFile.
        return null;
    }

    /**
     * Ignores the MIME filter and the options, and opens the asset the same way openAssetFile
     * does.
     */
    @Override
    public AssetFileDescriptor openTypedAssetFile(final Uri uri,
                                                  final String mimeTypeFilter,
                                                  final Bundle opts) throws FileNotFoundException {
        final String assetName = uri.getPath()
                                    .substring(1);
        if (assetName == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            return assetManager.openFd(assetName);
        } catch (final IOException exception) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(final Uri uri,
                        final String[] projection,
                        final String selection,
                        final String[] selectionArgs,
                        final String sortOrder) {
        final String assetName = uri.getPath()
                                    .substring(1);
        long size = 0;
        if (assetName != null) {
            try {
                // Opened only to read its length and then closed at once; if the open fails, size
                // stays 0.
                final AssetFileDescriptor afd = assetManager.openFd(assetName);
                if (afd != null) {
                    size = afd.getLength();
                    try {
                        afd.close();
                    } catch (final IOException exception) {
                    }
                }
            } catch (final IOException exception) {
            }
        }

        // A size of 0 drops the SIZE column; otherwise SIZE sits between DISPLAY_NAME and
        // MIME_TYPE, and the row below must keep that order. The projection argument is not
        // applied.
        final MatrixCursor cursor = new MatrixCursor(size == 0 ? new String[]{
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATA
        } : new String[]{
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATA
        });

        // DISPLAY_NAME and DATA both hold the last path segment, so for /photos/a.jpg both are
        // a.jpg.
        cursor.addRow(size == 0 ? new Object[]{
                uri.getLastPathSegment(),
                "image/jpeg",
                uri.getLastPathSegment()
        } : new Object[]{
                uri.getLastPathSegment(),
                Long.valueOf(size),
                "image/jpeg",
                uri.getLastPathSegment()
        });

        return cursor;
    }

    @Override
    public int update(final Uri uri,
                      final ContentValues values,
                      final String selection,
                      final String[] selectionArgs) {
        return 0;
    }

}
