/*
 * Headless fragment that bridges the picker and the caller. onAttach picks up the shared
 * SelectionConfig, onCreateView opens the picker, and onActivityResult turns the returned Intent
 * into the caller's callback, then removes this fragment. Those callbacks run in that order, so
 * config is set before either of the later two reads it.
 */
package com.zhihu.matisse.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zhihu.matisse.b;
import com.zhihu.matisse.c;
import com.zhihu.matisse.d_2;
import com.zhihu.matisse.filter.MediaFilter;
import com.zhihu.matisse.imageloader.impl.GlideImageEngine;
import com.zhihu.matisse.internal.entity.a;

import java.util.ArrayList;
import java.util.List;

public class SelectionFragment extends Fragment {

    private SelectionConfig config;
    private AppCompatActivity activity;

    private void startPicker() {
        b manger = b.d(this);
        if (manger == null) {
            new IllegalAccessException("activity or fragmnet be null");
        }

        d_2 builder = null;
        MediaFilter filter = null;
        // mediaType must be one of the MediaKind values; otherwise builder stays null and the
        // chain below throws NullPointerException.
        if (config.mediaType == SelectionConfig.MediaKind.IMAGE) {
            builder = manger.a(c.i());
            filter = SelectionConfig.getImageFilter();
        } else if (config.mediaType == SelectionConfig.MediaKind.VIDEO) {
            builder = manger.a(c.k());
            filter = SelectionConfig.getVideoFilter();
        } else if (config.mediaType == SelectionConfig.MediaKind.GIF) {
            builder = manger.a(c.g());
            filter = SelectionConfig.getGifFilter();
        }

        // Each config field is passed into the chain. The final i(1000) uses the same 1000 that
        // onActivityResult matches, while the caller's requestCode stays in config and is echoed
        // back.
        builder.g(true)
                .t(config.maxSelectable)
                .a(filter)
                .C(true)
                .F(0.85f)
                .c(config.capture)
                .j(config.countable)
                .o(config.notifyOnCancel)
                .G(config.singleChoice)
                .f(config.cropShape)
                .r(config.maxVideoDuration)
                .h(config.initialSelection)
                .w(config.minVideoDuration)
                .p(config.showPreview)
                .q(config.allowOriginal)
                .v(config.maxFileSize)
                .e(config.thumbnailWidth, config.thumbnailHeight)
                .d(new a(true, config.authority))
                .l(new GlideImageEngine())
                .i(1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with code 1000 yields real lists; any other code or result falls to
        // the cancel branch.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (null != config.resultCallback) {
                List<String> paths = b.h(data);
                List<Uri> uris = b.i(data);
                config.resultCallback.onResult(config.requestCode, uris, paths);
            }
        } else if (config.notifyOnCancel && null != config.resultCallback) {
            // Empty lists rather than null, so a callback can iterate them without checks.
            ArrayList<String> paths = new ArrayList<>();
            ArrayList<Uri> uris = new ArrayList<>();
            config.resultCallback.onResult(config.requestCode, uris, paths);
        }

        // the picker is done: take this helper fragment off the stack of the manager that holds it
        if (null != activity) {
            // remove and then popBackStack reverse the add and addToBackStack done in
            // startFragment; clearing activity keeps a later result from repeating this.
            getParentFragmentManager().beginTransaction().remove(SelectionFragment.this).commit();
            getParentFragmentManager().popBackStack();
            activity = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Same singleton the builder filled, so options set before startFragment are visible here.
        config = SelectionConfig.getInstance();
        try {
            // A host that isn't an AppCompatActivity throws ClassCastException, which is swallowed
            // and leaves activity null, so onActivityResult skips the removal.
            activity = (AppCompatActivity) getActivity();
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Keeps this instance across configuration changes, so the pending result still reaches
        // the same object and its config.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The picker opens as soon as this fragment's view is created after startFragment adds it,
        // and not again when the retained fragment's view is recreated with its host.
        if (null == savedInstanceState) {
            startPicker();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != config) {
            // Drops the callback from the shared singleton so it stops referencing the caller once
            // this fragment is gone.
            config.resultCallback = null;
        }
    }
}
