/*
 * Supports the airport-selection screen: it turns ModelAirdrome lists into sectioned lists with
 * letter-label rows, tracks which rows are selected, searches and ranks airports, and stores the
 * followed codes and the selection history as JSON in ConfigStore. Label rows (isLetterLabel true)
 * sit in the same list as real airports, so several methods skip them or look for them by that
 * flag. buildSelectedResult records positions in the full list, label rows included, and
 * restoreSelection applies such positions back, so both rely on the list keeping the same order
 * between calls. refreshLinkAirports fetches linked IATA codes on an IO thread, marks
 * SoftConfigHelper.airports, writes them to the database and can then post an event on the main
 * thread.
 */
package com.zenverio.goms.kmg.airport.select

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.zenverio.android.base.BaseApplication
import com.zenverio.android.network.HttpManager
import com.zenverio.goms.acdm.R
import com.zenverio.goms.net.LoadingObserver
import com.zenverio.goms.util.ConfigStore
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.kmg.database.AppDatabase
import com.zenverio.goms.kmg.http.HttpRequests
import com.zenverio.goms.kmg.model.ModelAirdrome
import com.zenverio.goms.kmg.model.api.IBasicConfigApi
import com.zenverio.goms.kmg.model.green.BaseAirport
import com.zenverio.goms.kmg.model.json.SelectedAirdromeResultModel
import com.zenverio.goms.kmg.module.flight.model.data.event.LinkAirportsUpdateEvent
import com.zenverio.goms.kmg.util.InstanceHolder
import com.zenverio.goms.kmg.util.PinYinUtil
import com.zenverio.goms.kmg.util.SoftConfigHelper
import com.google.gson.reflect.TypeToken
import de.greenrobot.event.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import java.util.Collections
import java.util.Locale
import io.reactivex.schedulers.Schedulers

/**
 * @描述 选择机场页面帮助类
 */
object AirportHelper {

    /**
     * 获取选中的机场 三字码
     */
    @JvmStatic
    fun getSelectedIatas(airports: List<ModelAirdrome>?): List<String> {
        val result = mutableListOf<String>()

        if (airports == null || airports.isEmpty()) {
            return result
        }

        for (airport in airports) {
            if (airport.isSelected) {
                // Every selected item must carry a baseAirport, because the !! throws otherwise,
                // so label rows must stay unselected when this is called.
                result.add(airport.baseAirport!!.iata)
            }
        }

        return result
    }

    /**
     * 获取已关注的机场
     * @return 关注的机场 三字码
     */
    @JvmStatic
    fun getFollowAirports(): List<String>? {
        // The stored value is a JSON array of IATA codes written by saveFollowAirports, and the
        // nullable result is whatever Gson parses from it.
        val followAirport = ConfigStore.getAppValue("key_follow_airport", "") as String

        return GsonUtils.fromJson(followAirport,
                object : TypeToken<List<String>>() {}.type)
    }

    /**
     * 已搜索记录
     */
    @JvmStatic
    fun getSelectedAirdromeHistory(context: Context): List<ModelAirdrome>? {

        val result = mutableListOf<ModelAirdrome>()

        val selectedAirdromeLog = ConfigStore.getAppValue("key_selected_airdrome_history_record", "") as String

        val data = GsonUtils.fromJson<List<ModelAirdrome>>(selectedAirdromeLog, object : TypeToken<List<ModelAirdrome>>() {}.type)
        if (data != null) {
            result.addAll(data)
            // A stored but empty history returns null instead of a list that would hold only the
            // header row.
            if (result.isEmpty()) {
                return null
            }

            // 全部重置为未选中
            for (airdrome in result) {
                airdrome.isSelected = false
            }
            // The header row shows the query_record text at index 0, so the history section is
            // drawn above the airports it holds.
            val firstLetterTag = ModelAirdrome()
            firstLetterTag.isLetterLabel = true
            firstLetterTag.setFirstLetter(context.getString(R.string.query_record))
            // 插入到第一个index
            result.add(0, firstLetterTag)

            return result
        }
        return null
    }

    /**
     * 获取首字母数组
     */
    @JvmStatic
    fun getLetterArray(list: List<ModelAirdrome>): Array<String> {
        // Distinct label letters are joined with commas in list order and then split, so labels
        // "A", "B", "A" give "A,B" and then ["A","B"]; with no labels the single empty piece is
        // removed by dropLastWhile, leaving an empty array.
        var letters = ""
        for (item in list) {
            val letter = item.getFirstLetter()
            if (item.isLetterLabel && letter != null && !letters.contains(letter)) {
                if (letters.isEmpty()) {
                    letters = letter
                } else {
                    letters += ",$letter"
                }
            }
        }
        val letterArr = letters.split(",".toRegex())
        return letterArr.dropLastWhile { it.isEmpty() }.toTypedArray()
    }

    /**
     * 根据选中的字母查找对应的数据的角标
     *
     * @param letterIndex   选中的字母（字符编码）
     */
    @JvmStatic
    fun findLetterIndex(letterIndex: Int, airdromeList: List<ModelAirdrome>): Int {
        val size = airdromeList.size
        var item: ModelAirdrome
        var itemLetter: String?
        for (i in 0 until size) {
            item = airdromeList[i]
            itemLetter = item.getFirstLetter()

            // 是否为字母标签
            if (item.isLetterLabel && !itemLetter.isNullOrEmpty()) {

                // letterIndex is a character code matched against the uppercased first character
                // of the label, so 65 finds a label "A" or "a"; the first matching position is
                // returned, and -1 if none matches.
                if (letterIndex == itemLetter.uppercase(Locale.getDefault())[0].code) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * 构建选中结果
     */
    @JvmStatic
    fun buildSelectedResult(airdromeList: List<ModelAirdrome>?): SelectedAirdromeResultModel? {

        // Null or empty input gives null, while a non-empty list with nothing selected gives a
        // model whose selection fields are never set.
        if (airdromeList.isNullOrEmpty()) {
            return null
        }

        val selectedAirdromeResultModel = SelectedAirdromeResultModel()
        val selectedAirdromeList = ArrayList<ModelAirdrome>()
        val selectedAirdromeIndex = ArrayList<Int>()

        for (i in airdromeList.indices) {
            val airdrome = airdromeList[i]
            if (!airdrome.isLetterLabel && airdrome.isSelected) {
                selectedAirdromeList.add(airdrome)
                // i counts label rows too, and these are the positions restoreSelection later
                // reads back.
                selectedAirdromeIndex.add(i)
            }
        }
        if (selectedAirdromeList.size > 0) {
            selectedAirdromeResultModel.selectedAirdromes = selectedAirdromeList
            selectedAirdromeResultModel.selectedAirdromeIndexes = selectedAirdromeIndex
        }
        return selectedAirdromeResultModel
    }

    /**
     * 已关联机场，按首字母分组
     */
    @JvmStatic
    fun groupByPinyin(linkAirports: List<ModelAirdrome>): List<ModelAirdrome>? {
        // 首先为每个机场添加首字母标签
        for (airport in linkAirports) {
            val baseAirport = airport.baseAirport
            if (baseAirport != null) {
                val pinyin = baseAirport.pinyin
                if (!pinyin.isNullOrEmpty()) {
                    // 获取拼音首字母并设置到airport中
                    val firstLetter: String = PinYinUtil.getAlpha(pinyin)
                    airport.setFirstLetter(firstLetter)
                }
            }
        }

        // 然后按首字母分组
        return this.groupByFirstLetter(linkAirports)
    }

    @JvmStatic
    @JvmOverloads
    fun refreshLinkAirports(postEvent: Boolean = false) {
        val requestParams = hashMapOf<String, Any>()
        requestParams["uid"] = SessionManager.getUid()

        // map sits before observeOn, so the marking and the database write run on the IO
        // scheduler, and only the observer callbacks run on the main thread.
        HttpManager.retrofit()
                .create(IBasicConfigApi::class.java)
                .getLinkAirport(HttpRequests.mergeParams(requestParams, null))
                .map(LinkedAirportMarker)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : LoadingObserver<Boolean>() {

                    override fun onSuccess(hasLinked: Boolean?) {
                        // The event is posted only when at least one airport matched a linked code
                        // and the caller asked for it.
                        if (hasLinked == true && postEvent) {
                            EventBus.getDefault().post(LinkAirportsUpdateEvent())
                        }
                    }

                    override fun onFailure(e: Throwable) {
                        e.printStackTrace()
                    }
                })
    }

    /**
     * Used as the map step that turns the list of linked codes into a flag telling whether any
     * known airport is linked.
     */
    private object LinkedAirportMarker : Function<List<String>, Boolean> {

        override fun apply(linkedIatas: List<String>): Boolean {
            return markLinkedAirports(linkedIatas)
        }

        private fun markLinkedAirports(linkedIatas: List<String>): Boolean {
            var hasLinked = false
            val airports = SoftConfigHelper.airports

            for (airport in airports) {
                // Each flag is reset before matching, so an airport that is no longer in the
                // response loses its linked state.
                airport.setLinked(false)
                for (linked in linkedIatas) {
                    // 已关联的机场
                    if (airport.getIata().equals(linked, ignoreCase = true)) {
                        airport.setLinked(true)
                        hasLinked = true
                    }
                }
            }
            // 存到DB
            val context = BaseApplication.getContext()
            // The whole airport list is written back, and then the new_linked_airport_data flag is
            // set in ConfigStore.
            AppDatabase.getOrCreate(context).airportDao().updateAirport(airports)
            ConfigStore.putAppValue("new_linked_airport_data", true)
            return hasLinked
        }

    }


    /**
     * 已关联机场，按首字母分组。[#] 特单独处理，放最后
     *
     *
     * 注意：此方法不处理机场首字母，需要在此方法调用前事先准备好首字母数据
     */
    private fun groupByFirstLetter(airports: List<ModelAirdrome>?): List<ModelAirdrome>? {
        // Output keeps the input order and adds a label only before the first item of each letter,
        // so letters B, A, B give [B label, b1, A label, a1, b2]; callers sort first if they want
        // one block per letter.
        if (airports == null) {
            return null
        }
        val result = mutableListOf<ModelAirdrome>()

        var letter: String?
        var items: MutableList<ModelAirdrome>? = null
        var letters = ""

        for (item in airports) {
            letter = item.getFirstLetter()
            // 首字母不为空 且为字母A-Z
            if (!letter.isNullOrEmpty() && letter.matches("[A-Z]".toRegex())) {
                if (!letters.contains(letter)) {
                    letters += letter
                    val firstLetterTag = ModelAirdrome()
                    firstLetterTag.isLetterLabel = true
                    firstLetterTag.setFirstLetter(letter)
                    result.add(firstLetterTag)
                }
                result.add(item)
                continue
            }
            // The '#' group is created only when needed, so there is no '#' label when every item
            // has a valid letter.
            if (items == null) {
                items = mutableListOf()
                val firstLetterTag = ModelAirdrome()
                firstLetterTag.isLetterLabel = true
                firstLetterTag.setFirstLetter("#")
                items.add(firstLetterTag)
            }
            items.add(item)
        }
        if (items != null) {
            // Items without a valid letter are appended after all lettered groups.
            result.addAll(items)
        }
        return result
    }

    /**
     * 恢复用户已选择的机场
     *
     * @param selectedAirdromeIndexes 已选机场的索引（JSON）
     */
    @JvmStatic
    fun restoreSelection(selectedAirdromeIndexes: String, list: List<ModelAirdrome>) {
        // The indexes are the JSON form of buildSelectedResult's positions; existing selections
        // are only added to and never cleared.
        if (selectedAirdromeIndexes.isEmpty()) {
            return
        }
        // 上次已选中的机场
        val lastSelected = InstanceHolder.getInstance().fromJson<List<Int>>(selectedAirdromeIndexes, object : TypeToken<List<Int>>() {}.type)
        if (lastSelected != null && lastSelected.isNotEmpty()) {
            val selectSize = lastSelected.size
            val airdromeSize = list.size
            for (i in 0 until selectSize) {
                // Positions at or beyond the current size are ignored, which covers a list that
                // has become shorter since the positions were saved.
                if (lastSelected[i] < airdromeSize) {
                    val airport = list[lastSelected[i]]
                    airport.isSelected = true
                }
            }
        }
    }

    @JvmStatic
    fun markSelected(selectedIatas: List<String>, list: List<ModelAirdrome>) {
        // When either list is empty the method returns before the loop, so flags that are already
        // set stay as they are.
        if (list.isEmpty() || selectedIatas.isEmpty()) {
            return
        }
        for (airport in list) {
            // 判断是否有相匹配的item
            val selected = selectedIatas.any { it.equals(airport.baseAirport?.iata, ignoreCase = true) }
            airport.isSelected = selected
        }
    }

    @JvmStatic
    fun searchAirdromes(keyword: String, airdromeList: List<ModelAirdrome>): List<ModelAirdrome>? {
        val result = mutableListOf<ModelAirdrome>()
        // Keywords made only of letters are matched as substrings against codes, pinyin and
        // English name and then ranked; any other keyword does a case-sensitive substring match on
        // airport_name and keeps the input order.
        if (keyword.matches("[a-zA-Z]+".toRegex())) {
            var weidht = 0
            val keyLowerCase = keyword.lowercase(Locale.getDefault())
            for (airdome in airdromeList) {
                if (airdome.baseAirport != null) {
                    // 三字码
                    if (airdome.baseAirport?.iata?.lowercase(Locale.getDefault())?.contains(keyLowerCase) == true) {
                        // The first matching field sets the weight, so "bj" that matches no code
                        // but does match the pinyin gets 6.
                        weidht = 9
                        // 城市三字码
                    } else if (airdome.baseAirport?.letter?.lowercase(Locale.getDefault())?.contains(keyLowerCase) == true) {
                        weidht = 8
                        // icao
                    } else if (airdome.baseAirport?.icao?.lowercase(Locale.getDefault())?.contains(keyLowerCase) == true) {
                        weidht = 7
                        // 拼音
                    } else if (airdome.baseAirport?.pinyin?.lowercase(Locale.getDefault())?.contains(keyLowerCase) == true) {
                        weidht = 6
                        // 英文名
                    } else if (airdome.baseAirport?.en_name?.lowercase(Locale.getDefault())?.contains(keyLowerCase) == true) {
                        weidht = 5
                    } else {
                        continue
                    }
                    // The weight is stored on the shared item, so a search changes the objects in
                    // airdromeList.
                    airdome.setWeidht(weidht)
                    result.add(airdome)
                }
            }
            if (result.size > 0) {
                // The comparator puts higher weights first, and Collections.sort is stable, so
                // ties keep their input order.
                Collections.sort(result, AirdromeWeightComparator)
            }
        } else {
            val temp = mutableListOf<ModelAirdrome>()
            for (airdrome in airdromeList) {
                if (airdrome.baseAirport?.airport_name != null && airdrome.baseAirport?.airport_name?.contains(keyword) == true) {
                    temp.add(airdrome)
                }
            }
            result.addAll(temp)
        }
        return result
    }


    /**
     * 查找英文名或拼音的第一条, nullable = false
     */
    @JvmStatic
    fun findFirstByNameOrPinyin(keyword: String, allAirports: List<BaseAirport?>?): List<BaseAirport> {
        val result = mutableListOf<BaseAirport>()

        if (allAirports.isNullOrEmpty()) {
            return result
        }

        // At most one airport is returned; the English name is lowercased before matching, while
        // the pinyin is matched as stored.
        val keyLowerCase = keyword.lowercase(Locale.getDefault())
        for (airport in allAirports) {
            if (airport == null) {
                continue
            }
            val enName = airport.en_name
            if (enName != null && enName.lowercase(Locale.getDefault()).contains(keyLowerCase)) {
                result.add(airport)
                break
            }
            val pinyin = airport.pinyin
            if (pinyin != null && pinyin.contains(keyLowerCase)) {
                result.add(airport)
                break
            }
        }

        return result
    }


    /**
     * 查找三字码或者四字码的第一条, nullable = false
     */
    @JvmStatic
    fun findFirstByCode(keyword: String, allAirports: List<BaseAirport?>?): MutableList<BaseAirport> {
        val result = mutableListOf<BaseAirport>()

        if (allAirports.isNullOrEmpty()) {
            return result
        }

        val keyLowercase = keyword.lowercase(Locale.getDefault())
        for (airport in allAirports) {
            if (airport == null) {
                continue
            }
            var isMatch = false
            // The keyword length chooses the field: 3 compares against the IATA code, 4 against
            // the ICAO code such as "ZBAA", and any other length matches nothing and returns an
            // empty list.
            when (keyLowercase.length) {
                3 -> {
                    val iata = airport.iata
                    if (iata != null && iata.equals(keyLowercase, ignoreCase = true)) {
                        isMatch = true
                    }
                }
                4 -> {
                    val icao = airport.icao
                    if (icao != null && icao.equals(keyLowercase, ignoreCase = true)) {
                        isMatch = true
                    }
                }
            }
            if (isMatch) {
                result.add(airport)
                break
            }
        }

        return result
    }


    /**
     * 查找机场名称的第一条, nullable = false
     */
    fun findFirstByAirportName(keyword: String, allAirports: List<BaseAirport?>?): MutableList<BaseAirport> {
        // Unlike its neighbours it has no @JvmStatic, so Java reaches it through
        // AirportHelper.INSTANCE.
        if (allAirports.isNullOrEmpty()) {
            return mutableListOf()
        }

        val result = mutableListOf<BaseAirport>()
        for (airport in allAirports) {
            if (airport == null) {
                continue
            }
            val airportName = airport.airport_name
            // Matching needs the whole name to be equal, ignoring case, unlike the substring test
            // in searchAirdromes.
            if (airportName != null && airportName.equals(keyword, ignoreCase = true)) {
                result.add(airport)
                break
            }
        }
        return result
    }

    @JvmStatic
    fun saveFollowAirports(followAirports: List<String>) {
        // Replaces the whole stored follow list that getFollowAirports reads back.
        val json = GsonUtils.toJson(followAirports)
        ConfigStore.updateAppValue("key_follow_airport", json)
    }

    /**
     * 保存历史选择记录
     */
    @JvmStatic
    fun saveSelectedHistory(msg: ModelAirdrome) {
        var saveList: MutableList<ModelAirdrome>? = mutableListOf<ModelAirdrome>()

        val json = ConfigStore.getAppValue("key_selected_airdrome_history_record", "") as String

        val oldList = GsonUtils.fromJson<List<ModelAirdrome>>(json, object : TypeToken<List<ModelAirdrome>>() {}.type)

        if (oldList != null) {
            saveList!!.addAll(oldList)
        }
        // 移除重复的元素
        if (saveList!!.size != 0) {
            for (model in saveList) {
                if (model.baseAirport == null || msg.baseAirport == null) {
                    continue
                }
                // An entry that has a baseAirport but a null iata makes the !! throw here.
                val iata = model.baseAirport?.iata!!.lowercase(Locale.getDefault())
                val iataMsg = msg.baseAirport?.iata!!.lowercase(Locale.getDefault())

                if (iata == iataMsg) {
                    // Leaving the loop right after the removal avoids continuing to iterate over a
                    // list that has just been changed.
                    saveList.remove(model)
                    break
                }
            }
            saveList.add(0, msg)
            // The list is capped at five entries, so a full history of five plus a new code keeps
            // the newest five and drops the oldest.
            if (saveList.size > 5) {
                saveList = saveList.subList(0, 5)
            }
        } else {
            // With no earlier history, msg is stored on its own.
            saveList = mutableListOf()
            saveList.add(msg)
        }

        val saveJson = GsonUtils.toJson(saveList)
        ConfigStore.updateAppValue("key_selected_airdrome_history_record", saveJson)
    }

    private object AirdromeWeightComparator : Comparator<ModelAirdrome> {

        override fun compare(msg1: ModelAirdrome, msg2: ModelAirdrome): Int {
            // Subtracting msg1's weight from msg2's sorts in descending order: weights 9 and 6
            // give a negative result, so the 9 comes first.
            val weightSub = msg2.getWeidht() - msg1.getWeidht()
            return weightSub
        }
    }

}
