/*
 * Shows an airport's detail card. onCreateView binds the BO passed in the arguments under
 * "airport" to the inflated layout. onViewCreated then fills the inbound and outbound speed lines
 * and gives both the same width. onCreateView must run first, since onViewCreated reads the detail
 * it stores. The companion's binding adapter loads an image from a URL and puts it, tinted gray,
 * to the left of a TextView's text.
 */
package com.zenverio.goms.kmg.common.fragment

import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import com.zenverio.android.util.ImageLoader
import com.zenverio.android.util.ThreadUtil
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.FragmentBase
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.databinding.AirportLabelDetailBinding
import com.zenverio.goms.kmg.module.adsb.model.AirportLabelDetailBO

class FragmentAirportLabelDetail : FragmentBase() {

    /**
     * Set in onCreateView from the arguments. It stays null when there are none, and the speed
     * lines then format a null value.
     */
    var detail: AirportLabelDetailBO? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<AirportLabelDetailBinding>(
            inflater,
            R.layout.layout_map_airport_msg,
            container,
            false
        )
        // When arguments are present they must hold an "airport" entry; if it is missing, the
        // non-null cast throws.
        arguments?.run {
            detail = getSerializable("airport") as AirportLabelDetailBO
            binding.setLabelDetail(detail)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val speed_in =
            String.format(resources.getString(R.string.map_airport_speed_in), detail?.speed_in)
        requireView().findViewById<TextView>(ViewIds.tvSpeedIn).text = speed_in
        val speed_out =
            String.format(resources.getString(R.string.map_airport_speed_out), detail?.speed_out)
        requireView().findViewById<TextView>(ViewIds.tvSspeedOut).text = speed_out
        var paintWidth = requireView().findViewById<TextView>(ViewIds.tvSpeedIn).paint.measureText(
            requireView().findViewById<TextView>(ViewIds.tvSpeedIn).text.toString()
        )
        var paintWidth2 = requireView().findViewById<TextView>(ViewIds.tvSspeedOut).paint.measureText(
            requireView().findViewById<TextView>(ViewIds.tvSspeedOut).text.toString()
        )
        // Both speed lines get the larger measured text width, rounded to the nearest pixel by
        // adding 0.5 before truncating. For example, widths 120.6 and 98.2 give 121 for both, so
        // the two lines line up.
        if (paintWidth > paintWidth2) {
            requireView().findViewById<TextView>(ViewIds.tvSspeedOut).layoutParams.width =
                (paintWidth + 0.5f).toInt()
        } else {
            requireView().findViewById<TextView>(ViewIds.tvSspeedOut).layoutParams.width =
                (paintWidth2 + 0.5f).toInt()
        }
        requireView().findViewById<TextView>(ViewIds.tvSpeedIn).layoutParams.width =
            requireView().findViewById<TextView>(ViewIds.tvSspeedOut).layoutParams.width
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {

        @BindingAdapter("setImageUrl")
        @JvmStatic
        fun setImageUrl(textView: TextView, url: String) {
            // A null bitmap or a failed load leaves the TextView unchanged.
            ImageLoader.create(textView.context).loadBitmap(url, object : ImageLoader.LoadCallback {
                override fun onSuccess(bitmap: Bitmap?) {
                    if (bitmap != null) {
                        val drawable = BitmapDrawable(textView.context.resources, bitmap)
                        println("drawable,w:" + drawable.minimumWidth + ",h:{" + drawable.minimumHeight+", main:"+ThreadUtil.isMainThread()+"}")
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set to its minimum size here; without them it would have zero size.
                        drawable.setBounds(
                            0,
                            0,
                            drawable.minimumWidth,
                            drawable.minimumHeight
                        )

                        // SRC_IN recolors every non-transparent pixel to the gray while keeping
                        // the image's alpha, so only its shape shows.
                        drawable.setColorFilter(
                            ContextCompat.getColor(
                                textView.context,
                                R.color.gray_a8a8a8
                            ),
                            PorterDuff.Mode.SRC_IN
                        )
                        textView.setCompoundDrawables(drawable,null, null,null)
                    }
                }

                override fun onFailure() {

                }
            })
        }
    }

}
