/*
 * Loads airlines from the local database, groups them into letter-headed sections for an indexed
 * list, and searches those sections by keyword. loadAirlines must run first: it posts the sections
 * to airlines and the header letters to letters, and positionOfLetter and searchAirlines only read
 * the current value of airlines. The query runs in AirlineSource, and the sections are built in
 * the subscriber. Search weights each match and sorts the matches with AirlineWeightComparator.
 */
package com.zenverio.goms.kmg.flight.airlinesearch

import android.annotation.SuppressLint
import android.app.Application
import com.zenverio.android.base.LoadingViewModel
import com.zenverio.android.util.RxUtils
import com.zenverio.goms.appfmk.base.SingleLiveEvent
import com.zenverio.goms.kmg.database.AppDatabase
import com.zenverio.goms.kmg.database.dao.BaseAirlineDao
import com.zenverio.goms.kmg.model.green.BaseAirline
import com.zenverio.goms.kmg.module.flight.ui.adapter.AirlineSection
import com.zenverio.goms.kmg.util.PinYinUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer

/**
 * 航空公司搜索ViewModel
 */
class AirlineListViewModel(application: Application) : LoadingViewModel(application) {

    val airlines = SingleLiveEvent<List<AirlineSection>>() // 航空公司列表
    val letters = SingleLiveEvent<List<String>>() // 航空公司字母列表

    /**
     * 获取字母所在位置
     */
    fun positionOfLetter(firstLetter:String):Int{
        // Returns the index of the first header whose label equals firstLetter ignoring case, or
        // -1 when nothing is loaded or no header matches.
        airlines.value?.let {
            it.forEachIndexed { index, section ->  
                if(section.isHeader && firstLetter.equals(section.label,true)){
                    return index
                }
            }
        }
        return -1
    }

    /**
     * 加载航空公司列表
     */
    @SuppressLint("CheckResult")
    fun loadAirlines(linkedCodes:List<String>?) {
        val db = AppDatabase.getDatabase(getApplication<Application>())
        val airlineDao = db.airlineDao()
        RxUtils.observableIO2Main(Observable.create(AirlineSource(airlineDao)))
            .subscribe(object :Consumer<List<BaseAirline>>{
                override fun accept(dbAirlines: List<BaseAirline>) {
                    val list = ArrayList<AirlineSection>()
                    val letters = ArrayList<String>()
                    // A header is added only when the letter differs from the previous airline's,
                    // so groups are correct only if getLinkedList returns airlines ordered by
                    // pinyin; a letter that reappears later gets a second header.
                    var lastLetter = ""
                    dbAirlines.forEach { airline->
                        val curLetter = PinYinUtil.getAlpha(airline.pinyin)
                        if(!lastLetter.equals(curLetter,true)){
                            lastLetter = curLetter
                            letters.add(lastLetter)
                            list.add(AirlineSection(lastLetter))
                        }
                        // A null linkedCodes marks no airline as selected.
                        airline.isSelected = linkedCodes?.any { it.equals(airline.code, true) } ?: false
                        list.add(AirlineSection(airline))
                    }
                    this@AirlineListViewModel.letters.postValue(letters)
                    airlines.postValue(list)
                }
            })
    }

    /**
     * 查找航空公司
     */
    @SuppressLint("DefaultLocale")
    fun searchAirlines(keyword:String):List<AirlineSection>?{
        val fuzzyKeyword =  keyword.toUpperCase()

        val contentAirlines = ArrayList<AirlineSection>()
        // This is null when nothing is loaded, and the method also returns null when no airline
        // rows exist; headers are dropped so only airlines are searched.
        val sourceAirlines = airlines.value?.filterTo(ArrayList()) { !it.isHeader && it.airline!=null }
        sourceAirlines?.let { _sourceAirlines->

            if(_sourceAirlines.isNotEmpty()){
                // Alphanumeric keywords are checked against code, initials, pinyin and English
                // name in that order, and the first matching field sets the weight: "ca" becomes
                // "CA", and an airline whose code contains CA gets 9 even if its pinyin also
                // matches. An empty keyword fails this pattern, and in the other branch
                // contains("") matches every airline.
                if(Regex("[0-9a-zA-Z]+").matches(fuzzyKeyword)){
                    _sourceAirlines.forEach {
                        val airline = it.airline!!
                        if (airline.code?.contains(fuzzyKeyword)==true) {
                            airline.weight = 9 //2字码
                            contentAirlines.add(it)
                        }else if (airline.letter?.toUpperCase()?.contains(fuzzyKeyword)==true) {
                            airline.weight = 8 // 简称首字母
                            contentAirlines.add(it)
                        }else if (airline.pinyin?.toUpperCase()?.contains(fuzzyKeyword)==true) {
                            airline.weight = 7 // 简称拼音
                            contentAirlines.add(it)
                        }else if (airline.english_name?.toUpperCase()?.contains(fuzzyKeyword)==true){
                            airline.weight = 6  // 英文全称
                            contentAirlines.add(it)
                        }
                    }
                    if(contentAirlines.size>0){
                        contentAirlines.sortWith(AirlineWeightComparator.instance)
                    }
                }else{
                    // These results use the original keyword, keep list order and leave weights as
                    // they were.
                    _sourceAirlines.forEach {
                        // 中文搜索 都是搜 航空公司简称
                        if (it.airline!!.short_name?.contains(keyword)==true) {
                            contentAirlines.add(it)
                        }
                    }
                }
                return contentAirlines
            }

        }
        return null
    }

    private class AirlineSource(private val dao: BaseAirlineDao) : ObservableOnSubscribe<List<BaseAirline>> {

        @Throws(Exception::class)
        override fun subscribe(emitter: ObservableEmitter<List<BaseAirline>>) {
            val airlines = dao.getLinkedList()
            emitter.onNext(airlines)
        }
    }

    /**
     * 航空公司权重排序器（权重从高到低）
     */
    private class AirlineWeightComparator : Comparator<AirlineSection> {
        companion object {
            val instance = AirlineWeightComparator()
        }

        /**
         * Higher weight sorts first: weights 9 and 7 give 7 - 9 = -2, so the airline with weight 9
         * comes ahead.
         */
        override fun compare(a1: AirlineSection, a2: AirlineSection): Int = a2.airline!!.weight - a1.airline!!.weight

    }
}
