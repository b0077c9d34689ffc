/*
 * Hook a picker uses to draw media into ImageViews. Sized loads take a width by height box, and
 * placeholder loads take one square side.
 */
package com.zhihu.matisse.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Loading hook for thumbnails and previews.
 */
public interface ImageEngine {

    void loadThumbnail(Context context, int width, int height, ImageView imageView, Uri uri);

    void loadGif(Context context, int width, int height, ImageView imageView, Uri uri);

    void loadWithPlaceholder(Context context, int resize, Drawable palceholderDrawable, ImageView imageView, Uri uri);

    void loadGifWithPlaceholder(Context context, int resize, Drawable palceholderDrawable, ImageView imageView, Uri uri);

    /**
     * Tells callers whether loadGif animates; the Glide engine returns true and the Picasso engine
     * false.
     */
    boolean supportsGif();
}
