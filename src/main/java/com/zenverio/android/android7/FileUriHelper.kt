/*
 * Produces a Uri for a local file that another app can open, and attaches it to an Intent. toUri
 * chooses by SDK level between getProviderUri, which asks FileProvider for a content Uri, and a
 * plain file Uri. setIntentFileData repeats the same SDK check so that it adds grant flags only on
 * the content Uri path.
 */
package com.zenverio.android.android7

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.content.FileProvider

import java.io.File

/**
 * Android 7.0 起不允许以 file:// Uri 向外部应用共享文件，
 * 需改用 FileProvider 生成的 content:// Uri。
 * */
class FileUriHelper {

    companion object {

        fun toUri(context: Context, file: File): Uri {
            var tempUri : Uri
            tempUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                getProviderUri(context, file)
            } else {
                Uri.fromFile(file)
            }
            return tempUri
        }

        // The Uri to hand to other apps: content:// from Android 7.0 on, file:// before.
        @JvmStatic
        fun getUriForFile(context: Context, file: File): Uri = toUri(context, file)

        // 通过 FileProvider 获取文件的 content:// Uri
        fun getProviderUri(context: Context, file: File): Uri {
            // The authority is the package name plus a fixed suffix. FileProvider throws
            // IllegalArgumentException if the file is not under a path configured for that
            // authority.
            return FileProvider.getUriForFile(context, context.packageName + ".android7.fileprovider", file)
        }

        fun setIntentFileData(context: Context, intent: Intent, type: String, file: File,
                              isAbleToWrite: Boolean) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(toUri(context, file), type)
                // The receiver cannot read a content Uri without this grant. Write access is
                // granted only when the caller asks for it.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                if (isAbleToWrite) {
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                }
            } else {
                intent.setDataAndType(Uri.fromFile(file), type)
            }
        }

    }

}
