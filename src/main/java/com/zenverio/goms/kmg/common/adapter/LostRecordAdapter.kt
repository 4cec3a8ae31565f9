/*
 * Shows a lost-and-found report's audio clips as rows whose play bar widens with clip length, and
 * plays them through one shared AudioPlayer. Each model's isPlaying flag is the shared state. A
 * click clears the flag on rows with other urls, marks this row and refreshes every row, and the
 * player's finish callback clears the flag again. In deletable mode a local original file is
 * played before the url. Otherwise getAudioFile looks the clip up in the database by url on the io
 * thread and picks a path on the main thread. Deleting removes the row and posts an event telling
 * whether the list is now empty.
 */
package com.zenverio.goms.kmg.common.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.android.audio.AudioPlayer
import com.zenverio.android.base.BaseApplication
import com.zenverio.android.util.DisplayUtils
import com.zenverio.android.util.ImageLoader
import com.zenverio.goms.acdm.R
import com.zenverio.goms.util.Logger
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.database.AppDatabase
import com.zenverio.goms.kmg.model.event.LostReportEvent
import com.zenverio.goms.kmg.model.json.AudioUploadModel
import com.zenverio.goms.kmg.module.lost.LostMediaManager
import de.greenrobot.event.EventBus
import com.drakeet.multitype.ItemViewBinder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * 失物招领录音adapter
 */
class LostRecordAdapter : ItemViewBinder<AudioUploadModel, LostRecordAdapter.LostRecordViewHolder> {

    private val deletable: Boolean
    private val context: Context
    private val screenWidth: Int
    private val playMaxWidth: Int//播放条最大宽度
    private val minWidth: Int//播放条最小
    private val player: AudioPlayer
    /**
     * Spreads playMaxWidth over this many seconds of clip length.
     */
    private val secondsPerUnit = 60

    /**
     * Widths are fixed here from the screen width; for example, a 1080 px screen gives
     * playMaxWidth 702 and minWidth 108.
     */
    constructor(mContext: Context, canDelete: Boolean, mPlayer: AudioPlayer) {
        deletable = canDelete
        this.context = mContext
        screenWidth = DisplayUtils.getScreenWidth(mContext)
        playMaxWidth = (screenWidth * 0.65).toInt()
        minWidth = (screenWidth * 0.1).toInt()
        this.player = mPlayer
    }

    override fun onBindViewHolder(holder: LostRecordViewHolder, item: AudioUploadModel) {
        // The integer division runs first: with playMaxWidth 702, 702 / 60 = 11, so a 10 s clip
        // gets 108 + 110 = 218 px. Nothing caps the width above 60 s, and time must be non-null or
        // this throws.
        val itemWidth =
            (minWidth + playMaxWidth / secondsPerUnit * (item.time!!)).toInt()
        (holder.itemView.findViewById<FrameLayout>(ViewIds.flLostRecordPlay)).apply {
            // The play bar's parent must be a RelativeLayout for this cast to hold.
            val params = layoutParams as RelativeLayout.LayoutParams
            params.width = itemWidth
        }
        // The icon is taken from the flag on every bind, because each click refreshes every row.
        if (item.isPlaying) {
            ImageLoader.create(context)
                .load(R.drawable.ic_lost_playing_voice, holder.itemView.findViewById(ViewIds.ivLostRecordPlay))
        } else {
            (holder.itemView.findViewById<ImageView>(ViewIds.ivLostRecordPlay)).apply {
                setImageDrawable(this@LostRecordAdapter.context.resources.getDrawable(R.drawable.ic_lost_play_voice))
            }
        }
        (holder.itemView.findViewById<FrameLayout>(ViewIds.flLostRecordPlay)).setOnClickListener {
            // A second click on a playing row pauses it and clears only its own flag.
            if ((item.isPlaying)) {
                player.pause2()
                holder.itemView.findViewById<ImageView>(ViewIds.ivLostRecordPlay).apply {
                    setImageDrawable(this@LostRecordAdapter.context.resources.getDrawable(R.drawable.ic_lost_play_voice))
                }
                item.isPlaying = false
                adapter.notifyDataSetChanged()
            } else {
                // Rows are matched by url, so another row with the same url keeps its flag and the
                // player is not paused for it.
                adapter.items.forEach {
                    val allItem = it as AudioUploadModel
                    if (allItem.url != item.url) {
                        if (allItem.isPlaying) {
                            allItem.isPlaying = false
                            player.pause2()
                        }
                    }
                }
                ImageLoader.create(context).load(
                    R.drawable.ic_lost_playing_voice,
                    holder.itemView.findViewById(ViewIds.ivLostRecordPlay)
                )
                item.isPlaying = true
                // The list is refreshed before playback starts, so every icon already matches the
                // flags.
                adapter.notifyDataSetChanged()
                if (deletable) {
                    // A clip recorded on this device is played from its original file when that
                    // file still exists.
                    if (!item.audioOriginalPath.isNullOrEmpty() && File(item.audioOriginalPath!!).exists()) {
                        playUrl(
                            item.audioOriginalPath!!,
                            item,
                            holder
                        )
                    } else {
                        // If there is neither a file nor a url, nothing plays even though the row
                        // is now marked as playing.
                        if (item.url.isNotEmpty()) {
                            playUrl(
                                item.url,
                                item,
                                holder
                            )
                        }
                    }
                } else {
                    // Without delete rights the local path comes from the database rather than
                    // from the item itself.
                    getAudioFile(item, holder)
                }
            }
        }
        // The length is shown as the raw time value followed by a double-prime mark.
        val durationContent = "${item.time}″"
        (holder.itemView.findViewById<TextView>(ViewIds.tvLostRecordTime)).run {
            text = durationContent
        }
        (holder.itemView.findViewById<ImageView>(ViewIds.ivLostRecordDelete)).run {
            visibility = if (deletable) View.VISIBLE else View.GONE
            if (deletable) {
                (holder.itemView.findViewById<ImageView>(ViewIds.ivLostRecordDelete)).setOnClickListener {
                    // The item is removed by equality, the rows are refreshed, and the event says
                    // whether the list is empty after the removal.
                    if (adapter.items.isNotEmpty()) {
                        (adapter.items as ArrayList<Any>).remove(item)
                        adapter.notifyDataSetChanged()
                        EventBus.getDefault()
                            .post(LostReportEvent.LostRecordClearEvent(adapter.items.isEmpty()))
                        LostMediaManager.cleanAudio(item)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LostRecordViewHolder {
        val view = inflater.inflate(R.layout.item_lost_records_list, parent, false)
        return LostRecordViewHolder(view)
    }

    class LostRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The lookup falls back to the item itself when no stored record exists. The query runs on the
     * io thread and playback on the main thread, and errors are only printed.
     */
    @SuppressLint("CheckResult")
    private fun getAudioFile(item: AudioUploadModel, holder: LostRecordViewHolder) {
        Observable.just(item)
            .map {
                AppDatabase.getOrCreate(BaseApplication.getContext())
                    .audioUploadDao().findByUrl(item.url) ?: it
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.audioOriginalPath != null && File(it.audioOriginalPath!!).exists())
                    playUrl(
                        it.audioOriginalPath!!,
                        item,
                        holder
                    )
                else {
                    // When no stored file exists, the item's audio is discarded before falling
                    // back to the url.
                    LostMediaManager.discardAudio(item)
                    if (item.url.isNotEmpty())
                        playUrl(item.url, item, holder)
                }
            }, { it.printStackTrace() })
    }

    /**
     * The finish callback pauses the player, resets the icon held by the captured holder, clears
     * the flag and refreshes every row.
     */
    private fun playUrl(url: String, item: AudioUploadModel, holder: LostRecordViewHolder) {
        Logger.logInfo("LostRecord","play url--"+url)
        player.play(url, object : AudioPlayer.OnFinishListener {
            override fun onFinish() {
                player.pause2()
                (holder.itemView.findViewById<ImageView>(ViewIds.ivLostRecordPlay) as ImageView).apply {
                    setImageDrawable(this@LostRecordAdapter.context.resources.getDrawable(R.drawable.ic_lost_play_voice))
                }
                item.isPlaying = false
                adapter.notifyDataSetChanged()
            }
        })
    }
}
