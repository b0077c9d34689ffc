// Stands in for the Matisse fork's photo metadata helpers (h.c.e_2): an image's bounds and bytes in MB.
package com.zhihu.matisse.h.c;

import android.content.ContentResolver;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;

import java.io.InputStream;

public final class e_2 {

    public static Point a(ContentResolver resolver, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return new Point(0, 0);
        }
        return new Point(options.outWidth, options.outHeight);
    }

    public static float e(long bytes) {
        return bytes / 1024f / 1024f;
    }
}
