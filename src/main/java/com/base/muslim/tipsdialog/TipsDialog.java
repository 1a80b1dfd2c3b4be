package com.base.muslim.tipsdialog;

import android.content.Context;

import com.base.muslim.dialog.DownloadDialog;

/**
 * The same confirm dialog as DownloadDialog, with its listener types under this name.
 */
public class TipsDialog extends DownloadDialog {

    /**
     * Subtypes, so a listener of either name fits DownloadDialog's matching constructor.
     */
    public interface DownloadDialogListener extends DownloadDialog.DownloadDialogListener {
    }

    public interface TipsDialogListener extends DownloadDialog.TipsDialogListener {
    }

    public TipsDialog(Context context, DownloadDialogListener listener) {
        super(context, listener);
    }

    public TipsDialog(Context context, TipsDialogListener listener) {
        super(context, listener);
    }
}
