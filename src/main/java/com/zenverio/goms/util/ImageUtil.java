/*
 * Static helpers for showing images in ImageViews through ImageLoader, turning picker Intents and
 * content URIs into file paths, and small file tasks such as Base64 encoding, extension checks and
 * PNG saving. Each load method builds a fresh ImageLoader, sets an optional placeholder, error
 * image, cache skipping or size, and then loads. Relative URLs are joined with ApiBaseUrl's base.
 * Path lookup runs through getPathFromIntent, which branches on the document provider's authority
 * and falls back to getGalleryPath. Most of its branches end in getDataColumn, which queries the
 * _data column.
 */
package com.zenverio.goms.util;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.zenverio.android.util.ImageLoader;
import com.zenverio.android.util.ImageLoader.LoadCallback;
import com.zenverio.android.util.LogUtil;
import com.zenverio.goms.res.ResIdsQuad;
import com.zenverio.goms.constant.ApiBaseUrl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
   public ImageUtil() {
   }

   public static void loadImage(Context context, ImageView imageView, String url) {
      ImageLoader.create(context).setErrorResId(ResIdsQuad.resIdSecond).load(url, imageView);
   }

   /**
    * Same as loadImage, but logs the URL first and enables setSkipCache.
    */
   public static void loadImageLogged(Context context, ImageView imageView, String url) {
      Logger.logInfo("图片url-3", url);
      ImageLoader.create(context).setErrorResId(ResIdsQuad.resIdSecond).setSkipCache(true).load(url, imageView);
   }

   public static void loadImageSimple(Context context, ImageView imageView, String url) {
      ImageLoader.create(context).load(url, imageView);
   }

   public static void loadImageWithPlaceholder(Context context, ImageView imageView, String url, int placeholderResId, int errorResId) {
      ImageLoader.create(context).setPlaceholderResId(placeholderResId).setErrorResId(errorResId).load(url, imageView);
   }

   // Short name used by the Kotlin adapters; same as loadImageWithPlaceholder.
   public static void load(Context context, ImageView imageView, String url, int placeholderResId, int errorResId) {
      loadImageWithPlaceholder(context, imageView, url, placeholderResId, errorResId);
   }

   /**
    * No placeholder or error image is set; the caller's callback gets the success or failure.
    */
   public static void loadImageWithListener(Context context, ImageView imageView, String url, LoadCallback loadCallback) {
      Logger.logInfo("图片url-4", url);
      ImageLoader.create(context).loadInto(url, imageView, loadCallback);
   }

   /**
    * Like loadImageLogged, but also sets the first resource id as the placeholder.
    */
   public static void loadImageFallback(Context context, ImageView imageView, String url) {
      Logger.logInfo("image url-8", url);
      ImageLoader.create(context).setPlaceholderResId(ResIdsQuad.resIdFirst).setErrorResId(ResIdsQuad.resIdSecond).setSkipCache(true).load(url, imageView);
   }

   public static void loadCroppedImage(Context context, ImageView imageView, String url) {
      ImageLoader.create(context).setErrorResId(ResIdsQuad.resIdSecond).setSkipCache(true).load(url, imageView);
   }

   /**
    * A relative path such as "img/a.png" is first prefixed with the base URL by resolveImageUrl;
    * one resource serves as both placeholder and error image.
    */
   public static void loadLocalImage(Context context, ImageView imageView, String url) {
      url = resolveImageUrl(url);
      ImageLoader.create(context).setPlaceholderResId(ResIdsQuad.resIdFourth).setErrorResId(ResIdsQuad.resIdFourth).load(url, imageView);
   }

   /**
    * The suffix is appended to the base URL as is, with no separator added and no check for an
    * already absolute URL.
    */
   public static void loadImageWithPrefix(Context context, ImageView imageView, String urlSuffix) {
      ImageLoader.create(context).load(ApiBaseUrl.getBaseUrl() + urlSuffix, imageView);
   }

   public static void loadTintedImage(Context context, final ImageView imageView, String url, final int color) {
      ImageLoader.create(context).loadInto(url, imageView, new LoadCallback() {
         @Override
         public void onSuccess(Bitmap bitmap) {
            // SRC_IN keeps the image's alpha and replaces its colours with the given colour; on
            // failure nothing is tinted.
            imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
         }

         @Override
         public void onFailure() {
         }
      });
   }

   /**
    * Returns the _data column of the first matching row, or null when the provider gives no cursor
    * or no rows.
    */
   public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
      Cursor cursor = null;
      String column = "_data";
      String[] projection = new String[]{column};
      try {
         cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
         if (cursor != null && cursor.moveToFirst()) {
            // Throws IllegalArgumentException if the result lacks a _data column; the finally
            // block still closes the cursor.
            int column_index = cursor.getColumnIndexOrThrow(column);
            return cursor.getString(column_index);
         }
      } finally {
         if (cursor != null) {
            cursor.close();
         }

      }

      return null;
   }

   /**
    * Returns the text after the last dot: "a.b.mp4" gives "mp4", while "file" and "photo." give
    * null because split drops trailing empty strings and leaves a single part.
    */
   public static String getFileExtension(String path) {
      String[] exts = path.split("\\.");
      return exts != null && exts.length > 1 ? exts[exts.length - 1] : null;
   }

   /**
    * Resolves a file path for the data URI returned in a picker Intent, returning null whenever no
    * branch yields a path.
    */
   @TargetApi(Build.VERSION_CODES.KITKAT)
   public static String getPathFromIntent(Context context, Intent intent) {
      boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
      if (isKitKat) {
         Uri uri = intent.getData();
         // URIs that aren't document URIs are handed to getGalleryPath.
         if (!DocumentsContract.isDocumentUri(context, uri)) {
            return getGalleryPath(context, intent);
         }

         String docId;
         String[] split;
         String type;
         String selection;
         String[] selectionArgs;
         if (isExternalStorageDocument(uri)) {
            docId = DocumentsContract.getDocumentId(uri);
            // A document id like "primary:DCIM/a.jpg" maps to the external storage root plus
            // "/DCIM/a.jpg"; ids for other volumes fall through to the final null.
            split = docId.split(":");
            type = split[0];
            if ("primary".equalsIgnoreCase(type)) {
               return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
         } else if (isDownloadsDocument(uri)) {
            docId = DocumentsContract.getDocumentId(uri);
            try {
               Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId).longValue());
               return getDataColumn(context, contentUri, null, null);
            } catch (NumberFormatException e) {
               return null;
            }
         } else if (isMediaDocument(uri)) {
            docId = DocumentsContract.getDocumentId(uri);
            split = docId.split(":");
            // The prefix before the colon picks the media table: "image:42" queries the external
            // images table for _id 42.
            type = split[0];
            Uri contentUri = null;
            if ("image".equals(type)) {
               contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(type)) {
               contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(type)) {
               contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }

            selection = "_id=?";
            selectionArgs = new String[]{split[1]};
            return getDataColumn(context, contentUri, selection, selectionArgs);
         }
      } else {
         Uri uri = intent.getData();
         // Before KitKat, content URIs from the photos authority return their last path segment
         // and other content URIs their _data column. File URIs return their path, and any other
         // scheme returns null.
         return "content".equalsIgnoreCase(uri.getScheme()) ? (isGooglePhotosUri(uri) ? uri.getLastPathSegment() : getDataColumn(context, uri, null, null)) : ("file".equalsIgnoreCase(uri.getScheme()) ? uri.getPath() : null);
      }

      return null;
   }

   /**
    * Returns the whole file as Base64, or null for an empty path or for any exception, such as a
    * missing file.
    */
   public static String encodeImageToBase64(String path) {
      if (TextUtils.isEmpty(path)) {
         return null;
      } else {
         try {
            File file = new File(path);
            // Logs the size in whole kilobytes, so 2047 bytes logs 1.
            Logger.logInfo("ImageUtil", "图片的大小：" + file.length() / 1024L);
            FileInputStream inputFile = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
            // Flag 0 is Base64.DEFAULT, which wraps the output with line breaks.
            return Base64.encodeToString(buffer, 0);
         } catch (Exception e) {
            e.printStackTrace();
            return null;
         }
      }
   }

   /**
    * Prefixes the base URL unless the value is empty or already contains "http" or
    * "/storage/emulated" anywhere; "img/a.png" becomes base + "img/a.png".
    */
   public static String resolveImageUrl(String url) {
      if (!TextUtils.isEmpty(url) && !url.contains("http") && !url.contains("/storage/emulated")) {
         url = ApiBaseUrl.getBaseUrl() + url;
      }

      return url;
   }

   public static boolean isDownloadsDocument(Uri uri) {
      return "com.android.providers.downloads.documents".equals(uri.getAuthority());
   }

   public static boolean isExternalStorageDocument(Uri uri) {
      return "com.android.externalstorage.documents".equals(uri.getAuthority());
   }

   public static boolean isGooglePhotosUri(Uri uri) {
      return "com.google.android.apps.photos.content".equals(uri.getAuthority());
   }

   public static boolean isMediaDocument(Uri uri) {
      return "com.android.providers.media.documents".equals(uri.getAuthority());
   }

   /**
    * True only for an extension equal to mp4 ignoring case, so "clip.MP4" is true, while null or
    * extensionless paths are false.
    */
   public static boolean isMp4File(String path) {
      if (path == null) {
         return false;
      } else {
         String ext = getFileExtension(path);
         if (ext == null) {
            return false;
         } else {
            return ext.equalsIgnoreCase("mp4");
         }
      }
   }

   /**
    * Fetches the URL at the given size with no target view, through preload.
    */
   public static void loadImageResized(Context context, String urlStr, int width, int height) {
      ImageLoader.create(context).setSize(width, height).preload(urlStr);
   }

   /**
    * Writes the bitmap as PNG to savePath; IOExceptions are printed and swallowed, so callers get
    * no sign of failure.
    */
   public static void saveBitmap(Context context, Bitmap bitmap, String savePath) {
      File filePic = new File(savePath);

      try {
         FileOutputStream fos = new FileOutputStream(filePic);
         boolean isSava = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
         fos.close();
         // The absolute path is logged only when compress reports success; otherwise the raw
         // savePath is logged.
         String absolutePath = isSava ? filePic.getAbsolutePath() : savePath;
         LogUtil.logInfo("ImageUtil", "图片路径：>>>:" + absolutePath);
      } catch (IOException e) {
         e.printStackTrace();
      }

   }

   /**
    * Returns the path UriPathResolver gives for the Intent's data URI, or null when the Intent
    * carries no data.
    */
   public static String getGalleryPath(Context context, Intent data) {
      Uri selectedImage = data.getData();
      String selectedImagePath = null;
      if (selectedImage != null) {
         selectedImagePath = UriPathResolver.resolve(context, selectedImage);
         // Paths beginning with this gallery package prefix are treated as auto-backup entries and
         // yield null.
         if (selectedImagePath.startsWith("com.sec.android.gallery3d")) {
            String msg = "It's auto backup pic path:" + selectedImage.toString();
            return null;
         }
      }

      return selectedImagePath;
   }
}
