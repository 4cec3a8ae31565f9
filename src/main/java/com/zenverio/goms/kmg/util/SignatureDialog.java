/*
 * Shows a bottom-sheet dialog where the user draws a signature and either cancels or saves it.
 * Saving requests storage permission, writes the drawing as a JPEG into the external cache
 * directory, and passes the absolute path to `SignatureListener.onSaved`. Every failure path and
 * the cancel button call `onCancel`. The dialog is created once per instance, and `show2` sets its
 * content again on each call.
 */
package com.zenverio.goms.kmg.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.session.MessageDialog;
import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import io.reactivex.functions.Consumer;
import kotlin.random.Random;
import com.tbruyelle.rxpermissions2.RxPermissions;

public final class SignatureDialog {
    private final Activity activity;
    /**
     * Created in the constructor with the `FmkBaseDialogTheme` style, and reused by each `show2`
     * call.
     */
    private final Dialog dialog;


    public SignatureDialog(Activity activity) {
        this.activity = activity;
        this.dialog = new Dialog(activity, R.style.FmkBaseDialogTheme);
    }

    public final void show2(final SignatureListener listener, String title, String clearText, String cancel, String save) {
        // The signature file is written into this directory, so it is resolved before any UI is
        // built.
        final File dir = FileUtils.getExternalDir(this.activity);

        // Without storage the dialog is never shown, and the caller gets `onCancel` right away.
        if (dir == null) {
            Toast.makeText(this.activity, this.activity.getString(R.string.capture_invalid_sd), Toast.LENGTH_SHORT).show();
            listener.onCancel();
            return;
        }
        final View contentView = LayoutInflater.from(this.activity).inflate(R.layout.layout_signature, null);
        final SignaturePad pad = (SignaturePad) contentView.findViewById(R.id.signatureView);
        // Sets the stroke width range for the pad, from a 6.0 minimum to a 10.0 maximum.
        pad.setMinWidth(6.0f);
        pad.setMaxWidth(10.0f);
        // A null or empty string keeps the text from the layout. The same rule applies to the
        // clear, cancel and save labels below.
        if (title != null && title.length() > 0) {
            ((TextView) contentView.findViewById(R.id.tvTitle)).setText(title);
        }
        if (clearText != null && clearText.length() > 0) {
            ((TextView) contentView.findViewById(R.id.btnClear)).setText(clearText);
        }
        if (cancel != null && cancel.length() > 0) {
            ((TextView) contentView.findViewById(R.id.tvCancel)).setText(cancel);
        }
        if (save != null && save.length() > 0) {
            ((TextView) contentView.findViewById(R.id.tvSave)).setText(save);
        }
        contentView.findViewById(R.id.btnClear).setOnClickListener(new ClearClickListener(pad));

        contentView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                // Dismisses before notifying, so the listener sees the dialog already closed.
                dialog.dismiss();
                listener.onCancel();
            }
        });
        contentView.findViewById(R.id.tvSave).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                SignaturePad signaturePad = pad;
                // An empty pad shows a toast and keeps the dialog open, with no listener call.
                if (signaturePad.isEmpty()) {
                    View innerView = contentView;
                    Toast.makeText(innerView.getContext(), R.string.empty_signature, Toast.LENGTH_LONG).show();
                    return;
                }
                // The result arrives asynchronously, so the dismiss below runs before the file is
                // written.
                new RxPermissions(activity).request("android.permission.READ_EXTERNAL_STORAGE")
                        .subscribe(new Consumer<Boolean>() {

                            @Override
                            public final void accept(Boolean isOk) {
                                if (isOk) {
                                    Bitmap signatureBitmap = pad.getSignatureBitmap();
                                    // The name combines the current milliseconds with a random
                                    // number from 0 to 99, for example "signature_1000_42.jpg",
                                    // which keeps two saves in the same millisecond apart.
                                    File imageFile = new File(dir, "signature_" + System.currentTimeMillis() + "_" + Random.Default.nextInt(100) + ".jpg");
                                    try {
                                        FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                                        try {
                                            // JPEG at quality 100. The stream is closed in the
                                            // `finally` block even when compressing or flushing
                                            // throws.
                                            signatureBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                            fileOutputStream.flush();
                                        } finally {
                                            fileOutputStream.close();
                                        }
                                        SignatureListener signatureListener = listener;
                                        String absolutePath = imageFile.getAbsolutePath();
                                        signatureListener.onSaved(absolutePath);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        Toast.makeText(activity, "Get signature failure", Toast.LENGTH_LONG).show();
                                        listener.onCancel();
                                    }
                                } else {
                                    // When permission is refused, the listener gets onCancel.
                                    new MessageDialog().show(activity, activity.getString(R.string.no_storage_permission));
                                    listener.onCancel();
                                }
                            }
                        });
                // Runs right after the permission request is subscribed, not after the file is
                // saved.
                dialog.dismiss();
            }
        });
        this.dialog.setContentView(contentView);
        Window window = this.dialog.getWindow();
        // -1 and -2 are `MATCH_PARENT` and `WRAP_CONTENT`, so the dialog spans the full width and
        // is anchored to the bottom.
        window.setLayout(-1, -2);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_style);
        // Back presses and outside touches do not close the dialog. Only the cancel and save
        // buttons do.
        this.dialog.setCancelable(false);
        this.dialog.show();
    }


    public interface SignatureListener {

        void onSaved(String imagePath);

        void onCancel();
    }
}
