/*
 * Entry point that remembers the calling activity or fragment through a weak reference and hands
 * out SelectionBuilders. Each selector method resets the shared SelectionConfig and tags it with
 * one MediaKind before the builder sees it.
 */
package com.zhihu.matisse.picker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public class SelectionManager {

    private final static String TAG = "SelectMediaManage";

    /**
     * Exactly one of these two references is set, depending on the factory used; the other stays
     * null.
     */
    private WeakReference<AppCompatActivity> activityRef;
    private WeakReference<Fragment> fragmentRef;


    private SelectionManager(Fragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    private SelectionManager(AppCompatActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public static SelectionManager fromActivity(AppCompatActivity activity) {
        return new SelectionManager(activity);
    }

    public static SelectionManager fromFragment(Fragment fragment) {
        return new SelectionManager(fragment);
    }

    public SelectionBuilder videoSelector() {
        return new SelectionBuilder(this, SelectionConfig.getCleanInstance(), SelectionConfig.MediaKind.VIDEO);
    }

    public SelectionBuilder gifSelector() {
        return new SelectionBuilder(this, SelectionConfig.getCleanInstance(), SelectionConfig.MediaKind.GIF);
    }

    public SelectionBuilder imageSelector() {
        return new SelectionBuilder(this, SelectionConfig.getCleanInstance(), SelectionConfig.MediaKind.IMAGE);
    }

    /**
     * Activity
     */
    AppCompatActivity getActivity() {
        // Null when built from a fragment or once the activity has been garbage collected;
        // SelectionBuilder uses this to choose which host gets the fragment.
        return null == activityRef ? null : activityRef.get();
    }

    /**
     * Fragment
     */
    Fragment getFragment() {
        return null == fragmentRef ? null : fragmentRef.get();
    }
}
