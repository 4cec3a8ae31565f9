/*
 * Downloads one image by URL into a public pictures subfolder, skipping the download when a file
 * with the derived name already exists. onHandleIntent builds the target path and shows a toast in
 * either case. saveImage fetches the bytes synchronously and writes them, then shows the save
 * location and hands the file and folder to the media scan helpers.
 */
package com.zenverio.goms.kmg.common.service;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.kmg.model.api.ICommonApi;
import com.zenverio.goms.kmg.util.FileUtils;
import com.zenverio.goms.kmg.util.MsgUndoHelper;
import com.zenverio.android.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ServiceLoadSingleImage extends BaseUploadService {

    /**
     * The extra key must match the one read in onHandleIntent.
     */
    public static Intent createImageIntent(Context context, String imageUrl){
        Intent intent = new Intent(context, ServiceLoadSingleImage.class);
        intent.putExtra("image_url", imageUrl);
        return intent;
    }

    public ServiceLoadSingleImage() {
        super("ServiceLoadSingleImage");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        String imgUrl = intent.getStringExtra("image_url");
        // A null or empty URL ends handling with no toast and no request.
        if (TextUtils.isEmpty(imgUrl)){
            return;
        }
        String dir = BaseApplication.getContext().getResources().getString(R.string.suipai);
        // The target folder is the public Pictures directory joined with the string resource
        // R.string.suipai.
        String pictures = FileUtils.getPublicDirectory(BaseApplication.getContext(), Environment.DIRECTORY_PICTURES) + File.separator + dir;
        File path = new File(pictures);
        if (!path.exists()) {
            path.mkdirs();
        }
        // The file name is the whole URL with every slash turned into an underscore, so the same
        // URL always maps to the same file; for example a/b.jpg becomes a_b.jpg.
        File file = new File(pictures + File.separator + imgUrl.replace("/","_"));
        Logger.logInfo("ServiceLoadSingleImage","image path = " + file.getAbsolutePath());
        // An existing file is treated as already saved; its content is not checked.
        if (file.exists()){
            ErrorHandler.showToast(BaseApplication.getContext().getResources().getString(R.string.image_had_saved));
        } else {
            ErrorHandler.showToast(BaseApplication.getContext().getResources().getString(R.string.begin_download));
            saveImage(imgUrl, file, pictures);
        }
    }

    private void saveImage(String imgUrl, File file, String pictures){
        Retrofit retrofit = HttpManager.getRetrofit();
        ICommonApi iCommonApi = retrofit.create(ICommonApi.class);
        Call<ResponseBody> call = iCommonApi.getImageByUrl(imgUrl);
        FileOutputStream fos = null;
        // flag turns false on any exception from the request, body read or write, which suppresses
        // the success toast and the scans.
        boolean flag = true;
        try {
            // execute() blocks the calling thread until the response arrives.
            Response<ResponseBody> response = call.execute();
            ResponseBody responseCall = response.body();
            byte[] imageBytes = responseCall.bytes();
            fos = new FileOutputStream(file);
            fos.write(imageBytes, 0, imageBytes.length);
            fos.flush();
            fos.close();
        }  catch (Exception e) {
            // On failure the stream is closed only if it was opened.
            if(fos!=null){
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
            e.printStackTrace();
            flag = false;
        }
        if (flag){
            ErrorHandler.showToast(BaseApplication.getContext().getResources().getString(R.string.image_save_path, pictures));
            Logger.logInfo("图片信息",file.getAbsolutePath() + ", dir:" + pictures);
            MsgUndoHelper.scanFile(file);
            MsgUndoHelper.scanDirectory(pictures);
        }
    }


}
