package com.zenverio.goms.kmg.http;

import android.content.Intent;

import com.zenverio.android.base.BaseApplication;

import java.io.IOException;

import k.g0;
import k.z;

import l.b0;
import l.p;

/**
 * Wraps a response body and broadcasts download progress under the file name given at
 * construction. Length and type come straight from the wrapped body.
 */
public final class ProgressResponseBody extends g0 {

    private final g0 responseBody;
    private final String fileName;
    private l.g_2 bufferedSource;

    public ProgressResponseBody(g0 responseBody, String fileName) {
        this.responseBody = responseBody;
        this.fileName = fileName;
    }

    /**
     * 包装原始 Source，读取时累计已下载的字节数并上报下载进度
     */
    private final b0 wrapSource(b0 source) {
        return new l.k_2(source) {
            // Read once, when the wrapper is built. It is -1 when the length is unknown, and then
            // -1 is sent as total_size.
            private final long totalLength = ProgressResponseBody.this.contentLength();
            private final long reportThreshold = 5000;
            private long totalRead;
            private long lastReportedBytes;

            @Override
            public long read(l.e_2 sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                // 累加 已下载的字节数
                long receiveBytes = (read != -1 ? read : 0);
                totalRead += receiveBytes;
                // 与上一次读取后的字节数相差超过阈值时上报进度
                if (totalRead - lastReportedBytes > reportThreshold) {
                    reportProgress(ProgressResponseBody.this, totalRead, totalLength);
                }
                lastReportedBytes = totalRead;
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
        progressIntent.putExtra("total_size", totalLength);
        e.q.a.a.b(BaseApplication.getContext()).d(progressIntent);
    }

    @Override
    public long contentLength() {
        return this.responseBody.contentLength();
    }

    @Override
    public z contentType() {
        return this.responseBody.contentType();
    }

    @Override
    public l.g_2 source() {
        // Wrap only once and reuse the result. A second wrap would start a new counter and a new
        // buffer over the same stream.
        if (this.bufferedSource == null) {
            b0 source = this.responseBody.source();
            this.bufferedSource = p.b(this.wrapSource(source));
        }
        l.g_2 bufferedSource = this.bufferedSource;
        return bufferedSource;
    }
}
