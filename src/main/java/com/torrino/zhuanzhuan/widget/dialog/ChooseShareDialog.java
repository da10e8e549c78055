package com.torrino.zhuanzhuan.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.callback.CallBack;

/**
 * Share chooser at the bottom of the screen. Picking the QR poster closes it and calls the
 * callback with the picked view's id; cancel only closes it.
 */
public class ChooseShareDialog extends Dialog implements View.OnClickListener {

    public CallBack callBack;

    public ChooseShareDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_share);
        findViewById(R.id.tv_share_qrcode).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_share_qrcode && callBack != null) {
            callBack.onCallBack(v.getId());
        }
    }
}
