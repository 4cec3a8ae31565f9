/*
 * Mapping function that ignores its Integer input and returns every stored audio upload record
 * from the app database; AudioUploadHelper.uploadPending maps its seed value 0 through INSTANCE.
 */
package com.zenverio.goms.kmg.oss;


import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.kmg.database.AppDatabase;
import com.zenverio.goms.kmg.model.json.AudioUploadModel;

import io.reactivex.functions.Function;

import java.util.List;

final class AudioListLoader<T, R> implements Function {
    public static final AudioListLoader INSTANCE = new AudioListLoader();

    @Override
    public Object apply(Object o) {
        // The cast requires an Integer input; any other type throws ClassCastException.
        return loadAudioList((Integer) o);
    }

    public final List<AudioUploadModel> loadAudioList(Integer it) {
        return AppDatabase.Companion.getOrCreate(BaseApplication.getContext()).audioUploadDao().getAll();
    }

}
