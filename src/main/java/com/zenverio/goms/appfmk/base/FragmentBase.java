/*
 * Base fragment holding shared loading, empty and pull-to-refresh views and two subscriptions.
 * onViewCreated looks up the loading and no-data layouts in the new view, and onDestroyView
 * disposes the subscriptions. onResume and onPause report the simple class name as an analytics
 * page, the calls ActivityBase skips when mIncludeFragment is set. FragmentRequestCallback mirrors
 * ActivityBase's callback but reaches the error panel through getView, which is null once the view
 * is gone.
 */
package com.zenverio.goms.appfmk.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenverio.android.util.Logger;
import com.zenverio.goms.appfmk.view.loading.LoadingDialog;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.res.IdRes;
import com.zenverio.goms.common.util.LogUtils;
import com.zenverio.goms.util.UiHelper;

import io.reactivex.disposables.Disposable;
import com.umeng.analytics.MobclickAgent;

public class FragmentBase extends Fragment {
    /**
     * Resolved at run time, so each subclass logs under its own fully qualified name.
     */
    public final String TAG = this.getClass().getName();

    protected RelativeLayout mLayoutLoading;
    public FrameLayout mLayoutNoData;

    /**
     * 下拉刷新
     */
    protected MyPtrFrameLayout mPtrFrameLayout;

    /**
     * 加载更多
     */
    protected OnLoadMoreListener mOnLoadMoreListenerOld;


    /**
     * Disposed in onDestroyView rather than onDestroy, so work tied to one view stops with that
     * view; a recreated view needs new subscriptions assigned here.
     */
    protected Disposable mDisposable_1;
    protected Disposable mDisposable_2;


    private String mSimpleClassName;


    protected String startDate;
    protected String endDate;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSimpleClassName = getClass().getSimpleName();
        Logger.debug("current_fragment", TAG);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reassigned on each new view; findViewById gives null when the layout lacks the id, and
        // the callbacks then skip the loading layout.
        mLayoutLoading = (RelativeLayout) view.findViewById(IdRes.layout_loading);
        mLayoutNoData = (FrameLayout) view.findViewById(IdRes.layout_no_data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.logInfo(TAG, "onDestroyView");
        if (mDisposable_1 != null && !mDisposable_1.isDisposed()) {
            mDisposable_1.dispose();
        }
        if (mDisposable_2 != null && !mDisposable_2.isDisposed()) {
            mDisposable_2.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same simple class name.
        MobclickAgent.onPageStart(mSimpleClassName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mSimpleClassName);
    }

    protected void showLoadingDialog(Disposable disposable){
        // getActivity can be null when detached; it is passed on unchanged.
        UiHelper.showLoadingDialog(getActivity(), disposable);
    }



    /**
     * type 0: normal 1: load with loading pattern 2: load with swipe refresh
     */
    public class FragmentRequestCallback<ModelHttpResponse> extends BaseObserver<ModelHttpResponse> {

        public FragmentRequestCallback(final int type, boolean showErrorToast) {

            // Captured once, when the callback is built; a callback created before the fragment is
            // attached holds a null context.
            context = FragmentBase.this.getActivity();
            this.requestType = type;
            this.showErrorToast = showErrorToast;
        }

        @Override
        protected void onFinish() {
            // Same 406 handling as ActivityBase. When the view is gone, there is no panel, so it
            // falls back to the toast, and showError returns early if the activity is null too.
            if (errorCode == 406) {
                FrameLayout mLayoutError = null;
                TextView tvError = null;
                if (FragmentBase.this.getView() != null) {
                    mLayoutError = (FrameLayout) FragmentBase.this.getView().findViewById(IdRes.layout_error);
                    tvError = (TextView) FragmentBase.this.getView().findViewById(IdRes.tv_error);
                }

                if (mLayoutError != null) {
                    mLayoutError.setVisibility(View.VISIBLE);
                    if (tvError != null) {
                        tvError.setText(errorMsg + "(" + errorCode + ")");
                    }
                } else {
                    ErrorHandler.showError(FragmentBase.this.getActivity(),new BusinessException(errorCode, errorMsg));
                }
            } else if (FragmentBase.this.getView() != null) {

                FrameLayout mLayoutError = (FrameLayout) FragmentBase.this.getView().findViewById(IdRes.layout_error);
                if (mLayoutError != null && mLayoutError.isShown()) {
                    mLayoutError.setVisibility(View.GONE);
                }

            }

            // Type 1 dismisses the shared dialog and hides mLayoutLoading; type 2 ends the
            // pull-to-refresh; type 0 does neither.
            if (requestType == 1) {
                LoadingDialog.getInstance().dismiss();
                if (FragmentBase.this.mLayoutLoading != null)
                    FragmentBase.this.mLayoutLoading.setVisibility(View.GONE);
            } else if (requestType == 2) {
                if (FragmentBase.this.mPtrFrameLayout != null) {
                    FragmentBase.this.mPtrFrameLayout.refreshComplete();
                }
            }

        }

        /**
         * Empty here; subclasses override it to use the result.
         */
        @Override
        public void onResponse(Object result) {

        }
    }
}
