/*
 * Shows a full-width popup in which the user picks either a lost-item category with one of its
 * detail entries, or a set of state codes, and on confirm posts the choice to
 * LostListViewModel.mSelectedLostResult. The constructor mode decides which panel is prepared
 * first. showLostTypes and showLostState switch panels, set lostStateMode and prepare the other
 * panel once. In type mode, selections arriving through selectedLostTypeAndDetailLiveData update
 * the selected ids, refill the detail list and scroll the category list after a delay. In state
 * mode, three toggle views write into stateSelection, and buildLostState turns that into
 * lostStateParam.
 */
package com.zenverio.goms.kmg.module.lost

import android.annotation.SuppressLint
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.android.util.RxUtils
import com.zenverio.goms.acdm.R
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.activity.LostItemsActivity
import com.zenverio.goms.kmg.common.adapter.LostTypeViewBinder
import com.zenverio.goms.kmg.common.adapter.LostTypeDetailAdapter
import com.zenverio.goms.kmg.common.adapter.TextPlaceholderItem
import com.zenverio.goms.kmg.model.json.ModelLostCategory
import com.zenverio.goms.kmg.model.json.ModelLostSelected
import com.zenverio.goms.kmg.model.json.ModelLostType
import com.zenverio.goms.kmg.model.viewmodel.LostListViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

@SuppressLint("InflateParams")
class LostTypePopupWindow(val activity: LostItemsActivity, private var lostStateMode: Boolean) : PopupWindow() {

    /**
     * lostTypeItems backs the category list and is filled only once, by the first showLostTypes
     * call with a non-empty type list; detailItems backs the detail list and is refilled by
     * updateDetailList.
     */
    private val lostTypeItems by lazy { ArrayList<Any>() }
    private val typeAdapter by lazy { TextPlaceholderItem() }
    private val detailItems by lazy { ArrayList<Any>() }
    private val detailAdapter by lazy { TextPlaceholderItem() }

    /**
     * categories and lostTypes keep the lists from the first showLostTypes call that supplies
     * them, and later calls leave them as they are.
     */
    private val categories by lazy { ArrayList<ModelLostCategory>() }
    private val lostTypes by lazy { ArrayList<ModelLostType>() }
    private val filteredTypes by lazy { ArrayList<ModelLostType>() }

    private val viewModel by lazy {
        ViewModelProviders.of(activity).get(LostListViewModel::class.java)
    }

    /**
     * Single entry with empty ids, used as the whole detail list when the category id is null,
     * empty or "-1".
     */
    private val allType by lazy { ModelLostType("", "", activity.getString(R.string.place_all)) }

    private var selectedCategoryId: String? = ""
    private var selectedDetailId: String? = ""
    private var lostStateParam = ""

    /**
     * Keyed by the state codes 2, 3 and 4, each tied to one toggle view; buildLostState reads them
     * in that order.
     */
    private val stateSelection = SparseBooleanArray()

    /**
     * These flags ensure that adapters are registered and the default state is applied at most
     * once, whether by the constructor or by a later show call.
     */
    private var stateInitialized = false
    private var typesInitialized = false

    /**
     * Ids passed to showLostTypes, compared with the current ids when the user confirms.
     */
    private var initialCategoryId: String? = ""
    private var initialDetailId: String? = ""

    /**
     * Pending delayed scroll from updateDetailList, disposed when the popup is dismissed.
     */
    private var disposable: Disposable? = null

    init {
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_pop_window_lost_type, null)
        width = LayoutParams.MATCH_PARENT
        height = LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        isFocusable = true

        contentView.findViewById<View>(ViewIds.mViewOutside).setOnClickListener {
            this@LostTypePopupWindow.dismiss()
        }

        // Each toggle flips its view's selected flag, copies it into stateSelection under its code
        // and rebuilds lostStateParam at once, so confirm never reads the views.
        contentView.findViewById<TextView>(ViewIds.mTvShelters).setOnClickListener {
            contentView.findViewById<TextView>(ViewIds.mTvShelters).isSelected =
                !contentView.findViewById<TextView>(ViewIds.mTvShelters).isSelected
            stateSelection.put(2, (contentView.findViewById<TextView>(ViewIds.mTvShelters).isSelected))
            buildLostState()
        }
        contentView.findViewById<TextView>(ViewIds.mTvClaimed).setOnClickListener {
            contentView.findViewById<TextView>(ViewIds.mTvClaimed).isSelected =
                !contentView.findViewById<TextView>(ViewIds.mTvClaimed).isSelected
            stateSelection.put(3, (contentView.findViewById<TextView>(ViewIds.mTvClaimed).isSelected))
            buildLostState()
        }
        contentView.findViewById<TextView>(ViewIds.mTvContacted).setOnClickListener {
            contentView.findViewById<TextView>(ViewIds.mTvContacted).isSelected =
                !contentView.findViewById<TextView>(ViewIds.mTvContacted).isSelected
            stateSelection.put(4, contentView.findViewById<TextView>(ViewIds.mTvContacted).isSelected)
            buildLostState()
        }
        contentView.findViewById<TextView>(ViewIds.mTvCancel).setOnClickListener {
            this@LostTypePopupWindow.dismiss()
        }

        contentView.findViewById<TextView>(ViewIds.mTvConfirm).setOnClickListener {
            if (lostStateMode) {
                // An empty state set is sent as "-1" instead of an empty string.
                if (lostStateParam.isEmpty()) lostStateParam = "-1"
                viewModel.mSelectedLostResult.value = ModelLostSelected("", "", lostStateParam, true, false)
            } else {
                // A result is published when the category id or the detail id differs from the
                // ones passed to showLostTypes. The popup closes either way.
                if (initialCategoryId != selectedCategoryId || initialDetailId != selectedDetailId) {
                    viewModel.mSelectedLostResult.value =
                        ModelLostSelected(selectedCategoryId, selectedDetailId, "", true, false)
                }
            }
            this@LostTypePopupWindow.dismiss()
        }

        // Only the panel for the constructor mode is prepared here; the show methods prepare the
        // other one the first time they switch to it.
        if (lostStateMode) {
            stateInitialized = true
            selectDefaultState()
        } else {
            typesInitialized = true
            setupAdapters()
        }

        // This observer follows the activity's lifecycle, not the popup's. A category change
        // clears the detail id and rebuilds the detail list, while a detail change only records
        // the id.
        viewModel.selectedLostTypeAndDetailLiveData.observe(activity, Observer { lostSelected ->
            if (lostSelected == null || lostSelected.isSameSelected) return@Observer
            if (lostSelected.isLostType) {
                selectedCategoryId = lostSelected.lostTypeId
                selectedDetailId = ""
                updateDetailList()
            } else {
                selectedDetailId = lostSelected.lostTypeDetailId
            }
        })

        // Disposing here stops a scroll that is still waiting on its delay from running after the
        // popup closes.
        setOnDismissListener {
            disposable?.dispose()
            disposable = null
        }

        // With both initial ids empty, any non-empty selection made before showLostTypes runs
        // counts as a change when the user confirms.
        initialCategoryId = ""
        initialDetailId = ""
    }

    /**
     * Both lists use ModelLostType items but different binders, and each adapter holds the
     * ArrayList itself, so later edits to it appear after notifyDataSetChanged.
     */
    private fun setupAdapters() {
        typeAdapter.register(ModelLostType::class.java, LostTypeViewBinder(activity))
        typeAdapter.items = lostTypeItems
        contentView.findViewById<RecyclerView>(ViewIds.mLostTypeList).adapter = typeAdapter

        detailAdapter.register(ModelLostType::class.java, LostTypeDetailAdapter(activity))
        detailAdapter.items = detailItems
        contentView.findViewById<RecyclerView>(ViewIds.mLostTypeDetailList).adapter = detailAdapter
    }

    /**
     * Sets code 2 on and codes 3 and 4 off, with lostStateParam "2" to match; of the three views
     * only mTvShelters is updated here.
     */
    fun selectDefaultState() {
        lostStateParam = "" + 2
        contentView.findViewById<TextView>(ViewIds.mTvShelters).isSelected = true
        stateSelection.put(2, true)
        stateSelection.put(3, false)
        stateSelection.put(4, false)
    }

    private fun updateDetailList() {
        filteredTypes.clear()
        // The first category whose id matches and whose son list is non-empty supplies the
        // details; a null son list or an unknown id adds nothing.
        if (selectedCategoryId.isNullOrEmpty() || "-1" == selectedCategoryId) {
            filteredTypes.add(allType)
        } else {
            for (category in categories) {
                val sons = category.son
                if (selectedCategoryId == category.id && sons != null && sons.isNotEmpty()) {
                    filteredTypes.addAll(sons)
                    break
                }
            }
        }

        // When nothing was found, the detail items shown before remain, and the adapter's text is
        // not updated.
        if (filteredTypes.isNotEmpty()) {
            if (detailItems.isNotEmpty()) detailItems.clear()
            detailItems.addAll(filteredTypes)
            detailAdapter.text = selectedDetailId
            detailAdapter.notifyDataSetChanged()
        }

        // Finds the position of the selected category in the type list after a short delay
        val observable = Observable
            .just(selectedCategoryId)
            .delay(100, TimeUnit.MILLISECONDS)
            .map {
                // Every item is scanned and the last match wins; an id that is not found yields 0.
                // Each item is cast to ModelLostType, so lostTypeItems must hold only that type.
                var indexItem = 0
                for (i in lostTypeItems.indices) {
                    val item = lostTypeItems[i] as ModelLostType
                    if (item.id == selectedCategoryId) {
                        indexItem = i
                    }
                }
                indexItem
            }
        // Example: a match at index 5 scrolls to position 4, while index 0, or no match, scrolls
        // to 0.
        disposable = RxUtils.applySchedulers(observable)
            .subscribe(Consumer<Int> { index ->
                contentView.findViewById<RecyclerView>(ViewIds.mLostTypeList)
                    .smoothScrollToPosition(if (index > 0) index - 1 else index)
            })
    }

    // Joins the selected state codes into a comma-separated list
    private fun buildLostState() {
        // Example: codes 2 and 4 selected give "2,4,", which is trimmed to "2,4"; with none
        // selected the result stays empty and confirm sends "-1".
        lostStateParam = ""
        if (stateSelection.get(2)) {
            lostStateParam += (2.toString() + ",")
        }
        if (stateSelection.get(3)) {
            lostStateParam += (3.toString() + ",")
        }
        if (stateSelection.get(4)) {
            lostStateParam += (4.toString() + ",")
        }

        if (lostStateParam.isNotEmpty()) {
            val len = lostStateParam.length
            if ((lostStateParam[len.minus(1)].toString()) == ",") {
                lostStateParam = lostStateParam.substring(0, len.minus(1))
            }
        }
    }

    /**
     * Switches to type mode and sets both the current and the initial ids from the arguments, so
     * confirm posts a result only if a later selection changes one of them.
     */
    fun showLostTypes(
        lostCategory: List<ModelLostCategory>,
        lostCategoryList: List<ModelLostType>,
        showMatchButton: Boolean,
        categoryId: String?,
        detailId: String?
    ) {
        lostStateMode = false
        if (!typesInitialized) {
            setupAdapters()
            typesInitialized = true
        }

        contentView.findViewById<LinearLayout>(ViewIds.mLlList).visibility = View.VISIBLE
        contentView.findViewById<LinearLayout>(ViewIds.mLlLostState).visibility = View.GONE

        selectedCategoryId = categoryId
        selectedDetailId = detailId

        initialCategoryId = categoryId
        initialDetailId = detailId

        if (categories.isEmpty()) categories.addAll(lostCategory)
        if (lostTypes.isEmpty()) lostTypes.addAll(lostCategoryList)
        if (lostTypes.isNotEmpty()) {
            if (lostTypeItems.isEmpty()) {
                lostTypeItems.addAll(lostTypes)
            }
            // The type adapter's text is the selected category id, with "-1" shown as empty.
            typeAdapter.text = if ("-1" == selectedCategoryId) "" else selectedCategoryId
            typeAdapter.notifyDataSetChanged()
        }

        updateDetailList()
    }

    /**
     * Each code counts as selected when its digit appears anywhere in the string; for example,
     * "2,4" sets 2 and 4 and clears 3.
     */
    fun parseLostState(lostState: String) {
        val len = lostState.length
        stateSelection.put(2, lostState.contains(2.toString()) == true)
        stateSelection.put(3, lostState.contains(3.toString()) == true)
        stateSelection.put(4, lostState.contains(4.toString()) == true)
    }

    /**
     * The default is applied only on first use and is then replaced by the parsed string.
     * lostStateParam is rebuilt so that confirming without touching a toggle sends the parsed set.
     */
    fun showLostState(lostState: String) {
        lostStateMode = true
        if (!stateInitialized) {
            selectDefaultState()
            stateInitialized = true
        }

        parseLostState(lostState)
        buildLostState()
        contentView.findViewById<LinearLayout>(ViewIds.mLlList).visibility = View.GONE
        contentView.findViewById<LinearLayout>(ViewIds.mLlLostState).visibility = View.VISIBLE

        // The views are synced from stateSelection last, because selectDefaultState sets only
        // mTvShelters and earlier toggles may have left the other views out of step.
        contentView.findViewById<TextView>(ViewIds.mTvShelters).isSelected = stateSelection.get(2)
        contentView.findViewById<TextView>(ViewIds.mTvClaimed).isSelected = stateSelection.get(3)
        contentView.findViewById<TextView>(ViewIds.mTvContacted).isSelected = stateSelection.get(4)
    }
}
