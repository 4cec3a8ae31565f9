/*
 * Wraps an OkHttp response body so that reading it broadcasts download progress. source wraps the
 * delegate's source on its first call. Each read through the wrapper adds to a running byte count,
 * and when enough new bytes have arrived or the stream ends, a local broadcast is sent. The
 * broadcast carries the name given at construction, the bytes read so far and the total length.
 * Length and content type come straight from the delegate.
 */
package com.zenverio.goms.kmg.http;

import android.content.Intent;

import com.zenverio.android.base.BaseApplication;

import java.io.IOException;

import okhttp3.ResponseBody;
import okhttp3.MediaType;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Source;
import okio.Okio;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final String fileName;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, String fileName) {
        this.responseBody = responseBody;
        this.fileName = fileName;
    }

    /**
     * 包装原始 Source，读取时累计已下载的字节数并上报下载进度
     */
    private final Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            // Read once when the source is wrapped. It is -1 when the length is unknown and is
            // broadcast as-is.
            private final long totalLength = ProgressResponseBody.this.contentLength();
            private final long reportThreshold = 5000;
            private long totalRead;
            private long lastReportedBytes;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                // 累加 已下载的字节数
                long receiveBytes = (read != -1 ? read : 0);
                totalRead += receiveBytes;
                // 与上一次上报时的字节数相差超过阈值，或读取结束时仍有未上报的字节时上报进度
                if (totalRead - lastReportedBytes > reportThreshold
                        || (read == -1 && totalRead > lastReportedBytes)) {
                    reportProgress(ProgressResponseBody.this, totalRead, totalLength);
                    lastReportedBytes = totalRead;
                }
                return read;
            }
        };
    }

    public static final void reportProgress(ProgressResponseBody body, long totalRead, Long totalLength) {
        body.sendProgressBroadcast(totalRead, totalLength);
    }

    /**
     * 发送下载进度广播
     * @param downloadBytes 已下载的字节数
     * @param totalLength 文件总字节数（当 contentLength() = -1 时，totalLength 为 -1）
     */
    private final void sendProgressBroadcast(long downloadBytes, Long totalLength) {
        Intent progressIntent = new Intent("com.zenverio.goms.download.file.progress");
        progressIntent.putExtra("file_name", this.fileName);
        progressIntent.putExtra("download_size", downloadBytes);
        // totalLength is a boxed Long, so the extra is stored as a Long.
        progressIntent.putExtra("total_size", totalLength);
        // A local broadcast reaches only receivers registered inside this app process.
        LocalBroadcastManager.getInstance(BaseApplication.getContext()).sendBroadcast(progressIntent);
    }

    @Override
    public long contentLength() {
        return this.responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return this.responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // Wrapped once and cached, so repeated calls share one byte counter and one buffer.
        if (this.bufferedSource == null) {
            Source source = this.responseBody.source();
            this.bufferedSource = Okio.buffer(this.wrapSource(source));
        }
        return this.bufferedSource;
    }
}
