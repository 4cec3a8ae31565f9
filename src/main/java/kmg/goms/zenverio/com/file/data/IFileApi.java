/*
 * Declares the Retrofit endpoints for the document file module, each relative to the Retrofit
 * instance's base URL. The view models pass their parameter maps whole as @QueryMap, so even the
 * POST calls send them in the query string. The listing and action calls return RxJava
 * Observables, while downloadFile returns a Call.
 */
package kmg.goms.zenverio.com.file.data;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface IFileApi {

    @GET("document/file/get_dir_list")
    Observable<ArrayList<DirectoryModel>> getDirectory(@QueryMap Map<String, Object> params);

    @GET("document/file/get_dir_file")
    Observable<List<SecondDirectoryModel>> getSecondDirectoryFile(@QueryMap Map<String, Object> params);

    @GET("document/file/file_index")
    Observable<List<FileModel>> getFileList(@QueryMap Map<String, Object> params);

    @POST("document/file/collect")
    Observable<Object> collectFiles(@QueryMap Map<String, Object> params);

    @POST("document/file/cancel_collect")
    Observable<Object> ccancelCollectFiles(@QueryMap Map<String, Object> params);

    @POST("document/file/delete_file")
    Observable<Object> deleteFiles(@QueryMap Map<String, Object> params);

    @Headers("header_process:true")
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String pathUrl);
}
