// Stand-in for AMap's AMap (the map needs native libraries): moves the camera and tells its listener.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;

public final class AMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final UiSettings uiSettings = new UiSettings();
    private OnCameraChangeListener listener;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.listener = listener;
    }

    public void animateCamera(CameraUpdate update) {
        final CameraPosition moved = update.position;
        final OnCameraChangeListener l = listener;
        if (l == null) return;
        // Reports the target once, then finishes on the main looper, with none of AMap's
        // animation.
        l.onCameraChange(moved);
        new Handler(Looper.getMainLooper()).post(() -> l.onCameraChangeFinish(moved));
    }
}
