/*
 * Drives a paged, filterable file list and the per-file actions of deleting, collecting and
 * cancelling a collect. Every request carries the session uid. getFileList adds its filters in a
 * second map, while the action methods send only uid and files_id. Results come back through four
 * event fields: the fetched page through mFileList, and for each action the list position of the
 * affected item, so the UI can refresh that one row. getFileList reports through a BaseVMObserver
 * bound to this ViewModel, whereas each action uses a LoadingObserver bound to the calling
 * Activity.
 */
package kmg.goms.zenverio.com.file.data;

import android.app.Activity;
import android.app.Application;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.base.BaseVMObserver;
import com.zenverio.android.base.LoadingViewModel;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.base.SingleLiveEvent;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FileListViewModel extends LoadingViewModel {

    private final SingleLiveEvent<List<FileModel>> mFileList = new SingleLiveEvent<>();
    /**
     * The three action events carry the itemPosition passed in by the caller, not a file id. That
     * value is posted unchanged, even if it is null.
     */
    private final SingleLiveEvent<Integer> mCollectAction = new SingleLiveEvent<>();
    private final SingleLiveEvent<Integer> mCancelCollectAction = new SingleLiveEvent<>();
    private final SingleLiveEvent<Integer> mDeleteAction = new SingleLiveEvent<>();

    public FileListViewModel(Application application) {
        super(application);
    }

    public final SingleLiveEvent<List<FileModel>> getMFileList() {
        return mFileList;
    }

    public final SingleLiveEvent<Integer> getMCollectAction() {
        return mCollectAction;
    }

    public final SingleLiveEvent<Integer> getMCancelCollectAction() {
        return mCancelCollectAction;
    }

    public final SingleLiveEvent<Integer> getMDeleteAction() {
        return mDeleteAction;
    }

    /**
     * Only page is always sent. Each other filter is put into the data map only when it is
     * non-null, so a null leaves that key out of the request entirely. directory is sent under the
     * key dir_id. Example: page 2, sort 1 and everything else null yields data {page=2, sort=1}.
     */
    public final void getFileList(int page, String dataType, String file_type, String directory, Integer sort,
                                  String keyword, boolean silence) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("uid", SessionManager.getUid());
        Map<String, Object> dataParamMap = new HashMap<>();
        dataParamMap.put("page", page);
        if (dataType != null) {
            dataParamMap.put("data_type", dataType);
        }
        if (dataType != null) {
            dataParamMap.put("data_type", dataType);
        }
        if (file_type != null) {
            dataParamMap.put("file_type", file_type);
        }
        if (sort != null) {
            dataParamMap.put("sort", sort);
        }

        if (directory != null) {
            dataParamMap.put("dir_id", directory);
        }
        if (keyword != null) {
            dataParamMap.put("keyword", keyword);
        }
        // uid and the filters travel in separate maps given to RequestParams.build, whereas the
        // action methods pass null for the second map.
        Map<String, Object> params = RequestParams.build(paramMap, dataParamMap);

        RxUtils.wrap(HttpManager.Companion.getRetrofit().create(IFileApi.class)
                .getFileList(params))
                .subscribe(new BaseVMObserver<List<FileModel>>(this, silence) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Unlike FileHomeViewModel, this posts the error to getException() whether
                        // or not silence is set.
                        getException().setValue(e);
                    }

                    @Override
                    public void onSuccess(List<FileModel> t) {
                        super.onSuccess(t);
                        getMFileList().setValue(t);
                    }
                });
    }

    /**
     * A successful delete is reported only as itemPosition on mDeleteAction. mFileList is left
     * unchanged, so removing the row is up to the observer.
     */
    public final void deleteFile(Activity act, String files_id, final Integer itemPosition) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("uid", SessionManager.getUid());
        paramMap.put("files_id", files_id);
        Map<String, Object> params = RequestParams.build(paramMap, null);
        RxUtils.wrap(HttpManager.Companion.getRetrofit().create(IFileApi.class)
                .deleteFiles(params))
                .subscribe(new LoadingObserver<Object>(act) {

                    @Override
                    public void onSuccess(Object result) {
                        getMDeleteAction().setValue(itemPosition);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Failures go to ErrorHandler with the application context and post no
                        // event, so observers of mDeleteAction hear only of successes.
                        ErrorHandler.logAndShowError(BaseApplication.getContext(), e);
                    }
                });
    }

    /**
     * On success the passed FileModel is updated in place through onCollect before the position is
     * posted, so an observer redrawing that row reads the new state. If fileModel is null, only
     * the event fires.
     */
    public final void collectFile(Activity act, String files_id, final FileModel fileModel, final Integer itemPosition) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("uid", SessionManager.getUid());
        paramMap.put("files_id", files_id);
        Map<String, Object> params = RequestParams.build(paramMap, null);
        RxUtils.wrap(HttpManager.Companion.getRetrofit().create(IFileApi.class)
                .collectFiles(params))
                .subscribe(new LoadingObserver<Object>(act) {

                    @Override
                    public void onSuccess(Object result) {
                        if (fileModel != null) fileModel.onCollect();
                        getMCollectAction().setValue(itemPosition);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ErrorHandler.logAndShowError(BaseApplication.getContext(), e);
                    }
                });
    }

    /**
     * Mirrors collectFile against the cancel_collect endpoint. On success it calls onCancelCollect
     * and posts to mCancelCollectAction, and failures post no event.
     */
    public final void cancelCollectFile(Activity act, String files_id, final FileModel fileModel, final Integer itemPosition) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("uid", SessionManager.getUid());
        paramMap.put("files_id", files_id);
        Map<String, Object> params = RequestParams.build(paramMap, null);
        RxUtils.wrap(HttpManager.Companion.getRetrofit().create(IFileApi.class)
                .ccancelCollectFiles(params))
                .subscribe(new LoadingObserver<Object>(act) {

                    @Override
                    public void onSuccess(Object result) {
                        if (fileModel != null) fileModel.onCancelCollect();
                        getMCancelCollectAction().setValue(itemPosition);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ErrorHandler.logAndShowError(BaseApplication.getContext(), e);
                    }
                });
    }

}
