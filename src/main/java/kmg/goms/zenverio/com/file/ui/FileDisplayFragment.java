/*
 * Shows a remote file, downloading it first when no local copy exists. Once the view exists,
 * initView asks for write-storage permission. If it is granted, a file already downloaded for the
 * URL is displayed at once; otherwise a local broadcast receiver is registered and the download
 * service is started. The receiver turns progress broadcasts into a percent hint and completion
 * broadcasts into the displayed file, an empty-path message, or the failure text with a retry
 * button. onDestroyView disposes the permission request, unregisters the receiver and releases the
 * file view.
 */
package kmg.goms.zenverio.com.file.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

import kmg.goms.zenverio.com.file.DownloadFileService;
import kmg.goms.zenverio.com.file.FileLayoutIds;
import kmg.goms.zenverio.com.file.FileResourceIds;
import kmg.goms.zenverio.com.file.FileStrings;

public final class FileDisplayFragment extends Fragment {

    public static final Factory Companion = new Factory(null);

    /**
     * Argument keys written by Factory.create and read back in onCreate.
     */
    private static final String ARG_FILE_URL = "arg_file_url";
    private static final String ARG_FILE_SIZE = "arg_file_size";

    /**
     * Null when no arguments were set, in which case initView only shows a toast.
     */
    private String mFileUrl;
    /**
     * Expected total in bytes; 0 means unknown until a progress broadcast supplies total_size.
     */
    private long mFileSize;
    /**
     * Null until the first download starts. It is registered at most once and cleared again in
     * onDestroyView.
     */
    private DownloadReceiver mBroadcastReceiver;
    /**
     * Kept so onDestroyView can dispose the request, which stops the permission callback from
     * touching the view after the view is gone.
     */
    private Disposable mPermissionDisposable;

    /**
     * Needs the fragment's view to exist, since the file view is looked up from it.
     */
    private void displayFile(final String path) {
        ((TbsFileView) getView().findViewById(FileResourceIds.tbsFileView)).displayFile(new File(path));
    }

    /**
     * The argument name says path, but every caller passes the file URL, which the service uses to
     * fetch the file.
     */
    private void downloadFile(final String filePath) {

        // Registering only when null means retries reuse the receiver and never register a second
        // one.
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new DownloadReceiver();
            // One filter carries two actions, completion and progress; DownloadReceiver branches
            // on which one arrived.
            IntentFilter intentFilter = new IntentFilter("downloadFileAction");
            intentFilter.addAction("com.zenverio.goms.download.file.progress");

            Context context = getContext();
            if (context == null) {
                // throwNpe always throws, so this method requires the fragment to be attached.
                Intrinsics.throwNpe();
            }

            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
            DownloadReceiver broadcastReceiver = mBroadcastReceiver;
            if (broadcastReceiver == null) {
                Intrinsics.throwNpe();
            }

            // The receiver is registered before the service starts, so no broadcast from this
            // download can arrive unheard.
            lbm.registerReceiver(broadcastReceiver, intentFilter);
        }

        DownloadFileService.Companion companion = DownloadFileService.companion;
        Context context = getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        companion.startDownload(context, filePath);
    }

    private void initView() {
        // A null or empty URL both count as missing.
        boolean hasFileUrl = !(mFileUrl == null || mFileUrl.length() == 0);
        if (hasFileUrl) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                Intrinsics.throwNpe();
            }
            // The request emits a single Boolean, true when the permission is granted.
            mPermissionDisposable = new RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override public void accept(Boolean granted) {
                        // areEqual against true treats both false and null as denied.
                        if (Intrinsics.areEqual(granted, true)) {
                            DownloadFileService.Companion companion = DownloadFileService.companion;
                            Context context = getContext();
                            if (context == null) {
                                Intrinsics.throwNpe();
                            }
                            Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                            String fileUrl = mFileUrl;
                            if (fileUrl == null) {
                                Intrinsics.throwNpe();
                            }

                            // When a local copy already exists for this URL, the download is
                            // skipped.
                            final boolean downloaded = companion.isDownloaded(context, fileUrl);
                            if (downloaded) {
                                LinearLayout waitingLayout = getView().findViewById(FileResourceIds.waitingLayout);
                                Intrinsics.checkExpressionValueIsNotNull(waitingLayout, "waitingLayout");
                                // The waiting layout is hidden before the file is shown, so it
                                // does not cover the viewer.
                                waitingLayout.setVisibility(View.GONE);

                                Context currentContext = getContext();
                                if (currentContext == null) {
                                    Intrinsics.throwNpe();
                                }
                                Intrinsics.checkExpressionValueIsNotNull(currentContext, "context!!");
                                String downloadedUrl = mFileUrl;
                                if (downloadedUrl == null) {
                                    Intrinsics.throwNpe();
                                }
                                // getFilePath maps the URL to its local path, and that path is
                                // what gets displayed.
                                displayFile(companion.getFilePath(currentContext, downloadedUrl));
                            } else {
                                String downloadUrl = mFileUrl;
                                if (downloadUrl == null) {
                                    Intrinsics.throwNpe();
                                }
                                downloadFile(downloadUrl);
                            }
                        } else {
                            // On denial, a dialog is shown whose confirm button closes the host
                            // activity.
                            new AlertDialog.Builder(getContext()).setMessage(FileStrings.permission_denied_message)
                                .setPositiveButton(FileStrings.confirm, new DialogInterface.OnClickListener() {
                                    @Override public final void onClick(DialogInterface dialog, int which) {
                                        Activity activity = getActivity();
                                        if (activity != null) {
                                            activity.finish();
                                        }
                                    }
                                })
                                .show();
                        }
                    }
                });
        } else {
            // With no URL, only a toast appears; the waiting layout stays visible.
            Toast.makeText(getContext(), "Empty file url", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the arguments before the view exists, so initView can see them; getLong yields 0 when
     * no size was stored.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mFileUrl = arguments.getString(ARG_FILE_URL);
            mFileSize = arguments.getLong(ARG_FILE_SIZE);
        }
    }

    @Override public View onCreateView(LayoutInflater inflater,
                                       ViewGroup container,
                                       Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(FileLayoutIds.fragment_file_display, container, false);
    }

    /**
     * Cleans up in three steps: dispose the permission request, unregister the receiver, then
     * release the file view.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        if (mPermissionDisposable != null) {
            mPermissionDisposable.dispose();
            mPermissionDisposable = null;
        }
        if (mBroadcastReceiver != null) {
            Context context = getContext();
            if (context == null) {
                Intrinsics.throwNpe();
            }
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
            DownloadReceiver broadcastReceiver = mBroadcastReceiver;
            if (broadcastReceiver == null) {
                Intrinsics.throwNpe();
            }
            lbm.unregisterReceiver(broadcastReceiver);
            // Clearing the field lets a later downloadFile call register a fresh receiver.
            mBroadcastReceiver = null;
        }

        TbsFileView p = getView().findViewById(FileResourceIds.tbsFileView);
        if (p != null) {
            // Releases the file viewer's resources together with the view.
            p.release();
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // initView runs here rather than in onCreate because it calls getView().
        initView();
    }

    /**
     * A null size leaves the size argument unset, so onCreate reads 0.
     */
    public static final FileDisplayFragment newInstance(String fileUrl, Long fileSize) {
        return FileDisplayFragment.Companion.create(fileUrl, fileSize);
    }

    /**
     * An inner, non-static class, so it reads and updates the fragment's fields and view directly.
     */
    public final class DownloadReceiver extends BroadcastReceiver {
        @Override public void onReceive(Context context, Intent intent) {
            if (Intrinsics.areEqual(intent != null ? intent.getAction() : null,
                                    "downloadFileAction")) {
                // The default of 1 means a completion broadcast without a result extra is treated
                // as a failure; only 0 counts as success.
                Integer result = intent != null
                                                     ? intent.getIntExtra("result", 1)
                                                     : null;
                String filePath = intent != null ? intent.getStringExtra("filePath") : null;
                String failureMsg = intent != null ? intent.getStringExtra("failureMsg") : null;

                if (result == 0) {
                    // A success result with a null or empty path cannot be displayed, so the
                    // progress bar is hidden and a hint is shown instead.
                    boolean empty = filePath == null || filePath.length() == 0;
                    if (empty) {
                        ProgressBar progressBar = getView().findViewById(FileResourceIds.fileDisplayProgressBar);
                        Intrinsics.checkExpressionValueIsNotNull(progressBar, "fileDisplayProgressBar");
                        progressBar.setVisibility(View.GONE);

                        TextView tv = getView().findViewById(FileResourceIds.tvDownloadHint);
                        Intrinsics.checkExpressionValueIsNotNull(tv, "tvDownloadHint");
                        tv.setText("Empty file path");
                        Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                    } else {
                        LinearLayout waitingLayout = getView().findViewById(FileResourceIds.waitingLayout);
                        Intrinsics.checkExpressionValueIsNotNull(waitingLayout, "waitingLayout");
                        waitingLayout.setVisibility(View.GONE);
                        displayFile(filePath);
                    }
                } else {
                    // On failure, the hint shows the service's failure message and the retry
                    // button is made visible.
                    ProgressBar progressBar = getView().findViewById(FileResourceIds.fileDisplayProgressBar);
                    Intrinsics.checkExpressionValueIsNotNull(progressBar, "fileDisplayProgressBar");
                    progressBar.setVisibility(View.GONE);

                    TextView tvDownloadHint = getView().findViewById(FileResourceIds.tvDownloadHint);
                    Intrinsics.checkExpressionValueIsNotNull(tvDownloadHint, "tvDownloadHint");
                    tvDownloadHint.setText(failureMsg);

                    TextView tvTryAgain = getView().findViewById(FileResourceIds.tvTryAgain);
                    Intrinsics.checkExpressionValueIsNotNull(tvTryAgain, "tvTryAgain");
                    tvTryAgain.setVisibility(View.VISIBLE);

                    // The retry listener is set anew on each failure, replacing the previous one.
                    getView().findViewById(FileResourceIds.tvTryAgain).setOnClickListener(new View.OnClickListener() {
                            @Override public final void onClick(View view) {
                                String fileUrl = mFileUrl;
                                if (fileUrl == null) {
                                    Intrinsics.throwNpe();
                                }
                                // The retry reuses the receiver already registered, then restores
                                // the downloading state of the UI.
                                downloadFile(fileUrl);

                                TextView tvTryAgain = getView().findViewById(FileResourceIds.tvTryAgain);
                                Intrinsics.checkExpressionValueIsNotNull(tvTryAgain, "tvTryAgain");
                                tvTryAgain.setVisibility(View.GONE);

                                ProgressBar progressBar = getView().findViewById(FileResourceIds.fileDisplayProgressBar);
                                Intrinsics.checkExpressionValueIsNotNull(progressBar, "fileDisplayProgressBar");
                                progressBar.setVisibility(View.VISIBLE);

                                TextView tvDownloadHint = getView().findViewById(FileResourceIds.tvDownloadHint);
                                Intrinsics.checkExpressionValueIsNotNull(tvDownloadHint, "tvDownloadHint");
                                tvDownloadHint.setText(getString(FileStrings.downloading));
                            }
                        });
                }
            } else if (Intrinsics.areEqual(intent != null
                                                    ? intent.getAction()
                                                    : null, "com.zenverio.goms.download.file.progress")) {
                long downloadSize = intent.getLongExtra("download_size", 0L);
                String fileName = intent.getStringExtra("file_name");
                // The total comes from the broadcast only while it is unknown; a size taken from
                // the arguments is never overwritten.
                if (mFileSize == 0L) {
                    mFileSize = intent.getLongExtra("total_size", 0L);
                }

                // The file_name extra must equal this fragment's URL, so progress broadcasts for
                // other downloads are ignored.
                if (mFileSize > 0L && fileName != null && Intrinsics.areEqual(fileName, mFileUrl)) {
                    if (downloadSize > 0L) {
                        // The multiplication is done in long before dividing; for example, 512000
                        // of 1024000 bytes gives 51200000 / 1024000 = 50, shown as "50%".
                        long percent = (downloadSize * 100) / mFileSize;

                        // A percent outside 1 to 100 leaves the hint unchanged, which also covers
                        // the first downloaded bytes that round down to 0.
                        if (1L <= percent && 100 >= percent) {
                            TextView tvDownloadHint = getView().findViewById(FileResourceIds.tvDownloadHint);
                            Intrinsics.checkExpressionValueIsNotNull(tvDownloadHint, "tvDownloadHint");
                            tvDownloadHint.setText(getString(FileStrings.download_progress, percent + "%"));
                        }
                    }
                }
            }
        }
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The URL must not be null, or this check throws. The size is optional.
         */
        public final FileDisplayFragment create(String url, Long size) {
            Intrinsics.checkParameterIsNotNull(url, "fileUrl");

            FileDisplayFragment fragment = new FileDisplayFragment();
            Bundle args = new Bundle();
            args.putString(FileDisplayFragment.ARG_FILE_URL, url);
            // A null size leaves the key absent, and onCreate then reads 0.
            if (size != null) {
                args.putLong(FileDisplayFragment.ARG_FILE_SIZE, size);
            }
            fragment.setArguments(args);
            return fragment;
        }
    }
}
