/*
 * Models a named hotspot conflict area on the map, with a warning level that picks its display
 * color. Call initModel once after construction: it copies the shape's coordinates into positions,
 * then drops shape and label. warningLevel starts null; reset sets it to -1, setNoWarningStatus to
 * 0, and levels 1 and 2 mark conflicts.
 */
package com.zenverio.goms.kmg.module.adsb.model

import com.amap.api.maps.model.LatLng
import com.zenverio.android.base.BaseApplication
import com.zenverio.goms.acdm.R

data class HotspotConflictModel(val name: String?,
                                private var shape: ShapeModel?,
                                private var label: LabelModel?) {


    var warningLevel: Int? = null

    //地图坐标列表
    var positions: List<LatLng>? = null

    //文字所在位置
    var labelPosition: LatLng? = null

    /**
     * take positions from the shape, then drop shape and label
     */
    fun initModel() {

        // A second call finds shape already null and clears positions.
        this.positions = shape?.latLngList
        shape = null
        label = null

    }


    /**
     * update model
     */
    fun needUpdate(model: HotspotConflictModel): Boolean {
        // True only when the levels differ and this level is set. For example, this null and the
        // other 2 gives false.
        return model.warningLevel != warningLevel && this.warningLevel != null
    }


    /**
     * 是否为预警状态
     */
    fun isWarning(): Boolean {
        // True for any set level except 0, including -1 after reset.
        return warningLevel != null && !(warningLevel == null || warningLevel == NO_WARNING)
    }

    /**
     * 是否未被初始化
     */
    fun noInitWarningValue(): Boolean {

        // True for null or -1.
        return warningLevel==null || (warningLevel!=null && warningLevel == NO_DATA)

    }


    fun reset(){
        warningLevel = NO_DATA
    }


    fun setNoWarningStatus(){
        warningLevel = NO_WARNING
    }



    fun equal(model: HotspotConflictModel): Boolean {

        // Two models with null names never match.
        return model.name == this.name && name!=null
    }


    /**
     * get status color
     */
    val statusColor : Int get(){

        // Null and -1 both fall through to gray.
        val color = when(warningLevel){

            NO_WARNING->{
                R.color.green_40bf6a
            }
            LEVEL_1 ->{
                R.color.flight_status_yellow
            }
            LEVEL_2->{
                R.color.red_e3475a
            }
            else ->{
                R.color.gray_a4a9b1
            }
        }
        return BaseApplication.getContext().resources.getColor(color)

    }

    companion object{

        private const val NO_DATA = -1

        private const val NO_WARNING = 0

        //conflict level 1->2
        private const val LEVEL_1 = 1

        private const val LEVEL_2 = 2


    }


}
