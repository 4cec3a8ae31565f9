/*
 * Shows a group chat as a two-layout list: messages whose uid equals the session user's uid use
 * the right-hand layout, and all others use the left. Each insert through addData rebuilds the
 * shared timeLabelList, and both providers read it to decide which rows show a time header. Voice
 * messages (type 11) keep their playing flag and running AnimationDrawable on the ModelMsg itself.
 * A click on a voice row stops every other playing voice row, then starts or stops the clicked one
 * and reports to the VoicePlayListener passed to the constructor.
 */
package com.zenverio.goms.kmg.common.adapter

import android.app.Activity
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenverio.goms.acdm.R
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.util.DateUtil
import com.zenverio.goms.util.ImageUtil
import com.zenverio.goms.util.ViewHelper
import com.zenverio.goms.kmg.activity.ActivityTaskDetail
import com.zenverio.goms.kmg.activity.ImageBrowseActivity
import com.zenverio.goms.kmg.database.dao.GroupMsgDao
import com.zenverio.goms.kmg.databinding.MessageItemBinding
import com.zenverio.goms.kmg.databinding.MsgItemBinding
import com.zenverio.goms.kmg.model.json.ImageBrowseModel
import com.zenverio.goms.kmg.model.json.ModelMsg
import com.zenverio.goms.kmg.util.FlightDisplayUtils

class AdapterFlightGroupNew(private val mVoiceListener: VoicePlayListener) : BaseProviderMultiAdapter<ModelMsg>() {

    /**
     * The labels are recomputed over the whole list rather than only the new items, because an
     * insert at an arbitrary position can change which earlier label each later message is
     * compared against.
     */
    override fun addData(position: Int, newData: Collection<ModelMsg>) {
        super.addData(position, newData)
        timeLabelList.clear()
        val list = data
        for (msg in list) {
            addTimeLabelIfNeeded(msg)
        }
    }

    /**
     * Appending behaves the same as the positional insert: clear, then walk every message in list
     * order so the time gaps are measured in display order.
     */
    override fun addData(newData: Collection<ModelMsg>) {
        super.addData(newData)
        timeLabelList.clear()
        val list = data
        for (msg in list) {
            addTimeLabelIfNeeded(msg)
        }
    }

    /**
     * playVoice receives the clip URL and the row's adapter position; onStop is called once for
     * each voice row that is stopped and still holds an animation.
     */
    interface VoicePlayListener {
        fun playVoice(url: String, position: Int)
        fun onStop()
    }

    /**
     * The providers' itemViewType values 17 and 18 must match the numbers returned by getItemType.
     */
    init {
        addItemProvider(LeftChatProvider())
        addItemProvider(RightChatProvider())
    }

    // Messages sent by the current user use the right-hand layout
    override fun getItemType(data: List<ModelMsg>, position: Int): Int {
        return if (SessionManager.getUid() == data[position].uid) {
            18
        } else {
            17
        }

    }

    /**
     * Received-message row; it handles msg_type 1 to 11, and any other type leaves only the
     * header, avatar, name and department visible.
     */
    inner class LeftChatProvider : BaseItemProvider<ModelMsg>() {
        private var binding : MessageItemBinding? = null
        override val itemViewType: Int
            get() = 17

        override val layoutId: Int
            get() = R.layout.item_chart_left
        override fun convert(helper: BaseViewHolder, item: ModelMsg) {
            // The provider keeps a single binding field that is overwritten on every convert, so
            // it is only valid inside the current call.
            binding = DataBindingUtil.bind<MessageItemBinding>(helper.itemView)
            binding!!.setMessage(item)
            // A header appears only when this message's exact msg_time is in timeLabelList, so
            // every message with a labelled timestamp gets one, including duplicates of that time.
            if (timeLabelList.contains(item.msg_time)) {
                binding!!.senderText2.visibility = View.VISIBLE
                binding!!.senderText2.text = DateUtil.formatRelativeTime(context, item.msg_time * 1000)
            } else {
                binding!!.senderText2.visibility = View.GONE
            }
            binding!!.senderText.text = FlightDisplayUtils.nullToEmpty(item.user_truename)
            binding!!.countText.text = FlightDisplayUtils.nullToEmpty(item.user_department_cn)
            ImageUtil.loadLocalImage(context, binding!!.avatarImage, item.user_avatar)
            // All optional parts are hidden first because rows are recycled; each branch below
            // re-shows only what its type needs.
            binding!!.contentText.visibility = View.GONE
            binding!!.roundAvatarImage.visibility = View.GONE
            binding!!.timeLayout.visibility = View.GONE
            binding!!.bubbleLayout.visibility = View.GONE
            binding!!.dateText.visibility = View.GONE
            when {
                item.msg_type == 1 -> {
                    binding!!.contentText.visibility = View.VISIBLE
                    binding!!.contentText.text = item.msg_content
                }
                // The thumbnail is preferred; if both image strings are empty, the view is made
                // visible but nothing is loaded into it.
                item.msg_type == 2 -> {
                    binding!!.roundAvatarImage.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(item.msg_image_thumb)) {
                        ImageUtil.loadCroppedImage(context, binding!!.roundAvatarImage, item.msg_image_thumb)
                    } else if (!TextUtils.isEmpty(item.msg_image)) {
                        ImageUtil.loadCroppedImage(context, binding!!.roundAvatarImage, item.msg_image)
                    }
                    binding!!.roundAvatarImage.setOnClickListener(createImageClickListener(binding!!.roundAvatarImage, item, context))
                }
                item.msg_type == 3 -> {
                    binding!!.bubbleLayout.visibility = View.VISIBLE
                    binding!!.dateText.visibility = View.VISIBLE
                    val text = context.getString(R.string.send_envent)
                    applyEventText(binding!!.dateText, text, context.resources.getColor(R.color.bg_fe7373))
                    binding!!.titleText.text = item.msg_content
                    setTaskDetailClick(binding!!.titleText, item, context)
                }
                // Types 4 to 9 share one shape: the content text and a coloured tag through
                // fillBindingContent with the launcher icon as avatar, differing only in the tag
                // string and colour.
                item.msg_type == 4 -> {
                    fillBindingContent(binding, item)
                    applyEventText(binding!!.dateText, context.getString(R.string.flight_place_change), context.resources.getColor(R.color.bg_57b6ed))
                }
                item.msg_type == 5 -> {
                    fillBindingContent(binding, item)
                    applyEventText(binding!!.dateText, context.getString(R.string.aoc_2), context.resources.getColor(R.color.bg_fe7373))
                }
                item.msg_type == 6 -> {
                    fillBindingContent(binding, item)
                    applyEventText(binding!!.dateText, context.getString(R.string.setting_gate_notice), context.resources.getColor(R.color.bg_57b6ed))
                }
                item.msg_type == 7 -> {
                    fillBindingContent(binding, item)
                    applyEventText(binding!!.dateText, context.getString(R.string.airplane_change), context.resources.getColor(R.color.bg_57b6ed))
                }
                item.msg_type == 8 -> {
                    fillBindingContent(binding, item)
                    applyEventText(binding!!.dateText, context.getString(R.string.setting_protect_process_notice), context.resources.getColor(R.color.bg_57b6ed))
                }
                item.msg_type == 9 -> {
                    fillBindingContent(binding, item)
                    applyEventText(binding!!.dateText, context.getString(R.string.setting_flight_status), context.resources.getColor(R.color.bg_57b6ed))
                }
                // Type 10 shows plain text like type 1 but replaces the sender's avatar with the
                // launcher icon.
                item.msg_type == 10 -> {
                    binding!!.contentText.visibility = View.VISIBLE
                    binding!!.contentText.text = item.msg_content
                    binding!!.avatarImage.setImageResource(R.mipmap.ic_launcher)
                }
                item.msg_type == 11 -> {
                    binding!!.timeLayout.visibility = View.VISIBLE
                    binding!!.sizeText.text = "${item.timeLength}''"
                    // The unread flag is passed on to bindVoiceClick so it can be hidden at the
                    // moment the clip is first played.
                    binding!!.flagIcon.visibility = if (item.isHaveRead) View.GONE else View.VISIBLE
                    bindVoiceClick(binding!!.timeLayout, binding!!.statusIcon, binding!!.flagIcon, item, helper)
                    // Re-applying the animation state on every bind keeps a recycled row in step
                    // with the message's isVoicePlaying flag.
                    if (item.isVoicePlaying) {
                        setVoiceAnimating(item, binding!!.statusIcon, true)
                    } else {
                        setVoiceAnimating(item, binding!!.statusIcon, false)
                    }
                    // The padding grows with clip length using integer maths: a 12 s clip gives 12
                    // * 300 / 60 = 60 px of right padding.
                    val padding: Int = item.timeLength * pixelsPerSecond / 60
                    binding!!.leftContainer.setPadding(0, 0, padding, 0)
                }
            }
        }

    }

    /**
     * Sent-message row; it handles only types 1, 2, 3 and 11, so other types show just the time
     * header and avatar.
     */
    inner class RightChatProvider : BaseItemProvider<ModelMsg>() {
        private var binding : MsgItemBinding? = null
        override val itemViewType: Int
            get() = 18

        override val layoutId: Int
            get() = R.layout.item_chart_right
        override fun convert(helper: BaseViewHolder, item: ModelMsg) {
            binding = DataBindingUtil.bind<MsgItemBinding>(helper.itemView)
            binding!!.setMsg(item)
            val context = this.context
            binding!!.timeText.visibility = View.VISIBLE

            if (timeLabelList.contains(item.msg_time)) {
                binding!!.timeText.visibility = View.VISIBLE
                binding!!.timeText.text = DateUtil.formatRelativeTime(context, item.msg_time * 1000)
            } else {
                binding!!.timeText.visibility = View.GONE
            }
            ImageUtil.loadLocalImage(context, binding!!.userPhoto, item.user_avatar)
            binding!!.contextText.visibility = View.GONE
            binding!!.contentPhoto.visibility = View.GONE
            binding!!.voiceLayout.visibility = View.GONE
            binding!!.eventText.visibility = View.GONE
            binding!!.taskLayout.visibility = View.GONE
            when (item.msg_type) {
                1 -> {
                    binding!!.contextText.text = item.msg_content
                    binding!!.contextText.visibility = View.VISIBLE
                }
                2 -> {
                    binding!!.contentPhoto.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(item.msg_image_thumb)) {
                        ImageUtil.loadCroppedImage(context, binding!!.contentPhoto, item.msg_image_thumb)
                    } else if (!TextUtils.isEmpty(item.msg_image)) {
                        ImageUtil.loadCroppedImage(context, binding!!.contentPhoto, item.msg_image)
                    }
                    binding!!.contentPhoto.setOnClickListener(createImageClickListener(binding!!.contentPhoto, item, context))
                }
                // Voice handling matches the left row, except that no unread flag is passed and
                // the padding is on the left side.
                11 -> {
                    binding!!.voiceLayout.visibility = View.VISIBLE
                    binding!!.voiceLengthText.text = "${item.timeLength}''"
                    bindVoiceClick(binding!!.voiceLayout, binding!!.voiceIcon, null, item, helper)
                    if (item.isVoicePlaying) {
                        setVoiceAnimating(item, binding!!.voiceIcon, true)
                    } else {
                        setVoiceAnimating(item, binding!!.voiceIcon, false)
                    }
                    val padding = item.timeLength * pixelsPerSecond / 60
                    binding!!.voiceLayout.setPadding(padding, 0, 0, 0)
                }
                // Task message: the tag uses the same string and colour as the left row's type 3,
                // and tapping the content opens the task detail.
                3 -> {
                    binding!!.eventText.visibility = View.VISIBLE
                    binding!!.taskLayout.visibility = View.VISIBLE
                    val text = context.getString(R.string.send_envent)
                    applyEventText(binding!!.eventText, text, context.resources.getColor(R.color.bg_fe7373))
                    binding!!.taskContentText.text = item.msg_content
                    setTaskDetailClick(binding!!.taskContentText, item, context)
                }
            }
        }

    }

    // Stops every other playing voice message, then toggles playback of this one
    private fun bindVoiceClick(view: View, c: View, e: View?, b: ModelMsg, d: BaseViewHolder) {
        // The handler uses the adapter's current data at click time, not the list present when the
        // row was bound.
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The new state is captured before the loop, because the loop also clears the
                // clicked message's flag if it was playing.
                val shouldPlay = !b.isVoicePlaying
                val list = data
                // Every playing type-11 message, including the clicked one, is stopped by frame
                // reset with a null view, since its row may not be on screen.
                for (msg in list) {
                    if (msg.isVoicePlaying && msg.msg_type == 11) {
                        msg.isVoicePlaying = false
                        val animation = msg.animation
                        if (animation != null && animation is AnimationDrawable) {
                            setVoiceAnimating(msg, null, false)
                            mVoiceListener.onStop()
                        }
                    }
                }
                if (shouldPlay) {
                    setVoiceAnimating(b, c, true)
                    // With a null voice_url the animation still starts, but the listener is not
                    // asked to play.
                    if (b.voice_url != null) {
                        mVoiceListener.playVoice(b.voice_url, d.adapterPosition)
                    }
                    // The read state is stored both on the message and through
                    // GroupMsgDao.markAsRead, and the flag view is hidden only on left rows
                    // because right rows pass null.
                    if (!b.isHaveRead) {
                        b.isHaveRead = true
                        GroupMsgDao.markAsRead(b.info_id)
                        e?.visibility = View.GONE
                    }
                }
                // Tapping a playing clip therefore stops it: shouldPlay is false, the loop stopped
                // it, and the flag stays false.
                b.isVoicePlaying = shouldPlay
            }
        })
    }

    /**
     * Three cases: with a view, the view's background is stored on the message and then started or
     * stopped. With a null view, the stored animation is stopped, rewound to frame 0 and released;
     * if nothing is stored, nothing happens.
     */
    private fun setVoiceAnimating(msg: ModelMsg, view: View?, playing: Boolean) {
        if (playing && view != null) {
            msg.animation = view.background as AnimationDrawable
            (msg.animation as AnimationDrawable).start()
        } else if (view != null) {
            msg.animation = view.background as AnimationDrawable
            (msg.animation as AnimationDrawable).stop()
        } else {
            if (msg.animation != null) {
                (msg.animation as AnimationDrawable).stop()
                (msg.animation as AnimationDrawable).selectDrawable(0)
                msg.animation = null
            }
        }
    }

    companion object {
        /**
         * Used both as the voice padding scale and as the gap threshold between time labels.
         */
        private val pixelsPerSecond: Int = 300

        // Message times that get a time label above them
        val timeLabelList = ArrayList<Long>()

        /**
         * Only a MessageItemBinding is filled; any other binding, including null, is left
         * unchanged.
         */
        private fun fillBindingContent(binding: Any?, msg: ModelMsg) {
            when (binding) {
                is MessageItemBinding -> {
                    binding.contentText.visibility = View.VISIBLE
                    binding.contentText.text = msg.msg_content
                    binding.avatarImage.setImageResource(R.mipmap.ic_launcher)
                    binding.dateText.visibility = View.VISIBLE
                }
                else -> {
                }
            }
        }

        /**
         * The click does nothing unless the context is an Activity. The browser is opened for this
         * one message with the full image and thumbnail, index 0 and the tapped view.
         */
        private fun createImageClickListener(view: View?, msg: ModelMsg, context: Context): View.OnClickListener {
            return object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (context is Activity) {
                        val model = ImageBrowseModel(msg.msg_image, msg.msg_image_thumb)
                        (ImageBrowseActivity.Companion as ImageBrowseActivity.Companion).startSingle(context, view!!, model, msg.msg_image, 0)
                    }
                }
            }
        }

        /**
         * A label is added for the first message, and after that only when a message is more than
         * 300 time units later than the last label, not the previous message. For times 1000,
         * 1200, 1400 and 1500, labels go to 1000 and 1400 only, because 1200 - 1000 = 200 and 1500
         * - 1400 = 100.
         */
        private fun addTimeLabelIfNeeded(msg: ModelMsg) {
            if (timeLabelList.size == 0 || msg.msg_time - timeLabelList[timeLabelList.size - 1] > pixelsPerSecond) {
                timeLabelList.add(msg.msg_time)
            }
        }

        /**
         * The detail screen opens only when feedback_data is present, using its from_info_id and
         * the sender's department; otherwise the tap is ignored.
         */
        private fun setTaskDetailClick(view: View, msg: ModelMsg, context: Context) {
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val feedbackData = msg.feedback_data
                    if (feedbackData != null) {
                        context.startActivity(ActivityTaskDetail.getIntent(
                                context, feedbackData.from_info_id, msg.user_department_cn))
                    }
                }
            })
        }

        /**
         * Sets the tag text, then lets ViewHelper apply the colour as a gradient on the view.
         */
        private fun applyEventText(view: TextView, text: String, color: Int) {
            view.text = text
            ViewHelper.setGradientColor(view, color)
        }
    }
}
