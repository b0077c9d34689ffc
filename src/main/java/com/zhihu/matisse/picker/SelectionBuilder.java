/*
 * Fluent front end over a SelectionConfig: each setter writes fields of the config it was given
 * and returns this. startFragment stores the callback and request code, then adds a headless
 * SelectionFragment to the host's fragment manager. SelectionManager passes the shared singleton,
 * which that fragment reads back, so all setters should run before startFragment.
 */
package com.zhihu.matisse.picker;

import java.util.List;

public class SelectionBuilder {

    private final String FRAGMENT_TAG = "media_fragment_tag";
    private final int REQUEST_CODE_BASE = 10000;
    /**
     * The instance passed in; from SelectionManager this is the process-wide singleton, so every
     * setter changes global state.
     */
    private SelectionConfig config;
    private SelectionManager manager;

    public SelectionBuilder(SelectionManager manager, SelectionConfig config, int mediaType) {
        this.config = config;
        this.manager = manager;
        config.mediaType = mediaType;
        // The authority is the host's package name plus .fileprovider, so package app.demo gives
        // app.demo.fileprovider. With no activity held it falls back to the fragment, and
        // requireContext throws IllegalStateException if that fragment is not attached.
        config.authority = (manager.getActivity() != null ? manager.getActivity().getPackageName()
                : manager.getFragment().requireContext().getPackageName()) + ".fileprovider";
    }

    public SelectionBuilder setThumbnailSize(int width, int height) {
        config.thumbnailWidth = width;
        config.thumbnailHeight = height;
        return this;
    }

    public SelectionBuilder setCropShape(String cropShape) {
        config.cropShape = cropShape;
        return this;
    }

    public SelectionBuilder setNotifyOnCancel(boolean notifyOnCancel) {
        config.notifyOnCancel = notifyOnCancel;
        return this;
    }

    public SelectionBuilder setInitialSelection(List<String> initialSelection) {
        config.initialSelection = initialSelection;
        return this;
    }

    public void startFragment(int requestCode, SelectionConfig.OnResultCallback callback) {
        config.resultCallback = callback;
        config.requestCode = requestCode;

        // addToBackStack on either path lets SelectionFragment's popBackStack undo this add once a
        // result arrives.
        SelectionFragment fragment = new SelectionFragment();
        // 将结果返回给Activity
        if (manager.getActivity() != null && !manager.getActivity().isFinishing()) {
            // The activity path wins when both hosts exist. If the activity is finishing and the
            // fragment is missing or detached, nothing is added and the picker never opens.
            manager.getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .add(fragment, FRAGMENT_TAG)
                    .addToBackStack(null)
                    .commit();
        } else if (manager.getFragment() != null && !manager.getFragment().isDetached()) {
            // 将结果返回给Fragment
            manager.getFragment().getChildFragmentManager()
                    .beginTransaction()
                    .addToBackStack(null)
                    .add(fragment, FRAGMENT_TAG)
                    .commit();
        }
    }

    public void start(SelectionConfig.OnResultCallback callback) {
        // Uses whatever setRequestCode stored, which is 0 after a clean instance.
        startFragment(config.requestCode, callback);
    }

    public SelectionBuilder setCountable(boolean countable) {
        config.countable = countable;
        return this;
    }

    public SelectionBuilder setShowPreview(boolean showPreview) {
        config.showPreview = showPreview;
        return this;
    }

    public SelectionBuilder setAllowOriginal(boolean allowOriginal) {
        config.allowOriginal = allowOriginal;
        return this;
    }

    public SelectionBuilder setMaxSelectable(int maxCount) {
        config.maxSelectable = maxCount;
        return this;
    }

    public SelectionBuilder setMaxVideoDuration(int duration) {
        // Takes seconds and stores milliseconds, so 15 becomes 15000; zero or a negative value
        // leaves the previous value, which is 0 after a reset.
        if (duration > 0) {
            config.maxVideoDuration = duration * 1000;
        }
        return this;
    }

    public SelectionBuilder setMaxFileSize(long fileSize) {
        config.maxFileSize = fileSize;
        return this;
    }

    public SelectionBuilder setMinVideoDuration(int duration) {
        // Same seconds-to-milliseconds rule as setMaxVideoDuration.
        if (duration > 0) {
            config.minVideoDuration = duration * 1000;
        }
        return this;
    }

    public SelectionBuilder setRequestCode(int code) {
        config.requestCode = code;
        return this;
    }

    public SelectionBuilder setCapture(boolean enable) {
        config.capture = enable;
        return this;
    }

    public SelectionBuilder setSingleChoice(boolean single) {
        // Also sets countable to the same value, so an earlier setCountable call is overwritten
        // and a later one overrides this.
        config.singleChoice = single;
        config.countable = single;
        return this;
    }
}
