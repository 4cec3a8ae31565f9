/*
 * Compresses an image record's file, records it in the app database and uploads it to OSS storage
 * on the io scheduler. upload maps the record through prepareFile, which picks or builds the
 * compressed file and saves or deletes the database row, then hands the path to an
 * ImageUploadConsumer. The consumer's ImageUploadCallback deletes the row on success. Rows left
 * behind by failures or unfinished runs are uploaded again by uploadPending.
 */
package com.zenverio.goms.kmg.oss;

import android.annotation.SuppressLint;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.util.Logger;
import com.zenverio.goms.kmg.database.AppDatabase;
import com.zenverio.goms.kmg.model.json.ImageUploadModel;

import io.reactivex.functions.Function;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import top.zibin.luban.Luban;

// 图片上传
public final class ImageUploadHelper {

    private final String TAG = "AliYunImageUploadHelper";

    public static final String getTag(ImageUploadHelper helper) {
        return helper.TAG;
    }

    public static final String resolveImagePath(ImageUploadHelper helper, ImageUploadModel model) {
        return helper.prepareFile(model);
    }

    // Default-argument bridge: bit 2 drops postEvents, bit 4 drops listener
    public static void upload$default(ImageUploadHelper helper, ImageUploadModel model, boolean postEvents, ImageUploadListener listener, int mask, Object marker) {
        // Example: mask 6 sets both bits and gives upload(model, false, null); marker is not read.
        helper.upload(model, (mask & 2) != 0 ? false : postEvents, (mask & 4) != 0 ? null : listener);
    }

    @SuppressLint("CheckResult")
    public final void upload(ImageUploadModel model, boolean postEvents, ImageUploadListener listener) {
        // The map step runs prepareFile on an io thread, so compression and database writes stay
        // off the caller's thread.
        Observable.just(model).map(new Function() {

            @Override
            public Object apply(Object o) {
                return apply((ImageUploadModel) o);
            }

            public final String apply(ImageUploadModel t) {
                return resolveImagePath(ImageUploadHelper.this, t);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new ImageUploadConsumer(this, model, postEvents, listener));
    }

    public final void deleteFromDatabase(String url) {
        if (url != null) {
            AppDatabase.Companion.getOrCreate(BaseApplication.getContext())
                    .imageUploadDao()
                    .deleteByUrl(url);
            Logger.logInfo(TAG, "delete ali yun image from database, imageUrl is " + url);
        }
    }

    private void saveToDatabase(ImageUploadModel model) {
        AppDatabase.Companion.getOrCreate(BaseApplication.getContext())
                .imageUploadDao()
                .insert(model);
        Logger.logInfo(TAG, "insert ali yun image message to database, imageUrl is " + model.getImageUrl());
    }

    /**
     * Reuses the stored compressed path when that file still exists; otherwise it compresses the
     * original with Luban and stores the new path. Any exception from compression falls back to
     * the original path, so the upload then sends the uncompressed file.
     */
    private String prepareFile(ImageUploadModel model) {
        File file;

        File tempFile = model.getImageCompressPath() != null ? new File(model.getImageCompressPath()) : null;
        if (tempFile == null || !tempFile.exists()) {
            try {
                file = Luban.with(BaseApplication.getContext())
                        .get(model.getImageOriginalPath());
                model.setImageCompressPath(file.getAbsolutePath());
            } catch (Exception e) {
                String imageOriginalPath = model.getImageOriginalPath();
                model.setImageCompressPath(imageOriginalPath);
                file = new File(model.getImageCompressPath());
            }
        } else {
            file = tempFile;
        }
        // A missing file removes the row, but the path is still returned and passed on to the
        // consumer, which only checks that it is non-empty.
        if (!file.exists()) {
            deleteFromDatabase(model.getImageUrl());
        } else {
            // Saving here records the compressed path before the upload starts, so a later
            // uploadPending run can reuse it.
            saveToDatabase(model);
        }
        return file.getAbsolutePath();
    }

    public final void uploadPending() {
        // Unlike the audio helper there is no observeOn and no uploaded-flag filter: every stored
        // row is uploaded again, without events or a listener.
        Observable.just(0)
                .map(ImageListLoader.INSTANCE)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<List<? extends ImageUploadModel>>() {

                    @Override
                    public final void accept(List<? extends ImageUploadModel> list) {
                        if (list != null) {
                            Iterator it = list.iterator();
                            while (it.hasNext()) {
                                ImageUploadModel model = (ImageUploadModel) it.next();
                                upload(model, false, null);
                            }
                        }
                    }
                });
    }

}
