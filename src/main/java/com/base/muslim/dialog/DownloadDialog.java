package com.base.muslim.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.library.R;
import com.base.muslim.base.dialog.BaseDialog;

/**
 * A confirm dialog: a message with Cancel and a confirm button. The first argument of each show
 * form is the confirm button's text (null: OK). Confirming dismisses it and calls the listener:
 * onClick(button, type) with the type given to showDialog (else the button text), or onConfirm().
 */
public class DownloadDialog extends BaseDialog {

    public interface DownloadDialogListener {
        void onClick(View v, Object type);
    }

    public interface TipsDialogListener {
        void onConfirm();
    }

    private DownloadDialogListener listener;
    private TipsDialogListener tipsListener;
    private Object type;

    public DownloadDialog(Context context, DownloadDialogListener listener) {
        // Only one of the two listeners is set; the other stays null.
        super(context, R.style.custom_dialog2);
        this.listener = listener;
        init(R.layout.base_dialog_download);
    }

    public DownloadDialog(Context context, TipsDialogListener listener) {
        super(context, R.style.custom_dialog2);
        this.tipsListener = listener;
        init(R.layout.base_dialog_download);
    }

    @Override
    protected void initWidget() {
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(v -> {
            // Dismissed first, so the dialog is closed whatever the listener does.
            dismiss();
            if (listener != null) listener.onClick(v, type);
            if (tipsListener != null) tipsListener.onConfirm();
        });
    }

    @Override
    protected void initResource() {
    }

    public void showDialog(String button, Object type, String msg) {
        TextView confirm = findViewById(R.id.tv_dialog_confirm);
        // A null button uses the platform's OK label.
        confirm.setText(button == null ? getContext().getString(android.R.string.ok) : button);
        // Without a type the listener gets the button's text, e.g. "OK".
        this.type = type == null ? confirm.getText().toString() : type;
        ((TextView) findViewById(R.id.tv_dialog_msg)).setText(msg);
        show();
    }

    public void show(String button, String msg) {
        showDialog(button, null, msg);
    }

    public void show(String button, String[] msgs) {
        // One message per line, e.g. {"a", "b"} shows a and b on two lines.
        showDialog(button, null, TextUtils.join("\n", msgs));
    }
}
