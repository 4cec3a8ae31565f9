/*
 * Declares deleting by url, inserting and listing ImageUploadModel records.
 */
package com.zenverio.goms.kmg.database.dao;

import com.zenverio.goms.kmg.model.json.ImageUploadModel;

import java.util.List;

public interface ImageUploadDao {

    void deleteByUrl(String url);

    void insert(ImageUploadModel imageUploadModel);

    List<ImageUploadModel> getAll();


}
