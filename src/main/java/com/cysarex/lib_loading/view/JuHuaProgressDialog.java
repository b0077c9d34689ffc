/*
 * Wraps an Android Dialog that shows a loading layout with an optional text label. When the host
 * Activity is a LifecycleOwner, the wrapper registers itself as an observer, so destroying the
 * Activity dismisses the dialog and drops both view references. Every public method null-checks
 * those references, so calls after destroy, or after construction with a null or finishing
 * Activity, do nothing. The label text passed in becomes the default text restored by each show().
 */
package com.cysarex.lib_loading.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.cysarex.lib_loading.R;

public class JuHuaProgressDialog implements LifecycleObserver {

    /**
     * Held separately from the label so that show() can restore it after setLoadingText has
     * changed the visible text.
     */
    private String defaultText = "";
    private Dialog dialog;
    private TextView textView;

    public JuHuaProgressDialog(Activity activity, String dialogText) {
        // Returning here leaves dialog and textView null, which turns every later call into a
        // no-op.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A plain Activity gets no destroy callback, so dismissing the dialog is left to the
        // caller.
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(this);
        }
        dialog = new Dialog(activity, R.style.loading_juhua_progress_dialog);
        dialog.setContentView(R.layout.loading_dialog_juhua);
        // The back key cancels the dialog, but touches outside it do not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background means only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        textView = dialog.findViewById(R.id.tv_loading_text);
        // Later show() calls set only the text and never the visibility, so a label hidden here
        // stays hidden until setLoadingText is given non-empty text.
        if (TextUtils.isEmpty(dialogText)) {
            textView.setVisibility(View.GONE);
        }
        textView.setText(dialogText);
        defaultText = dialogText;
    }

    /**
     * A showing dialog is dismissed and both references are cleared on destroy, so the
     * null-guarded methods below do nothing afterwards.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestory(){
        dismiss();
        dialog = null;
        textView = null;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public void setCancelable(boolean isCancelable) {
        if (dialog != null) {
            dialog.setCancelable(isCancelable);
        }
    }

    /**
     * This only stores the text; it appears on the next show().
     */
    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    /**
     * Unlike show(), this also toggles visibility: null or empty text hides the label, and any
     * other text makes it visible and displays it at once.
     */
    public void setLoadingText(String loadingText) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(loadingText)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(loadingText);
        }
    }

    /**
     * Each call resets the label to defaultText (the constructor's text until setDefaultText),
     * overwriting any setLoadingText value.
     */
    public void show() {
        if (textView != null) {
            textView.setText(defaultText);
        }
        // The isShowing check makes repeated show() calls harmless; they only refresh the label.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
