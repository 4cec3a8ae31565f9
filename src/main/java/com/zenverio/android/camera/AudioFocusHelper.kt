/*
 * Requests and releases media audio focus through a single shared object. requestFocus picks one
 * of two paths by API level. From Android O on, it builds an AudioFocusRequest for music usage
 * that accepts delayed gain. Below O, it uses the older stream-based call. abandonFocus releases
 * focus by listener on every API level, so callers must pass the same listener instance they gave
 * to requestFocus.
 */
package com.zenverio.android.camera

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

object AudioFocusHelper {
    // The object under the name Java callers use (AudioFocusHelper.instance).
    @JvmField
    val instance: AudioFocusHelper = this
    /**
     * 请求音频焦点
     * @param context 上下文
     * @param listener 焦点变化监听
     */
    fun requestFocus(context: Context, listener: AudioManager.OnAudioFocusChangeListener): Int{
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val attributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            audioManager.requestAudioFocus(
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(attributes)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(listener)
                    .build()
            )
        } else {
            // Before O there is no request object, so the listener, stream type and gain type are
            // passed directly.
            audioManager.requestAudioFocus(
                listener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }
    }

    /**
     * abandonAudioFocus
     */
    fun abandonFocus(context: Context, listener: AudioManager.OnAudioFocusChangeListener) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // This is the listener-based release, so it matches the request by listener identity.
        audioManager.abandonAudioFocus(listener)
    }

}
