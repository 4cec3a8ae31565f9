package com.zenverio.goms.kmg.view.oldmsg;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelGroupReponse;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ImageUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends the picture of an old flight group message in the background. The message comes as
 * JSON in the "json" extra; its picture (msg_image, a file:// path) goes to the group commit
 * address as Base64 text, the same request the group screen makes for text. The service stops
 * itself once no upload is left.
 */
public class ServiceSendGroupImgOld extends Service {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private int running;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        String json = intent == null ? null : intent.getStringExtra("json");
        ModelMsgOld msg = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, ModelMsgOld.class);
        if (msg == null || TextUtils.isEmpty(msg.getMsg_image())) {
            stopIfIdle();
            return START_NOT_STICKY;
        }
        String path = msg.getMsg_image();
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        String content = ImageUtil.encodeImageToBase64(path);
        if (TextUtils.isEmpty(content)) {
            stopIfIdle();
            return START_NOT_STICKY;
        }

        Map<String, String> params = new HashMap<>();
        params.put("uid", SessionManager.getUid());
        params.put("fid", msg.getFid());
        params.put("type", FlightMsgTypeOld.MSG_SEND_IMAGE);
        Map<String, String> body = new HashMap<>();
        body.put("content", content);

        synchronized (this) {
            running++;
        }
        disposables.add(HttpRequests.requestWithClass(ApiUrls.flightGroupMsgCommitUrl(), params, body, ModelGroupReponse.class)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> onUploadDone(), error -> {
                    error.printStackTrace();
                    onUploadDone();
                }));
        return START_NOT_STICKY;
    }

    private synchronized void onUploadDone() {
        running--;
        stopIfIdle();
    }

    private synchronized void stopIfIdle() {
        if (running <= 0) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
