/*
 * Posts app notifications on one of three channels, each with its own sound. Construction builds
 * the channel list from the companion ids, string resources and raw sound URIs, and registers the
 * channels on Android O and later. On older versions the chosen sound is set on each notification
 * instead. showNotification resolves a channel by id, builds standard text plus a custom
 * RemoteViews layout, attaches a click target and posts the notification under a random id.
 */
package com.zenverio.goms.util

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.zenverio.android.util.SystemServiceUtils
import com.zenverio.goms.framework.R
import java.util.Random

/**
 * Helper class for showing notifications.
 * <p>
 * This class makes heavy use of the [NotificationCompat.Builder] builder class.
 */

class NotificationHelper(private val context: Context) {

    /**
     * Built once in init and read by findChannel and createChannels. The order is acdm, vip, task,
     * and the fallback in findChannel relies on task being last.
     */
    private var channels: List<PushChannel>

    /**
     * These ids are read when the channel list is built. If one is changed afterward, an existing
     * helper still holds the old id, so a lookup by the new value falls back to the task channel.
     */
    companion object {
        @JvmField
        var acdmChannelId = "zenverio_acdm_notification"
        @JvmField
        var vipChannelId = "zenverio_vip_notification"
        @JvmField
        var taskChannelId = "zenverio_task_notification"
    }

    init {
        val applicationId = context.packageName
        val rName = "android.resource://$applicationId/"
        val acdm = Uri.parse(rName + R.raw.notification_sound)
        val vip = Uri.parse(rName + R.raw.vip_sound)
        val task = Uri.parse(rName + R.raw.task_sound)

        channels = listOf(
            PushChannel(acdmChannelId, context.getString(R.string.fmk_notification), acdm),
            PushChannel(vipChannelId, context.getString(R.string.fmk_vip_flight), vip),
            PushChannel(taskChannelId, context.getString(R.string.fmk_task), task)
        )

        // channels must already be assigned here because createChannels iterates it. Notification
        // channels exist only on API 26 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannels()
        }
    }

    data class PushChannel(
        val id: String,
        val name: String,
        val soundUri: Uri
    )

    private fun findChannel(channelId: String): PushChannel {
        /**
         * Matching ignores case. An unknown id such as "other" returns the last entry, the task
         * channel, instead of failing.
         */
        return channels.firstOrNull { it.id.equals(channelId, true) } ?: channels.last()
    }


    @TargetApi(26)
    private fun createChannels() {
        val notificationManager = SystemServiceUtils.getService(context, Context.NOTIFICATION_SERVICE) as NotificationManager

        channels.forEach { pushChannel ->
            val channel = NotificationChannel(
                pushChannel.id,
                pushChannel.name,
                NotificationManager.IMPORTANCE_DEFAULT
            )

            channel.setShowBadge(true)
            channel.enableVibration(true)
            // The system fixes a channel's sound when the channel is first created, so a different
            // URI set later does not change an existing channel.
            channel.setSound(pushChannel.soundUri, null)
            notificationManager.createNotificationChannel(channel)
        }
    }

    @JvmOverloads
    fun showNotification(
        title: String,
        content: String,
        pendingIntentBuilder: TaskStackBuilder?,
        intent: Intent?,
        channelId: String = acdmChannelId
    ) {
        val pushChannel = findChannel(channelId)
        val notificationBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(context, pushChannel.id) // 获取一个Notification构造器
        } else {
            // Before O there are no channels, so the channel's sound is set on the builder
            // instead.
            NotificationCompat.Builder(context).apply {
                setSound(pushChannel.soundUri)
            }
        }
        notificationBuilder.setContentTitle(title) // 设置消息标题
        notificationBuilder.setContentText(content)
        notificationBuilder.setSmallIcon(R.mipmap.ic_notification)
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX)
        val largeIcon: Bitmap = ActivityUtils.getAppIcon(context)
        notificationBuilder.setLargeIcon(largeIcon)
        notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(content))

        //创建通知栏自定义内容
        val contentView = RemoteViews(context.packageName, R.layout.notification_custom_view)
        contentView.setTextViewText(R.id.notification_title, title)
        contentView.setTextViewText(R.id.notification_content, content)
        contentView.setTextViewText(R.id.notification_time, DateUtil.formatTime("HH:mm", System.currentTimeMillis()))
        contentView.setImageViewBitmap(R.id.notification_icon, largeIcon)
        notificationBuilder.setCustomContentView(contentView)
        // The same random value serves as both the PendingIntent request code and the notification
        // id, so successive notifications usually get distinct ids and do not replace one another.
        val requestCode = Random().nextInt()
        // FLAG_IMMUTABLE is added from Android S onward, where a PendingIntent must declare its
        // mutability.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        // A task stack takes precedence over a single intent. When both are null, no click target
        // is set.
        if (pendingIntentBuilder != null) {
            notificationBuilder.setContentIntent(pendingIntentBuilder.getPendingIntent(requestCode, flags))
        } else if (intent != null) {
            val pendingIntent = PendingIntent.getActivity(context, requestCode, intent, flags)
            notificationBuilder.setContentIntent(pendingIntent) // 指定点击跳转
        }
        notificationBuilder.setAutoCancel(true) // 设置点击后取消notification
        val notification = notificationBuilder.build()

        val notificationManager = context
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(requestCode, notification)
    }
}
