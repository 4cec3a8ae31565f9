/*
 * Deletes and uploads image and audio media off the main thread. Each public method wraps its
 * argument in Observable.just, does its work in the subscriber on the io scheduler and returns at
 * once. The work removes local files, helper database rows and OssStorage objects, or starts an
 * upload. A null model or empty list schedules nothing. The returned Disposable is dropped, so
 * callers cannot cancel the work or learn when it finishes.
 */
package com.zenverio.goms.kmg.module.lost

import android.annotation.SuppressLint
import com.zenverio.goms.kmg.oss.AudioUploadHelper
import com.zenverio.goms.kmg.oss.ImageUploadHelper
import com.zenverio.goms.kmg.oss.OssStorage
import com.zenverio.goms.kmg.model.json.AudioUploadModel
import com.zenverio.goms.kmg.model.json.ImageUploadModel
import com.zenverio.goms.kmg.model.json.ModelLostImage
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit

object LostMediaManager {
    /**
     * A null path is skipped. File.delete returns false rather than throwing when the file is
     * absent, so repeated cleanup calls do no harm.
     */
    private fun deleteFile(path: String?) {
        path?.let { File(it).delete() }
    }

    /**
     * The compressed copy is always deleted, but the original file only when isCamera is true. The
     * database row keyed by imageUrl and then the OSS object are removed after the local files.
     */
    private fun cleanImageFiles(imageUploadModel: ImageUploadModel, isCamera: Boolean) {
        deleteFile(imageUploadModel.imageCompressPath)
        if (isCamera)
            deleteFile(imageUploadModel.imageOriginalPath)
        ImageUploadHelper().deleteFromDatabase(imageUploadModel.imageUrl)
        OssStorage.getInstance().delete(imageUploadModel.ossUploadObject)
    }

    @SuppressLint("CheckResult")
    fun cleanAudio(audioUploadModel: AudioUploadModel?) {
        audioUploadModel?.let {
            // delay runs on RxJava's computation scheduler by default, so observeOn moves the
            // subscriber back to io after the 100 ms wait.
            Observable.just(it)
                    .delay(100, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe {
                        // This path removes the file and OSS object but leaves the
                        // AudioUploadHelper database row, unlike cleanAudioList.
                        deleteFile(it.audioOriginalPath)
                        OssStorage.getInstance().delete(it.ossUploadObject)
                    }
        }
    }

    @SuppressLint("CheckResult")
    fun cleanPath(path: String?) {
        path?.let {
            // Same 100 ms delayed pattern as cleanAudio, but it deletes only the local file at the
            // given path.
            Observable.just(it)
                    .delay(100, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe {
                        deleteFile(it)
                    }
        }
    }

    @SuppressLint("CheckResult")
    fun cleanAudioList(audios: ArrayList<Any>) {
        // Every element must be an AudioUploadModel, because the cast is unchecked. Each element
        // gets its file, database row and OSS object removed.
        if (audios.isNotEmpty())
            Observable.just(audios)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe { list ->
                        list.forEach { any ->
                            (any as AudioUploadModel).let { f ->
                                deleteFile(f.audioOriginalPath)
                                AudioUploadHelper().deleteFromDatabase(f.url)
                                OssStorage.getInstance().delete(f.ossUploadObject)
                            }
                        }
                    }
    }

    /**
     * This runs cleanImageFiles on the io thread with no delay.
     */
    fun cleanImageAsync(imageUploadModel: ImageUploadModel?, isCamera: Boolean) {
        imageUploadModel?.let {
            io.reactivex.Observable.just(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe { m ->
                        cleanImageFiles(m, isCamera)
                    }
        }
    }

    @SuppressLint("CheckResult")
    fun cleanImageList(images: ArrayList<Any>) {
        if (images.isNotEmpty())
            Observable.just(images)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe { list ->
                        list.forEach { item ->
                            item as ModelLostImage
                            // Placeholder entries and items without an uploadModel are skipped.
                            // isFromCamera decides whether the original image file is deleted too.
                            if (!item.isPlaceHolder) {
                                item.uploadModel?.let {
                                    cleanImageFiles(it, item.isFromCamera)
                                }
                            }
                        }
                    }
    }

    @SuppressLint("CheckResult")
    fun discardAudio(audioUploadModel: AudioUploadModel?) {
        audioUploadModel?.let {
            Observable.just(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe {
                        // A new AudioUploadHelper is built for each call, and true is passed to
                        // startUpload as given.
                        AudioUploadHelper().startUpload(it, true)
                    }
        }
    }

    @SuppressLint("CheckResult")
    fun uploadAudio(audioUploadModel: AudioUploadModel?) {
        audioUploadModel?.let {
            Observable.just(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe {
                        it.upload()
                    }
        }
    }

    @SuppressLint("CheckResult")
    fun uploadImage(imageUploadModel: ImageUploadModel?) {
        imageUploadModel?.let {
            Observable.just(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe {
                        it.upload(false, null, false)
                    }
        }
    }

}
