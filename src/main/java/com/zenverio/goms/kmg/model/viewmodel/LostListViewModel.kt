/*
 * Android ViewModel that forwards lost-list, category and tip fetches to a lazily obtained
 * repository, handing each call its own private ParcelModel holder. Observers read those same
 * holders through the getter properties below.
 */
package com.zenverio.goms.kmg.model.viewmodel

import androidx.lifecycle.ViewModel

import com.zenverio.goms.kmg.model.data.LostListRepository
import com.zenverio.goms.kmg.model.data.ParcelModel
import com.zenverio.goms.kmg.model.json.ModelLostCategoryWithLostState
import com.zenverio.goms.kmg.model.json.ModelLostList
import com.zenverio.goms.kmg.model.json.ModelLostSelected
import com.zenverio.goms.kmg.model.json.ModelLostTip

class LostListViewModel : ViewModel() {

    /**
     * The repository is obtained through getInstance on first use and is shared by all three fetch
     * methods.
     */
    private val mModelRepository by lazy {
        LostListRepository.getInstance()
    }

    /**
     * Holder for the lost-item list; getHttpData passes it to the repository, and liveData exposes
     * it.
     */
    private val mParcelModel: ParcelModel<List<ModelLostList>> by lazy {
        ParcelModel<List<ModelLostList>>()
    }

    private val mCategoryModel: ParcelModel<ModelLostCategoryWithLostState> by lazy {
        ParcelModel<ModelLostCategoryWithLostState>()
    }

    private val mSelectedLostTypeAndDetailModel: ParcelModel<ModelLostSelected> by lazy {
        ParcelModel<ModelLostSelected>()
    }

    private val mLostTipModel: ParcelModel<ModelLostTip> by lazy {
        ParcelModel<ModelLostTip>()
    }


    /**
     * No method in this class passes these public holders to a repository call.
     */
    val mSelectedLostResult: ParcelModel<ModelLostSelected> by lazy {
        ParcelModel<ModelLostSelected>()
    }

    val mAddLostLiveData: ParcelModel<Int> by lazy {
        ParcelModel<Int>()
    }


    val mShowMyLostLiveData: ParcelModel<Boolean> by lazy {
        ParcelModel<Boolean>()
    }

    // 获取livedata
    val liveData get() = mParcelModel
    val categoryLiveData get() = mCategoryModel
    val selectedLostTypeAndDetailLiveData get() = mSelectedLostTypeAndDetailModel
    val lostTipLiveData get() = mLostTipModel

    // 网络请求
    fun getHttpData(time: Long, pId: String, cateId: String = "", index: Int, type: String = "", handle_id: String,search:String = "" ) {
        // Arguments are forwarded in the same order; cateId, type and search fall back to their
        // defaults when callers omit them.
        mModelRepository.getModel(mParcelModel, time, pId, cateId, index, type, handle_id,search)
    }

    fun getLostCategory(refresh: Boolean = false) {
        // refresh defaults to false and is forwarded unchanged to the repository.
        mModelRepository.getLostCategory(mCategoryModel, refresh)
    }

    fun getLostTip() {
        mModelRepository.getLostTip(mLostTipModel)
    }
}
