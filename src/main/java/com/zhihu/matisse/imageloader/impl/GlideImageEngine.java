package com.zhihu.matisse.imageloader.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.t.i_2;
import com.zhihu.matisse.imageloader.ImageEngine;

/**
 * ImageEngine backed by Glide. It reports GIF support.
 */
public class GlideImageEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, int placeholder, ImageView imageView, Uri uri) {
        Glide.E(context)
                .e(uri)
                .a(new i_2()
                        .v0(resize, placeholder)
                        .y0(com.bumptech.glide.i_2.HIGH)
                        .B())
                .k1(imageView);
    }

    @Override
    public void loadGif(Context context, int resize, int placeholder, ImageView imageView, Uri uri) {
        // Same request as loadThumbnail, with an added x() step before the uri.
        Glide.E(context)
                .x()
                .e(uri)
                .a(new i_2()
                        .v0(resize, placeholder)
                        .y0(com.bumptech.glide.i_2.HIGH)
                        .B())
                .k1(imageView);
    }

    @Override
    public void loadWithPlaceholder(Context context, int resize, Drawable palceholderDrawable, ImageView imageView, Uri uri) {
        Glide.E(context)
                .u()
                .e(uri)
                .a(new i_2()
                        .v0(resize, resize)
                        .x0(palceholderDrawable)
                        .c())
                .k1(imageView);
    }

    @Override
    public void loadGifWithPlaceholder(Context context, int resize, Drawable palceholderDrawable, ImageView imageView, Uri uri) {
        // Identical to loadWithPlaceholder. Unlike loadGif, it adds no GIF-specific step.
        Glide.E(context)
                .u()
                .e(uri)
                .a(new i_2()
                        .v0(resize, resize)
                        .x0(palceholderDrawable)
                        .c())
                .k1(imageView);
    }

    /**
     * Returns true, so callers may send GIFs to loadGif.
     */
    @Override
    public boolean supportsGif() {
        return true;
    }
}
