package com.zenverio.goms.appfmk.view.loading;

/**
 * The older package name of the shared waiting dialog. It works on the same dialog as
 * com.zenverio.goms.appfmk.view.dialog.LoadingDialog, so either one dismisses what the other
 * showed.
 */
public class LoadingDialog extends com.zenverio.goms.appfmk.view.dialog.LoadingDialog {

    private static LoadingDialog instance;

    private LoadingDialog() {
    }

    public static synchronized LoadingDialog getInstance() {
        if (instance == null) {
            instance = new LoadingDialog();
        }
        return instance;
    }
}
