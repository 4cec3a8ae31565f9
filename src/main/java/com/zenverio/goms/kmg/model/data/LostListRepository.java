/*
 * Fetches lost-and-found data from the server and hands the results to a ParcelModel the caller
 * supplies. One shared instance, built lazily under a lock, creates an ILostReport API on each
 * call. Each fetch puts the session uid into the required params, merges them with any other
 * params through HttpRequests.mergeParams, and subscribes through RxUtils.applySchedulers. On
 * success it sets the request type to 0 and writes the result; on failure onError sets the type to
 * 0, stores the error and shows a toast. The class keeps no state besides the instance.
 */
package com.zenverio.goms.kmg.model.data;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ToastUtil;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.ILostReport;
import com.zenverio.goms.kmg.model.json.ModelLostCategory;
import com.zenverio.goms.kmg.model.json.ModelLostCategoryWithLostState;
import com.zenverio.goms.kmg.model.json.ModelLostList;
import com.zenverio.goms.kmg.model.json.ModelLostTip;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 失物招领数据：列表、分类、提示。结果写入调用方传入的 ParcelModel。
 */
public final class LostListRepository {
    /**
     * volatile makes the double-checked locking in getInstance work: a thread that sees a non-null
     * value also sees the fully built object.
     */
    private static volatile LostListRepository INSTANCE;

    public static LostListRepository getInstance() {
        // Reads the volatile field once into a local, so the usual path after creation takes no
        // lock and does only one volatile read.
        LostListRepository repository = INSTANCE;
        if (repository == null) {
            synchronized (LostListRepository.class) {
                // Read again inside the lock because another thread may have created the instance
                // between the first check and entering the block; without this, two instances
                // could be built.
                repository = INSTANCE;
                if (repository == null) {
                    repository = new LostListRepository();
                    // Assigned only after construction finishes, so other threads never see a
                    // half-built object.
                    INSTANCE = repository;
                }
            }
        }
        return repository;
    }

    private ILostReport getApi() {
        // Builds a new ILostReport proxy from HttpManager's Retrofit on every call; nothing is
        // cached in this class.
        return HttpManager.Companion.getRetrofit().create(ILostReport.class);
    }

    private static <T> void onError(ParcelModel<T> parcelModel, Throwable e) {
        // Resets the request type to 0 before storing the error, then passes the message
        // ErrorHandler derives from the throwable to the debounced toast helper.
        parcelModel.getMHttpRequestType().setValue(0);
        parcelModel.getMResponseError().setValue(e);
        ToastUtil.showToastDebounced(ErrorHandler.getNetErrorMessage(BaseApplication.getContext(), e));
    }

    /**
     * 失物列表
     */
    public void getModel(final ParcelModel<List<ModelLostList>> parcelModel, long time, String pId, String cateId,
                         int index, String type, String handleId, String search) {
        // The uid goes in the required map and the filters in the normal map. Null filter strings
        // are stored as null entries, since HashMap accepts null values.
        Map<String, Object> necessaryParams = new HashMap<>();
        necessaryParams.put("uid", SessionManager.INSTANCE.getUid());
        Map<String, Object> normalParams = new HashMap<>();
        normalParams.put("time", time);
        normalParams.put("p_id", pId);
        normalParams.put("cate_id", cateId);
        normalParams.put("index", index);
        normalParams.put("type", type);
        normalParams.put("handle_id", handleId);
        normalParams.put("search", search);
        Map<String, Object> params = HttpRequests.mergeParams(necessaryParams, normalParams);
        // Marks the request as running (1) before subscribing. Of the three fetches, only this one
        // sets it, while all three reset it to 0 when done.
        parcelModel.getMHttpRequestType().setValue(1);
        RxUtils.applySchedulers(getApi().getAllLost(params)).subscribe(new LoadingObserver<List<ModelLostList>>() {
            @Override
            public void onFailure(Throwable e) {
                LostListRepository.onError(parcelModel, e);
            }

            @Override
            public void onSuccess(List<ModelLostList> value) {
                // The type is set back to 0 before the list is written through getMModel.
                parcelModel.getMHttpRequestType().setValue(0);
                parcelModel.getMModel().setValue(value);
            }
        });
    }

    /**
     * 失物分类
     */
    public void getLostCategory(final ParcelModel<ModelLostCategoryWithLostState> parcelModel, final boolean refresh) {
        Map<String, Object> necessaryParams = new HashMap<>();
        necessaryParams.put("uid", SessionManager.INSTANCE.getUid());
        // There are no normal params, so null is passed as the second map and only the uid is
        // merged.
        Map<String, Object> params = HttpRequests.mergeParams(necessaryParams, null);
        RxUtils.applySchedulers(getApi().getLostCategory(params)).subscribe(new LoadingObserver<List<ModelLostCategory>>() {
            @Override
            public void onFailure(Throwable e) {
                LostListRepository.onError(parcelModel, e);
            }

            @Override
            public void onSuccess(List<ModelLostCategory> value) {
                // The caller's refresh flag is wrapped with the category list, so whoever reads
                // the value knows which kind of load produced it. Unlike getModel, the result is
                // written with parcelModel.setValue rather than getMModel().setValue.
                parcelModel.getMHttpRequestType().setValue(0);
                // Screens observe the category and tip models themselves (categoryLiveData, lostTipLiveData).
                parcelModel.setValue(new ModelLostCategoryWithLostState(value, refresh));
            }
        });
    }

    /**
     * 失物招领提示
     */
    public void getLostTip(final ParcelModel<ModelLostTip> parcelModel) {
        Map<String, Object> necessaryParams = new HashMap<>();
        necessaryParams.put("uid", SessionManager.INSTANCE.getUid());
        Map<String, Object> params = HttpRequests.mergeParams(necessaryParams, null);
        // The tip comes from the getContentDesc endpoint and is a single ModelLostTip, not a list.
        RxUtils.applySchedulers(getApi().getContentDesc(params)).subscribe(new LoadingObserver<ModelLostTip>() {
            @Override
            public void onFailure(Throwable e) {
                LostListRepository.onError(parcelModel, e);
            }

            @Override
            public void onSuccess(ModelLostTip value) {
                parcelModel.getMHttpRequestType().setValue(0);
                // Written with parcelModel.setValue, as in getLostCategory.
                parcelModel.setValue(value);
            }
        });
    }
}
