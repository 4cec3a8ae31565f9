/*
 * Declares storage operations for AudioUploadModel records: delete or find by url, insert one,
 * list all.
 */
package com.zenverio.goms.kmg.database.dao;

import com.zenverio.goms.kmg.model.json.AudioUploadModel;

import java.util.List;

public interface AudioUploadDao {

    void deleteByUrl(String url);

    AudioUploadModel findByUrl(String url);

    void insert(AudioUploadModel audioUploadModel);

    List<AudioUploadModel> getAll();


}
