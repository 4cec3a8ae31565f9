/*
 * Each URL maps to a fixed file under files/download through getFilePath, which isDownloaded also
 * uses to check for a non-empty file. onHandleIntent runs on IntentService's worker thread. It
 * streams the response into a .part file beside the target and broadcasts progress after every
 * chunk read. The .part file is renamed onto the target only after the whole body has been read;
 * an IOException deletes the partial file and reports failure.
 */
package kmg.goms.zenverio.com.file;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a document into the app's files, one request at a time. While loading it sends
 * "com.zenverio.goms.download.file.progress" (file_name = the URL, download_size, total_size);
 * at the end "downloadFileAction" with result 0 and filePath, or result 1 and failureMsg. Both go
 * through LocalBroadcastManager.
 */
public class DownloadFileService extends IntentService {

    /**
     * Single holder of the static helpers, called as
     * DownloadFileService.companion.startDownload(...).
     */
    public static final Companion companion = new Companion();

    public static final String ACTION_DONE = "downloadFileAction";
    public static final String ACTION_PROGRESS = "com.zenverio.goms.download.file.progress";
    private static final String KEY_URL = "url";

    public DownloadFileService() {
        super("DownloadFileService");
    }

    public static final class Companion {
        private Companion() {
        }

        public final void startDownload(Context context, String url) {
            Intent intent = new Intent(context, DownloadFileService.class);
            intent.putExtra(KEY_URL, url);
            context.startService(intent);
        }

        public final boolean isDownloaded(Context context, String url) {
            File file = new File(getFilePath(context, url));
            // A zero-length file counts as not downloaded; a file appears at the target path only
            // after a finished rename, because writes go to the .part file.
            return file.exists() && file.length() > 0;
        }

        /** The local file for a URL: files/download/<last path segment>. */
        public final String getFilePath(Context context, String url) {
            String name = url;
            int query = name.indexOf('?');
            if (query >= 0) {
                name = name.substring(0, query);
            }
            name = name.substring(name.lastIndexOf('/') + 1);
            if (name.isEmpty()) {
                // A URL ending in "/" leaves an empty name, so the URL's hashCode digits, possibly
                // with a leading minus sign, are used instead.
                name = String.valueOf(url.hashCode());
            }
            return new File(new File(context.getFilesDir(), "download"), name).getAbsolutePath();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent != null ? intent.getStringExtra(KEY_URL) : null;
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        Intent done = new Intent(ACTION_DONE);
        // A missing or empty URL reports failure at once, without a request.
        if (url == null || url.isEmpty()) {
            done.putExtra("result", 1);
            done.putExtra("failureMsg", "Empty file url");
            lbm.sendBroadcast(done);
            return;
        }
        File target = new File(companion.getFilePath(this, url));
        File partial = new File(target.getPath() + ".part");
        // Creates files/download on first use; the result is not checked, and a failed create
        // shows up as an IOException when the .part file is opened.
        target.getParentFile().mkdirs();
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            try {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    // A non-2xx status or missing body is turned into an IOException so it takes
                    // the same failure path as network errors.
                    throw new IOException("HTTP " + response.code());
                }
                // contentLength is -1 when the server sends no length, so receivers can get
                // total_size -1.
                long total = body.contentLength();
                long loaded = 0;
                InputStream in = body.byteStream();
                OutputStream out = new FileOutputStream(partial);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        loaded += n;
                        // One progress broadcast per read, i.e. at most every 8192 bytes.
                        Intent progress = new Intent(ACTION_PROGRESS);
                        progress.putExtra("file_name", url);
                        progress.putExtra("download_size", loaded);
                        progress.putExtra("total_size", total);
                        lbm.sendBroadcast(progress);
                    }
                } finally {
                    out.close();
                }
            } finally {
                // The response is closed before the rename, on both success and error.
                response.close();
            }
            // The target name is used only once the whole body has been written and the stream
            // closed.
            if (!partial.renameTo(target)) {
                throw new IOException("Cannot write " + target);
            }
            done.putExtra("result", 0);
            done.putExtra("filePath", target.getAbsolutePath());
        } catch (IOException e) {
            // Removes any partial file so a later isDownloaded check does not see half a download.
            partial.delete();
            done.putExtra("result", 1);
            done.putExtra("failureMsg", e.getMessage());
        }
        // The done broadcast is sent on both the success and the IOException paths.
        lbm.sendBroadcast(done);
    }
}
