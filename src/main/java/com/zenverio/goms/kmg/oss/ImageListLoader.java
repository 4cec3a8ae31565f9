/*
 * Mapping function that ignores its Integer input and returns every stored image upload record;
 * ImageUploadHelper.uploadPending maps its seed 0 through INSTANCE on the io scheduler.
 */
package com.zenverio.goms.kmg.oss;


import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.kmg.database.AppDatabase;
import com.zenverio.goms.kmg.model.json.ImageUploadModel;

import io.reactivex.functions.Function;

import java.util.List;

final class ImageListLoader<T, R> implements Function {
    public static final ImageListLoader INSTANCE = new ImageListLoader();

    @Override
    public Object apply(Object o) {
        // The cast requires an Integer input; any other type throws ClassCastException.
        return loadImageList((Integer) o);
    }

    public final List<ImageUploadModel> loadImageList(Integer it) {
        return AppDatabase.Companion.getOrCreate(BaseApplication.getContext())
                .imageUploadDao()
                .getAll();
    }

}
