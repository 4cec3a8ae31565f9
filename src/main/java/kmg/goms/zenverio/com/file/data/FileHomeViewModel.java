/*
 * Loads the current user's top-level directory list and hands it to the UI. getFileList builds a
 * query holding only the session uid, calls the get_dir_list endpoint through IFileApi, and
 * publishes the result through mFileHomeList. Errors pass through BaseVMObserver, and in silent
 * mode they are also posted to getException().
 */
package kmg.goms.zenverio.com.file.data;

import android.app.Application;

import com.zenverio.android.base.BaseVMObserver;
import com.zenverio.android.base.LoadingViewModel;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.base.SingleLiveEvent;
import com.zenverio.goms.session.SessionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FileHomeViewModel extends LoadingViewModel {

    /**
     * Holds the last directory list delivered by getFileList. The UI observes it through
     * getMFileHomeList.
     */
    private final SingleLiveEvent<List<DirectoryModel>> mFileHomeList = new SingleLiveEvent<>();

    public FileHomeViewModel(Application application) {
        super(application);
    }

    public final SingleLiveEvent<List<DirectoryModel>> getMFileHomeList() {
        return mFileHomeList;
    }

    public final void getFileList(final boolean silence) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("uid", SessionManager.getUid());
        Map<String, Object> params = RequestParams.build(paramMap, null);

        RxUtils.wrap(HttpManager.Companion.getRetrofit().create(IFileApi.class)
                .getDirectory(params))
                .subscribe(new BaseVMObserver<List<DirectoryModel>>(this, silence) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error is posted to getException() only in silent mode, so a caller
                        // that asked for a silent load still learns of the failure. When silence
                        // is false, nothing beyond super.onError happens here.
                        if (silence) {
                            getException().setValue(e);
                        }
                    }

                    @Override
                    public void onSuccess(List<DirectoryModel> list) {
                        super.onSuccess(list);
                        getMFileHomeList().setValue(list);
                    }
                });
    }

}
