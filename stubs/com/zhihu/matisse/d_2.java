// Stands in for the Matisse fork's picker settings builder (name d_2 as called): keeps what PickerActivity uses
// (capture, crop, countable numbers, preview and original aren't rebuilt, so those setters keep nothing).
package com.zhihu.matisse;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.filter.MediaFilter;
import com.zhihu.matisse.imageloader.ImageEngine;
import com.zhihu.matisse.internal.entity.a;

import java.util.List;
import java.util.Set;

public final class d_2 {
    static d_2 current;
    private final Fragment fragment;
    final Set<c> types;
    int maxSelectable;
    MediaFilter filter;
    float scale = 1f;
    boolean singleChoice;
    long maxDuration;
    long minDuration;
    List<String> initial;
    long maxFileSize;
    int thumbWidth;
    int thumbHeight;
    ImageEngine engine;

    d_2(Fragment fragment, Set<c> types) {
        this.fragment = fragment;
        this.types = types;
    }

    public d_2 g(boolean showSingleMediaType) {
        return this;
    }

    public d_2 t(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public d_2 a(MediaFilter filter) {
        this.filter = filter;
        return this;
    }

    public d_2 C(boolean enable) {
        return this;
    }

    public d_2 F(float scale) {
        this.scale = scale;
        return this;
    }

    public d_2 c(boolean capture) {
        return this;
    }

    public d_2 j(boolean countable) {
        return this;
    }

    public d_2 o(boolean notifyOnCancel) {
        return this;
    }

    public d_2 G(boolean singleChoice) {
        this.singleChoice = singleChoice;
        return this;
    }

    public d_2 f(String cropShape) {
        return this;
    }

    public d_2 r(long maxDuration) {
        this.maxDuration = maxDuration;
        return this;
    }

    public d_2 h(List<String> initial) {
        this.initial = initial;
        return this;
    }

    public d_2 w(long minDuration) {
        this.minDuration = minDuration;
        return this;
    }

    public d_2 p(boolean showPreview) {
        return this;
    }

    public d_2 q(boolean allowOriginal) {
        return this;
    }

    public d_2 v(long maxFileSize) {
        this.maxFileSize = maxFileSize;
        return this;
    }

    public d_2 e(int width, int height) {
        thumbWidth = width;
        thumbHeight = height;
        return this;
    }

    public d_2 d(a captureStrategy) {
        return this;
    }

    public d_2 l(ImageEngine engine) {
        this.engine = engine;
        return this;
    }

    /**
     * The builder reaches other code only here, through the static current. The library's builder
     * instead writes each setting into its shared selection spec as the setter runs.
     */
    public void i(int requestCode) {
        current = this;
        fragment.startActivityForResult(new Intent(fragment.requireContext(), PickerActivity.class), requestCode);
    }
}
