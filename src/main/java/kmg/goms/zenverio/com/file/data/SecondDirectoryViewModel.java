/*
 * Loads a directory's subdirectories together with their files, keeps the result, and lets files
 * be collected or uncollected. getFiles(dir_id, silence) fetches the list, calls sort() on each
 * SecondDirectoryModel, then publishes it through mFiles. getFiles(String) later reads that stored
 * value to flatten the files of one subdirectory or of all of them. The collect methods update the
 * given FileModel in place and post its list position, so the UI can redraw one row.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SecondDirectoryViewModel extends LoadingViewModel {

    /**
     * Besides notifying observers, this is the store that getFiles(String) reads. That method
     * handles the case where its current value is null.
     */
    private final SingleLiveEvent<List<SecondDirectoryModel>> mFiles = new SingleLiveEvent<>();
    public final SingleLiveEvent<List<SecondDirectoryModel>> getMFiles() {
        return mFiles;
    }
    private final SingleLiveEvent<Integer> mCollectAction = new SingleLiveEvent<>();
    public final SingleLiveEvent<Integer> getMCollectAction() {
        return mCollectAction;
    }
    private final SingleLiveEvent<Integer> mCancelCollectAction = new SingleLiveEvent<>();
    public final SingleLiveEvent<Integer> getMCancelCollectAction() {
        return mCancelCollectAction;
    }

    public SecondDirectoryViewModel(Application application) {
        super(application);
    }

    public final void getFiles(String dir_id, boolean silence) {
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("uid", SessionManager.getUid());
        paramMap.put("dir_id", dir_id);
        Map<String, Object> params = RequestParams.build(paramMap, null);
        RxUtils.wrap(HttpManager.Companion.getRetrofit().create(IFileApi.class)
                .getSecondDirectoryFile(params))
                .subscribe(new BaseVMObserver<List<SecondDirectoryModel>>(this, silence) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error is posted to getException() whether or not silence is set.
                        // silence only goes to BaseVMObserver.
                        getException().setValue(e);
                    }

                    @Override
                    public void onSuccess(List<SecondDirectoryModel> list) {
                        super.onSuccess(list);
                        // A null list skips the sort loop and is published as it is. Each model's
                        // sort() runs before setValue, so observers and later calls to
                        // getFiles(String) see the models after sorting.
                        if(list != null) {
                            for (SecondDirectoryModel model: list) {
                                model.sort();
                            }
                        }
                        getMFiles().setValue(list);
                    }
                });
    }

    /**
     * Gathers files from the stored list without a network call, so it reflects only the last
     * successful load. A null id matches every subdirectory; otherwise each model is matched by
     * equals on getId(). Example: subdirectories a with 2 files and b with 3 files give 5 files
     * for null, 2 for "a", and an empty list for an unknown id or before any load. The list is new
     * on each call but holds the same FileModel objects, so collect updates made on them show up
     * here.
     */
    public final ArrayList<FileModel> getFiles(String id) {
       ArrayList<FileModel> result = new ArrayList<>();
        List<SecondDirectoryModel> dataList = mFiles.getValue();
        if(dataList != null) {
            for (SecondDirectoryModel model : dataList) {
                if(id == null || id.equals(model.getId())) {
                    List<FileModel> fileList = model.getFile_list();
                    if (fileList != null && !fileList.isEmpty()) {
                        result.addAll(model.getFile_list());
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same request and result handling as FileListViewModel.collectFile, but it posts to this
     * model's mCollectAction. Failures post no event.
     */
    public final void collectFile(Activity act, String files_id, final FileModel fileModel, final Integer itemPosition){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("uid", SessionManager.getUid());
        paramMap.put("files_id", files_id);
        Map<String, Object> params = RequestParams.build(paramMap, null);
        RxUtils.wrap(HttpManager.Companion.getRetrofit().create(IFileApi.class)
                .collectFiles(params))
                .subscribe(new LoadingObserver<Object>(act) {

                    @Override
                    public void onFailure(Throwable e) {
                        ErrorHandler.logAndShowError(BaseApplication.getContext(), e);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (fileModel != null) {
                            fileModel.onCollect();
                        }
                        getMCollectAction().setValue(itemPosition);
                    }
                });
    }
    /**
     * Cancels a collect through the cancel_collect endpoint. On success it calls onCancelCollect
     * on fileModel when one is given, then posts itemPosition to mCancelCollectAction.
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
                    public void onFailure(Throwable e) {
                        ErrorHandler.logAndShowError(BaseApplication.getContext(), e);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if(fileModel != null)fileModel.onCancelCollect();
                        getMCancelCollectAction().setValue(itemPosition);
                    }
                });
    }
}
