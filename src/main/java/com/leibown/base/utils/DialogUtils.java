/*
 * Holds at most one progress dialog per instance. showProgress dismisses any earlier dialog before
 * building a titleless one around a ProgressBar, and dismissProgress closes it and drops the
 * reference.
 */
package com.leibown.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A progress dialog: a spinner over the screen until dismissProgress.
 */
public class DialogUtils {
    private Dialog progressDialog;

    public void showProgress(Context context, boolean cancelable) {
        dismissProgress();
        progressDialog = new Dialog(context);
        // The title feature must be requested before setContentView.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(new ProgressBar(context));
        // cancelable governs the back key only; touches outside the dialog never cancel it.
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        if (progressDialog.getWindow() != null) {
            // A transparent window background leaves only the spinner visible.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
