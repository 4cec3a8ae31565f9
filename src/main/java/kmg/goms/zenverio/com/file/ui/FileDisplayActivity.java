/*
 * Hosts a fragment that downloads and shows the file at a URL. Launcher.start packs the URL, title
 * and size into intent extras. onCreate sets the title bar from the name extra, then initView
 * reads the URL and size and puts a display fragment built from them into the container. The size
 * given to start is stored multiplied by 1024, and that product is what the fragment receives.
 */
package kmg.goms.zenverio.com.file.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.zenverio.goms.appfmk.base.ActivityBase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kmg.goms.zenverio.com.file.FileLayoutIds;
import kmg.goms.zenverio.com.file.FileResourceIds;
import kmg.goms.zenverio.com.file.FileStrings;

/**
 * Download file first then display it.
 */
public final class FileDisplayActivity extends ActivityBase {

    /**
     * Static entry point for opening this screen; the null marker only selects the public
     * constructor.
     */
    public static final Launcher Companion = new Launcher(null);

    /**
     * The extra keys below are written by Launcher.start and read in onCreate and initView, so
     * both sides must use the same strings.
     */
    private static final String fileUrlKey = "fileUrl";
    private static final String fileNameKey = "fileName";
    private static final String fileSizeKey = "fileSize";

    /**
     * Stays 0 when the size extra is absent; the fragment treats 0 as an unknown total and takes
     * one from the download progress broadcasts.
     */
    private long mFileSize;
    private String mFileUrl;

    @SuppressLint("CheckResult")
    private void initView() {
        this.mFileUrl = getIntent().getStringExtra(fileUrlKey);
        this.mFileSize = getIntent().getLongExtra(fileSizeKey, 0);
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();

        int containerId = FileResourceIds.container;

        FileDisplayFragment.Factory factory = FileDisplayFragment.Companion;
        String fileUrl = this.mFileUrl;
        if (fileUrl == null) {
            // A missing URL extra throws here, so the activity cannot start without a URL.
            Intrinsics.throwUninitializedPropertyAccessException("mFileUrl");
        }
        // replace, not add, so a recreated activity swaps out the fragment restored from saved
        // state instead of stacking a second one. Allowing state loss lets the commit proceed even
        // after state has been saved.
        mTransaction.replace(containerId, factory.create(fileUrl, mFileSize)).commitAllowingStateLoss();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(FileLayoutIds.activity_file_display);

        final String fileName = getIntent().getStringExtra(fileNameKey);
        final TextView titleName = findViewById(FileResourceIds.titleName);
        Intrinsics.checkExpressionValueIsNotNull(titleName, "titleName");
        // Falls back to the default title when the name is null or empty.
        titleName.setText(!(fileName != null && fileName.length() > 0) ? getString(FileStrings.default_title) : fileName);

        // Must run after setContentView, because the transaction needs the container view to
        // exist.
        initView();
    }

    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(Context context, String fileUrl, String titleName, long fileSize) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intent intent = new Intent(context, FileDisplayActivity.class);
            intent.putExtra(FileDisplayActivity.fileUrlKey, fileUrl);
            intent.putExtra(FileDisplayActivity.fileNameKey, titleName);
            // The size is scaled before storing; for example, 5 becomes 5120.
            intent.putExtra(FileDisplayActivity.fileSizeKey, fileSize * 1024);
            context.startActivity(intent);
        }
    }
}
