/*
 * Uploads audio records to OSS storage on the RxJava io scheduler and keeps their state in the app
 * database. upload resolves a local path for records not marked as cache, starts OssStorage.upload
 * and, through its listener, marks the record uploaded or not. A non-cached success then goes
 * through startUpload, which calls OssStorage.download into the local path and saves the record,
 * clearing the path on failure. uploadPending loads all stored records via AudioListLoader and
 * passes those not yet marked uploaded back to upload. A lazily built AudioFileWriter is used only
 * to create new .aac file paths.
 */
package com.zenverio.goms.kmg.oss;

import android.annotation.SuppressLint;

import com.zenverio.android.audio.AudioFileWriter;
import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.util.Logger;
import com.zenverio.goms.kmg.database.AppDatabase;
import com.zenverio.goms.kmg.model.json.AudioUploadModel;

import io.reactivex.Observable;

import kotlin.LazyKt;

import java.util.List;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;

// 音频上传
public final class AudioUploadHelper {

    private final String TAG = "AliYunAudioUploadHelper";
    /**
     * Built on the first getUploader call by UploaderFactory and reused by this helper afterwards.
     */
    private final Lazy uploader$delegate = LazyKt.lazy(UploaderFactory.INSTANCE);

    /**
     * These static accessors give the anonymous listener classes access to the private tag and
     * path logic.
     */
    public static final String getTag(AudioUploadHelper helper) {
        return helper.TAG;
    }

    public static final String resolvePath(AudioUploadHelper helper, AudioUploadModel model) {
        return helper.getOriginalPath(model);
    }

    // Default-argument bridge: bit 2 of mask means dbExists was left out
    public static void startUpload$default(AudioUploadHelper helper, AudioUploadModel model, boolean dbExists, int mask, Object marker) {
        // Example: mask 2 forces dbExists to false whatever was passed, while mask 0 keeps the
        // given value; marker is not read.
        helper.startUpload(model, (mask & 2) != 0 ? false : dbExists);
    }

    private final AudioFileWriter getUploader() {
        return (AudioFileWriter) uploader$delegate.getValue();
    }

    /**
     * Returns the stored original path, or a new .aac path from the writer when none is set; it
     * does not store the new path, so callers do.
     */
    private String getOriginalPath(AudioUploadModel model) {
        String audioOriginalPath = model.getAudioOriginalPath();
        if (audioOriginalPath == null) {
            audioOriginalPath = getUploader().createFilePath(".aac");
        }
        return audioOriginalPath;
    }

    @SuppressLint("CheckResult")
    public final void upload(AudioUploadModel audio) {
        // subscribeOn and observeOn both use the io scheduler, so accept runs off the caller's
        // thread.
        Observable.just(audio)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe( new Consumer<AudioUploadModel>() {
                    @Override
                    public final void accept(AudioUploadModel model) {
                        // Read once before the asynchronous upload, so the success branch follows
                        // the cache flag as it was at the start.
                        final boolean cached = model.isCache();
                        if (!cached) {
                            // Only non-cached records get a resolved path; a cached record is
                            // uploaded from whatever path it already holds, which may be null.
                            model.setAudioOriginalPath(resolvePath(AudioUploadHelper.this, model));
                        }

                        final ImageUploadListener listener = new ImageUploadListener() {
                            @Override
                            public void onFailure(String message) {
                                // A failed upload is saved with the flag false, so uploadPending
                                // picks it up on a later run.
                                model.setAudioUpload(false);
                                saveToDatabase(model);
                                // audio and model are the same object, since Observable.just(audio) emits
                                // it.
                                Logger.logInfo(getTag(AudioUploadHelper.this), "upload audio, audio is " + audio.getUrl() + "，onFailure");
                            }

                            @Override
                            public void onSuccess() {
                                model.setAudioUpload(true);
                                if (!cached) {
                                    // For a non-cached record the save happens inside
                                    // startUpload's download callback, not here; dbExists false
                                    // keeps the path set above.
                                    startUpload(model, false);
                                } else {
                                    saveToDatabase(model);
                                }
                                Logger.logInfo(getTag(AudioUploadHelper.this), "upload audio, audio is " + audio.getUrl() + "，onSuccess");
                            }

                            @Override
                            public void onUploadProgress(Integer progress) {
                            }
                        };
                        Logger.logInfo(getTag(AudioUploadHelper.this), "start upload audio, audio is " + audio.getUrl());
                        OssStorage.getInstance().upload(model.getOssUploadObject(), model.getAudioOriginalPath(), listener);
                    }
                });
    }

    /**
     * Runs synchronously on the calling thread, which here is either the io thread or an
     * OssStorage callback.
     */
    public final void saveToDatabase(AudioUploadModel model) {
        AppDatabase.Companion.getOrCreate(BaseApplication.getContext())
                .audioUploadDao()
                .insert(model);
        Logger.logInfo(TAG, "insert ali yun audio message to database, url is " + model.getUrl());
    }

    public final void deleteFromDatabase(String url) {
        // A null url is skipped without any database call or log entry.
        if (url != null) {
            AppDatabase.Companion.getOrCreate(BaseApplication.getContext())
                    .audioUploadDao()
                    .deleteByUrl(url);
            Logger.logInfo(TAG, "delete ali yun audio from database, url is " + url);
        }
    }

    public final void startUpload(AudioUploadModel model, boolean dbExists) {
        // When true, a missing path is filled in first; an existing path is kept, since
        // getOriginalPath returns it unchanged.
        if (dbExists) {
            model.setAudioOriginalPath(getOriginalPath(model));
        }
        OssStorage.getInstance().download(model.getOssUploadObject(), model.getAudioOriginalPath(), new UploadCallback() {

            @Override
            public void onFailure(String message) {
                // Clearing the path makes the next getOriginalPath call create a fresh .aac path
                // for this record.
                model.setAudioOriginalPath(null);
                saveToDatabase(model);
            }

            @Override
            public void onSuccess() {
                saveToDatabase(model);
            }
        });
    }

    @SuppressLint("CheckResult")
    public final void uploadPending() {
        // The seed 0 only triggers the map; AudioListLoader ignores it and reads the full list on
        // the io thread.
        Observable.just(0)
                .map(AudioListLoader.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe( new Consumer<List<? extends AudioUploadModel>>() {
                    @Override
                    public final void accept(List<? extends AudioUploadModel> list) {
                        if (list != null) {
                            for (AudioUploadModel model : list) {
                                // Records already marked uploaded are skipped, and each remaining
                                // one starts its own upload chain.
                                if (!model.isAudioUpload()) {
                                    upload(model);
                                }
                            }
                        }
                    }
                });
    }
}
