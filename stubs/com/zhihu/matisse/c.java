// Stands in for the Matisse fork's MIME type enum (name c as called): the image, video and gif type sets.
package com.zhihu.matisse;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.EnumSet;
import java.util.Set;

public enum c {
    JPEG("image/jpeg"), PNG("image/png"), GIF("image/gif"), BMP("image/bmp"), WEBP("image/webp"),
    MPEG("video/mpeg"), MP4("video/mp4"), QUICKTIME("video/quicktime"), THREEGPP("video/3gpp"),
    MKV("video/x-matroska"), WEBM("video/webm"), AVI("video/avi");

    final String mime;

    c(String mime) {
        this.mime = mime;
    }

    public static Set<c> i() {
        return EnumSet.range(JPEG, WEBP);
    }

    public static Set<c> k() {
        return EnumSet.range(MPEG, AVI);
    }

    public static Set<c> g() {
        return EnumSet.of(GIF);
    }

    public boolean b(ContentResolver resolver, Uri uri) {
        return mime.equals(resolver.getType(uri));
    }
}
