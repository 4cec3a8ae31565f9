/*
 * Wraps one OSS client for a single fixed bucket, offering upload, delete and download with caller
 * callbacks. getInstance lazily builds the shared instance, resolving the endpoint through
 * ServerAddress and taking credentials from StsCredentialProvider. getBucketUrl builds the public
 * URL prefix of the bucket, and delete strips that prefix from a full URL to recover the object
 * key. Upload progress is throttled through one timestamp field on the instance, so concurrent
 * uploads share that throttle.
 */
package com.zenverio.goms.kmg.oss;

import com.zenverio.android.util.ServerAddress;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.util.IoUtils;
import com.zenverio.goms.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class OssStorage {


    /**
     * Client behind every operation; it is set once in the constructor and never replaced.
     */
    private OSS oss;

    public OssStorage(OSS _OSSClient){
        oss = _OSSClient;
    }

    private static OssStorage instance = null;

    public static String getBucketUrl() {
        StringBuffer url = new StringBuffer();
        url.append("https://").append("example-bucket").append(".").append("oss-cn-beijing.aliyuncs.com").append("/");
        // A local server (ServerAddress setting) serves the bucket path-style: <server>/example-bucket/<key>.
        String resolved = ServerAddress.resolve(url.toString());
        // The equality check detects whether resolve rewrote the virtual-hosted URL. If it did
        // not, the URL is returned as is. If it did, the bucket name is appended path-style, so a
        // resolved "X/" becomes "X/example-bucket/".
        return resolved.equals(url.toString()) ? resolved : resolved + "example-bucket/";
    }

    /**
     * Synchronized so that concurrent first calls build only one client. The endpoint is resolved
     * once here, so later ServerAddress changes do not reach an instance that already exists.
     */
    public static synchronized OssStorage getInstance() {
        if (instance == null) {
            ClientConfiguration conf = new ClientConfiguration();
            // The endpoint goes through the same ServerAddress.resolve call as getBucketUrl, so
            // uploads and the URLs that delete strips point at the same server.
            OSS oss = new OSSClient(BaseApplication.getContext(), ServerAddress.resolve("https://oss-cn-beijing.aliyuncs.com"), new StsCredentialProvider(), conf);
            OssStorage.instance = new OssStorage(oss);
        }
        return instance;
    }

    /**
     * 方法描述：上传图片到OSS
     * @param ossKey key
     * @param filePath 本地路径
     */
    private long lastProgressTime = 0L;
    /**
     * Progress is forwarded only when more than 15 ms have passed since the last forwarded update.
     * With the last report at 100 ms, a callback at 110 ms is dropped and one at 116 ms is
     * reported.
     */
    private final int progressIntervalMs = 15;
    @SuppressWarnings("ALL")
    public void upload(String ossKey, String filePath, final ImageUploadListener listener) {

        // An empty key returns at once without notifying the listener.
        if (ossKey.equals(""))
            return;

        /** 上传操作 */
        PutObjectRequest put = new PutObjectRequest("example-bucket", ossKey, filePath);

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                long newProgressUpdateTime = System.currentTimeMillis();

                if ((newProgressUpdateTime - lastProgressTime ) > progressIntervalMs) {

                    lastProgressTime = newProgressUpdateTime;

                    // The percentage is computed in long arithmetic before the cast, so 512 of
                    // 2048 bytes gives 25.
                    if(listener!=null)
                        listener.onUploadProgress((int) (100 * currentSize / totalSize));
                }
            }
        });

        /*****************************阻塞**********************/
        try {
            // This blocking put only prints its exceptions, and the listener is not told about
            // them.
            oss.putObject(put);
        } catch (ClientException | ServiceException e) {
            e.printStackTrace();
        }

        /*****************************异步**********************/
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>(){
            // The message is built from whichever exception is present; when both are present, the
            // service exception's text overwrites the client one.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                String errorMessage = "";
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    errorMessage = clientExcepion.toString();
                }
                if (serviceException != null) {
                    // 服务异常
                    serviceException.getErrorCode();
                    serviceException.getRequestId();
                    serviceException.getHostId();
                    serviceException.getRawMessage();
                    errorMessage = serviceException.toString();
                }

                // The listener is notified before the failure is logged.
                if(listener!=null)
                    listener.onFailure(errorMessage);

                Logger.logInfo("Oss-Aliyun","upload failure " + errorMessage);
            }

            // On success the listener is called first, then the ETag and request id are logged.
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                if(listener!=null)
                    listener.onSuccess();

               Logger.logInfo("Oss-Aliyun","image upload success, ETag = " + result.getETag()  + ", RequestId = " + result.getRequestId());

            }
        });
    }

    /**
     * 从阿里云删除文件
     * @param url 删除的key
     */
    public void delete(final String url) {

        // A null or empty URL returns without sending any request.
        if (TextUtils.isEmpty(url)) {
           return;
        }

        // Removing the bucket URL prefix turns a full URL back into an object key, so
        // "<bucketUrl>a/b.jpg" becomes "a/b.jpg". A value that is already a bare key passes
        // through unchanged.
        String deleteUrl = url.replace(getBucketUrl(), "");
        Logger.logInfo("Oss-Aliyun","delete sucess, delete url is " + deleteUrl);
        DeleteObjectRequest deleteObj = new DeleteObjectRequest("example-bucket", deleteUrl);
        // The outcome is only logged; the caller receives no callback for deletion.
        oss.asyncDeleteObject(deleteObj, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                Logger.logInfo("Oss-Aliyun","delete sucess, image url is " + url);
            }

            @Override
            public void onFailure(DeleteObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                String errorMessage = "";
                // The client exception's message is preferred; otherwise the service error code is
                // used.
                if (clientExcepion != null) {
                    errorMessage = clientExcepion.getMessage();
                } else if (errorMessage + serviceException != null) {
                    errorMessage = serviceException.getErrorCode();
                }

                Logger.logInfo("Oss-Aliyun","delete failure, " + errorMessage);
            }
        });
    }

    /**
     *
     * 方法：从OSS下载文件
     */
    public void download(final String path, final String localPath, final UploadCallback callback){
        // path is the object key inside the fixed bucket, and localPath is the target file on the
        // device.
        GetObjectRequest request = new GetObjectRequest("example-bucket",path);
        oss.asyncGetObject(request, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                Logger.logInfo("Oss-Aliyun","downLoad  " + "Success" + "--" + localPath +"--"+ result.getContentLength());
                // The object body is copied to the file in 4 KB chunks until read returns -1.
                InputStream inputStream = result.getObjectContent();

                File file = new File(localPath);
                FileOutputStream out = null;
                try {
                    // Opens in overwrite mode, so an existing file at localPath is replaced
                    // rather than extended.
                    out = new FileOutputStream(file,false);
                    byte temp[] = new byte[4*1024];
                    int length = 0;
                    while ((length=inputStream.read(temp)) != -1) {
                        out.write(temp,0,length);
                    }
                    out.flush();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // For example, when the parent directory of localPath is missing, the caller
                    // gets onFailure and the return skips onSuccess; the finally block still
                    // closes both streams.
                    if (callback != null) {
                        callback.onFailure(e.toString());
                    }
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(e.toString());
                    }
                    return;
                } finally {
                    // Both streams are closed on every path, success or failure, before any
                    // success callback runs.
                    IoUtils.closeQuietly(out);
                    IoUtils.closeQuietly(inputStream);
                }

                // onSuccess is reached only after the full copy and flush finished without
                // exception.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                String errorMessage = "" ;
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                    errorMessage = clientExcepion.toString();

                }
                // Service error details are logged field by field, and this exception's text
                // replaces any client exception text in the message.
                if (serviceException != null) {
                    Logger.logWarn("downLoad:ErrorCode ",serviceException.getErrorCode());
                    Logger.logWarn("downLoad:RequestId",serviceException.getRequestId());
                    Logger.logWarn("downLoad:HostId", serviceException.getHostId());
                    Logger.logWarn("downLoad:RawMessage",serviceException.getRawMessage());
                    errorMessage = serviceException.toString();

                }

                if (callback != null) {
                    callback.onFailure(errorMessage);
                }
                Logger.logInfo("Oss-Aliyun","downLoad" + " " + "failure" + " " + errorMessage);
            }
        });
    }

}
