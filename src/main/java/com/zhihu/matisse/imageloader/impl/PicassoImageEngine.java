/*
 * Implements ImageEngine on Picasso, which has no GIF path here: both GIF methods forward to their
 * still-image counterparts, and supportsGif reports false.
 */
package com.zhihu.matisse.imageloader.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zhihu.matisse.imageloader.ImageEngine;

public class PicassoImageEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int width, int height, ImageView imageView, Uri uri) {
        // Picasso needs resize before centerInside, and resize rejects a size where both
        // dimensions are zero. centerInside scales the image to fit within width by height without
        // cropping.
        Picasso.with(context)
                .load(uri)
                .resize(width, height)
                .priority(Picasso.Priority.HIGH)
                .centerInside()
                .into(imageView);
    }

    @Override
    public void loadGif(Context context, int width, int height, ImageView imageView, Uri uri) {
        // Delegating means a GIF shows as a static image.
        loadThumbnail(context, width, height, imageView, uri);
    }

    @Override
    public void loadWithPlaceholder(Context context, int resize, Drawable palceholderDrawable, ImageView imageView, Uri uri) {
        Picasso.with(context)
                .load(uri)
                .placeholder(palceholderDrawable)
                .resize(resize, resize)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadGifWithPlaceholder(Context context, int resize, Drawable palceholderDrawable, ImageView imageView, Uri uri) {
        loadWithPlaceholder(context, resize, palceholderDrawable, imageView, uri);
    }

    @Override
    public boolean supportsGif() {
        return false;
    }
}
