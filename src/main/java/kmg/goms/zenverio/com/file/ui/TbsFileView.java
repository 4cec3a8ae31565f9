package kmg.goms.zenverio.com.file.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * Shows a downloaded document (doc, xls, ppt, pdf, txt) with the X5 reader. The reader is made on
 * the first displayFile and stopped by release.
 */
public class TbsFileView extends FrameLayout implements TbsReaderView.ReaderCallback {

    private TbsReaderView mReaderView;

    public TbsFileView(Context context) {
        this(context, null);
    }

    public TbsFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void displayFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (mReaderView == null) {
            mReaderView = new TbsReaderView(getContext(), this);
            addView(mReaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        File tempDir = new File(getContext().getCacheDir(), "TbsReaderTemp");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        Bundle bundle = new Bundle();
        bundle.putString(TbsReaderView.KEY_FILE_PATH, file.getAbsolutePath());
        bundle.putString(TbsReaderView.KEY_TEMP_PATH, tempDir.getAbsolutePath());
        if (mReaderView.preOpen(getFileType(file.getName()), false)) {
            mReaderView.openFile(bundle);
        }
    }

    public void release() {
        if (mReaderView != null) {
            mReaderView.onStop();
        }
    }

    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {
    }

    /** The extension without the dot, e.g. "report.pdf" gives "pdf"; "" when there is none. */
    private static String getFileType(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }
}
