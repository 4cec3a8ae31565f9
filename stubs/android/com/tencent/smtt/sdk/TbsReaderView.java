// Stand-in for the Tencent TBS (X5) document reader view (com.tencent.smtt.sdk.TbsReaderView): only what this app
// calls. The served tbssdk 44286 has no reader (its constructor always throws) and the X5 core that earlier builds
// read with is downloaded at run time from its maker's servers; this class, compiled into target/classes, comes
// before the served jar on the class path.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

/**
 * Shows the opened file's name, type and size as plain text: preOpen takes the type, openFile the file of
 * KEY_FILE_PATH.
 */
public class TbsReaderView extends FrameLayout {

    public static final String KEY_FILE_PATH = "filePath";
    public static final String KEY_TEMP_PATH = "tempPath";

    /** The reader's events to its host. */
    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private final TextView text;
    private String type = "";

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        text = new TextView(context);
        text.setPadding(32, 32, 32, 32);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Takes the file type (its extension) that openFile shows; every type opens. */
    public boolean preOpen(String type, boolean unused) {
        this.type = type == null ? "" : type;
        return true;
    }

    public void openFile(Bundle bundle) {
        File file = new File(bundle.getString(KEY_FILE_PATH, ""));
        text.setText(file.getName() + "\nType: " + type.toUpperCase() + "\nSize: "
                + Formatter.formatShortFileSize(getContext(), file.length()));
    }

    public void onStop() {
    }
}
