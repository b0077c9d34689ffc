// Stands in for the Matisse fork's media item (internal.entity.Item): one MediaStore row.
package com.zhihu.matisse.internal.entity;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

public class Item {
    public final long id;
    public final String mimeType;
    public final long d;
    public final long duration;
    public final String path;

    public Item(long id, String mimeType, long size, long duration, String path) {
        this.id = id;
        this.mimeType = mimeType;
        this.d = size;
        this.duration = duration;
        this.path = path;
    }

    public boolean isVideo() {
        return mimeType.startsWith("video");
    }

    /**
     * Every non-video type gets the Images URI here, while Matisse's Item gives types that are
     * neither image nor video the Files URI.
     */
    public Uri a() {
        return ContentUris.withAppendedId(isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }
}
