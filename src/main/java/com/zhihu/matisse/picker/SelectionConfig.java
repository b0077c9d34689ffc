/*
 * One process-wide SelectionConfig carries picker options from SelectionBuilder to
 * SelectionFragment. getCleanInstance resets and returns that same object, so starting a new
 * selector discards the previous options and callback. The three filters are created once and
 * shared by every selection.
 */
package com.zhihu.matisse.picker;

import android.net.Uri;

import com.zhihu.matisse.filter.GifFilter;
import com.zhihu.matisse.filter.ImageSizeFilter;
import com.zhihu.matisse.filter.MediaFilter;
import com.zhihu.matisse.filter.VideoFilter;

import java.util.ArrayList;
import java.util.List;

public class SelectionConfig {
    /**
     * Created eagerly; getInstance never returns a different object.
     */
    private static final SelectionConfig INSTANCE = new SelectionConfig();
    private static final MediaFilter imageFilter = new ImageSizeFilter();
    private static final MediaFilter videoFilter = new VideoFilter();
    private static final MediaFilter gifFilter = new GifFilter();

    /**
     * Expected to be a MediaKind value; 0 after reset matches none of them.
     */
    public int mediaType;
    public String authority;

    public int maxSelectable;
    public boolean countable;
    public boolean capture;
    /**
     * Both durations are in milliseconds, because SelectionBuilder converts from seconds.
     */
    public long maxVideoDuration;
    public long minVideoDuration;
    public OnResultCallback resultCallback;
    /**
     * The caller's own code, echoed back to OnResultCallback; it is separate from the fixed 1000
     * that SelectionFragment matches in onActivityResult.
     */
    public int requestCode;
    public int thumbnailWidth;
    public int thumbnailHeight;
    public boolean notifyOnCancel = false;
    public String cropShape = CropShape.RECTANGLE;
    public boolean singleChoice;
    public long maxFileSize;
    public boolean allowOriginal = false;
    public boolean showPreview = true;
    public List<String> initialSelection = new ArrayList<>();

    public static SelectionConfig getCleanInstance() {
        SelectionConfig config = getInstance();
        config.reset();
        return config;
    }

    public static SelectionConfig getInstance() {
        return INSTANCE;
    }

    public static MediaFilter getImageFilter() {
        return imageFilter;
    }

    public static MediaFilter getGifFilter() {
        return gifFilter;
    }

    public static MediaFilter getVideoFilter() {
        return videoFilter;
    }

    /**
     * authority is not touched here; each SelectionBuilder constructor sets it.
     */
    private void reset() {
        maxSelectable = 0;
        mediaType = 0;
        capture = false;
        countable = false;
        singleChoice = false;
        minVideoDuration = 0;
        cropShape = CropShape.RECTANGLE;
        thumbnailHeight = 0;
        thumbnailWidth = 0;
        notifyOnCancel = false;
        requestCode = 0;
        resultCallback = null;
        maxFileSize = 0;
        maxVideoDuration = 0;
        allowOriginal = false;
        showPreview = true;
        // A fresh list rather than clear(), so a list a caller passed to setInitialSelection is
        // not emptied.
        initialSelection = new ArrayList<>();
    }

    public interface OnResultCallback {
        /**
         * On a cancel with notifyOnCancel set, both lists arrive empty rather than null.
         */
        void onResult(int requestCode, List<Uri> uris, List<String> paths);
    }

    public static class MediaKind {
        public static final int IMAGE = 1;
        public static final int VIDEO = 2;
        public static final int GIF = 3;
    }

    public static class CropShape {
        public static final String RECTANGLE = "rectangle";
        public static final String OVAL = "oval";
    }
}
