/*
 * Implements ImageEngine on Glide: each method builds one request from the context, loads the uri,
 * applies size and priority or placeholder options and targets the ImageView. Thumbnails fit
 * inside a width by height box, and placeholder loads crop to a resize by resize square.
 */
package com.zhihu.matisse.imageloader.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.imageloader.ImageEngine;

public class GlideImageEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int width, int height, ImageView imageView, Uri uri) {
        // override sets the target size in pixels instead of the view's measured size, and
        // fitCenter scales the whole image inside it, keeping its aspect ratio. HIGH priority lets
        // these requests run ahead of normal-priority ones.
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions()
                        .override(width, height)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    @Override
    public void loadGif(Context context, int width, int height, ImageView imageView, Uri uri) {
        // Same request as loadThumbnail, with an added asGif() step before the uri.
        Glide.with(context)
                .asGif()
                .load(uri)
                .apply(new RequestOptions()
                        .override(width, height)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    @Override
    public void loadWithPlaceholder(Context context, int resize, Drawable palceholderDrawable, ImageView imageView, Uri uri) {
        // asBitmap decodes a single still frame even when the uri is an animated image. centerCrop
        // fills the resize square and trims the overflow, and the placeholder shows until the
        // bitmap arrives.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(palceholderDrawable)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public void loadGifWithPlaceholder(Context context, int resize, Drawable palceholderDrawable, ImageView imageView, Uri uri) {
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(palceholderDrawable)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public boolean supportsGif() {
        // GIFs play animated through loadGif's asGif request.
        return true;
    }
}
