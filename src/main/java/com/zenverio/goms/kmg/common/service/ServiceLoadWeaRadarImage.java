/*
 * Downloads the images listed in a weather-radar JSON payload to the app directory, reusing files
 * already on disk. onHandleIntent parses the payload, downloads each part in order, records local
 * paths on the parts and periodically broadcasts the parts done so far under the intent's action.
 * At the end it saves the updated radar JSON under spKey and sends a final broadcast. A cancelled
 * flag set by onDestroy stops the loop and suppresses broadcasts.
 */
package com.zenverio.goms.kmg.common.service;

import android.content.Intent;
import android.text.TextUtils;

import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.util.InstanceHolder;
import com.zenverio.goms.kmg.util.FileUtils;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.model.api.ICommonApi;
import com.zenverio.goms.kmg.model.json.ModelWeaRadar;
import com.zenverio.goms.kmg.model.json.ModelWeaRadarPart;
import com.zenverio.android.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ServiceLoadWeaRadarImage extends BaseUploadService {

    /**
     * The parsed payload; its parts get their local paths set in place, so the saved JSON carries
     * them.
     */
    private ModelWeaRadar radar;
    private String spKey;
    /**
     * Written by onDestroy and read during the download loop; volatile so the write is seen even
     * from another thread.
     */
    private volatile boolean cancelled = false;
    /**
     * Reset before each network download and set only after the bytes are written, so it tells
     * whether the latest download succeeded.
     */
    private boolean saved = false;
    /**
     * Time of the last progress broadcast, used to space progress broadcasts more than a second
     * apart.
     */
    private long lastBroadcastTime;

    public ServiceLoadWeaRadarImage() {
        super("VZLoadWeaRadarImageServ");
    }

    /**
     * Returns the local file path for url, or null when the download fails.
     */
    private String downloadImage(String url) {
        String path = null;
        // The file name drops the first 20 characters of the URL and replaces slashes with
        // underscores, so the URL must be at least 20 characters long.
        String name = url.subSequence(20, url.length()).toString().replace("/", "_");
        File file = null;
        boolean exists = false;
        try {
            file = new File(FileUtils.getAppDir(this).getAbsolutePath() + File.separator + name);
            exists = file.exists();
        } catch (Exception e) {
        }
        // A file already present is reused without any request.
        if (exists) {
            path = file.getAbsolutePath();
        } else {
            saved = false;
            Retrofit retrofit = HttpManager.getRetrofit();
            ICommonApi iCommonApi = retrofit.create(ICommonApi.class);
            Call<ResponseBody> call = iCommonApi.getImageByUrl(url);

            FileOutputStream fos = null;
            try {
                Response<ResponseBody> response = call.execute();
                ResponseBody responseCall = response.body();
                byte[] imageBytes = responseCall.bytes();
                fos = new FileOutputStream(file);
                fos.write(imageBytes, 0, imageBytes.length);
                fos.flush();
                fos.close();
                saved = true;
            } catch (Exception e) {
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                }
                e.printStackTrace();
            }
            if (saved) {
                path = file.getAbsolutePath();
            }
        }
        return path;
    }

    private void saveRadarImage(String msg) {
        // Stores the serialized radar under spKey; an empty message stores nothing.
        if (!TextUtils.isEmpty(msg)) {
            RadarMessageCache.saveMessage(this, spKey, msg);
            Logger.logInfo("save weather radar image patch:", spKey + ", " + msg);
        }
    }

    private void sendRadarBroadcast(String action, String json) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("jsonStr", json);
        // After onDestroy no broadcast goes out, the final one included.
        if (!cancelled) {
            sendBroadcast(intent);
        }
    }

    @Override
    public void onDestroy() {
        cancelled = true;// 设置退出标识
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        cancelled = false;
        // Starting the clock here means the first progress broadcast can come only after more than
        // a second of downloading.
        lastBroadcastTime = System.currentTimeMillis();
        String action = intent.getAction();
        spKey = intent.getStringExtra("spKey");
        final String json = intent.getStringExtra("json");
        if (FlightDisplayUtils.isEmptyOrNull(json)) {
            return;
        }
        String result = "";
        radar = InstanceHolder.getInstance().fromJson(json, ModelWeaRadar.class);
        // Unparseable JSON or a payload without imgs ends handling with nothing saved or
        // broadcast.
        if (radar == null || radar.getImgs() == null) {
            return;
        }
        List<ModelWeaRadarPart> list = radar.getImgs();
        // Holds only the parts whose image is on disk, so failed downloads are left out of every
        // broadcast.
        List<ModelWeaRadarPart> listSign = new ArrayList<ModelWeaRadarPart>();
        String filePath = null;
        for (ModelWeaRadarPart info : list) {
            if (cancelled) {
                break;
            }
            filePath = downloadImage(info.getImg_url());
            if (!TextUtils.isEmpty(filePath)) {
                info.setImgPath(filePath);
                listSign.add(info);
                // Progress is sent when the count of ready parts is even but not a multiple of 20
                // and more than 1000 ms have passed; for example counts 2, 4 … 18 and 22 qualify,
                // while 20 and 40 never trigger one.
                if (listSign.size() % 2 == 0 && listSign.size() % 20 != 0) {
                    if (!cancelled && (System.currentTimeMillis() - lastBroadcastTime > 1000)) {
                        lastBroadcastTime = System.currentTimeMillis();
                        result = InstanceHolder.getInstance().toJson(listSign);
                        sendRadarBroadcast(action, result);
                    }
                }
            }
        }
        // The final broadcast lists every ready part, even after the loop was cancelled.
        result = InstanceHolder.getInstance().toJson(listSign);
        saveRadarImage(InstanceHolder.getInstance().toJson(radar));
        sendRadarBroadcast(action, result);
    }

}
