/*
 * Takes a photo or video for a process node, optionally watermarks it, and uploads it against that
 * node. mTakePhotoListener or the camera button built by popup records the chosen node in
 * mItemOfTakePhoto and launches RecordActivity. onActivityResult reads the returned file path and
 * creates the capture listener on first use. When AirdromeFlags.isKmgOnly() is true, the file goes
 * through addWatermark first, and the finished file reaches the listener from the Rx consumer. The
 * listener uploads the file through ProcessNodeHelper and then refreshes the node's row in
 * mAdapter.
 */
package com.zenverio.goms.kmg.activity

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import com.zenverio.android.camera.CacheDirs
import com.zenverio.android.camera.RecordActivity
import com.zenverio.android.media.watermark.core.VideoWatermarkInit
import com.zenverio.android.media.watermark.filter.layer.WatermarkLayer
import com.zenverio.android.util.media.AudioDurationUtil
import com.zenverio.android.util.media.WatermarkUtil
import com.zenverio.android.media.watermark.video.VideoWatermarkProcessor
import com.zenverio.android.util.IoUtils
import com.zenverio.android.util.RxUtils
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.ActivityBase
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.util.DateUtil
import com.zenverio.goms.util.ImageUtil
import com.zenverio.goms.util.entryForResult
import com.zenverio.goms.kmg.common.adapter.ProcessNodeAdapter
import com.zenverio.goms.kmg.model.json.NodeImageItemModel
import com.zenverio.goms.kmg.model.json.ProcessNodeModel
import com.zenverio.goms.kmg.util.AirdromeFlags
import com.zenverio.goms.kmg.util.CameraHelper
import com.zenverio.goms.kmg.util.ProcessNodeHelper
import com.zenverio.goms.kmg.dialog.AnchoredPopup
import com.drakeet.multitype.MultiTypeAdapter
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import java.io.File
import java.io.IOException
import kotlin.random.Random

open class ProcessBaseActivity : ActivityBase() {

    /**
     * The upload callback refreshes a row through this field, so a subclass must assign it before
     * any upload finishes. Reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: MultiTypeAdapter
    /**
     * onActivityResult handles only results that carry this request code. The edit screen's
     * request code 100 is not handled here.
     */
    private val REQ_CAMERA = 119
    private var mCameraImageName: String = ""

    /**
     * Stays null until the first camera result arrives, when onActivityResult creates it through
     * initCaptureResultListener.
     */
    private var mCaptureResultListener: CameraHelper.PhotoCallback? = null
    /**
     * Shared by the watermark text and the upload callback, so it must still refer to the tapped
     * node when the asynchronous work finishes.
     */
    private var mItemOfTakePhoto: ProcessNodeModel? = null

    val mTakePhotoListener = object : ProcessNodeAdapter.NodeAddListener {
        override fun onAddNodeRequested(itemModel: ProcessNodeModel) {
            mItemOfTakePhoto = itemModel
            // Builds a name from the current millisecond time and a random number from 0 to 99.
            // For example, time 1234 and random 7 give "1234_7.jpg".
            mCameraImageName = System.currentTimeMillis().toString() + "_" + Random.nextInt(100) + ".jpg"
            entryForResult(RecordActivity::class.java, REQ_CAMERA)
        }
    }

    /**
     * 为图片或视频添加水印
     */
    private fun addWatermark(filePath : String) {
        // Dispatches on file type: images and files ending in "mp4" (any case) get a watermark,
        // and any other file is left alone without calling the listener.
        if (CacheDirs.isImageFile(filePath)) {
            val observable = Observable.create(object : ObservableOnSubscribe<Boolean> {
                override fun subscribe(emitter: ObservableEmitter<Boolean>) {
                    val bitmap = BitmapFactory.decodeFile(filePath)
                    val watermarkInfo = getWatermarkInfo()
                    // The original is deleted and the watermarked bitmap is saved to the same
                    // path, so the listener receives an unchanged path that now holds the new
                    // content.
                    val output = WatermarkUtil.drawWatermark(this@ProcessBaseActivity, watermarkInfo,
                        bitmap)
                    //删除原照片，保存带水印的照片
                    IoUtils.deleteFile(filePath)
                    ImageUtil.saveBitmap(this@ProcessBaseActivity, output, filePath)

                    // The emitted value is ignored; the consumer uses it only as the signal that
                    // the save has finished.
                    emitter.onNext(true)
                }
            })

            RxUtils.applySchedulers(observable).subscribe(object: Consumer<Boolean> {
                override fun accept(result: Boolean?) {
                    println("save finished.")
                    mCaptureResultListener?.onCaptureImage(File(filePath))
                }
            })

        }
        else if (filePath.endsWith("mp4", ignoreCase = true)) {
            // Emits exactly one path: the temporary output on success, or the original path when
            // clipping throws IOException.
            val observable = Observable.create(object : ObservableOnSubscribe<String> {
                override fun subscribe(emitter: ObservableEmitter<String>) {
                    //视频加水印
                    // 初始化视频水印
                    VideoWatermarkInit.init(applicationContext)
                    // 初始化视频水印管理类
                    val processor = VideoWatermarkProcessor()

                    processor.setInputPath(filePath)

                    // 设置水印
                    val watermark = WatermarkLayer()
                    watermark.setBitmap(WatermarkUtil.createWatermarkBitmap(this@ProcessBaseActivity, getWatermarkInfo()))
                    processor.setWatermark(watermark)

                    // 输出到临时文件
                    val tempName = filePath.replace(".mp4", "tmp.mp4")
                    // The temporary path inserts "tmp" before the extension, so "/x/a.mp4" becomes
                    // "/x/atmp.mp4". The replace is case-sensitive.
                    processor.setOutputPath(tempName)
                    // The temp path is emitted only from this finish callback, so the consumer never
                    // sees it before processing is done.
                    processor.setOnFinishListener(object : VideoWatermarkProcessor.FinishListener {
                        override fun onFinish() {
                            println("video add watermark finished.")
                            emitter.onNext(tempName)
                        }
                    })
                    // If clipping throws IOException, the original path is emitted: the original
                    // stays on disk and the listener receives it without a watermark.
                    try {
                        //处理视频
                        processor.clip(0, AudioDurationUtil.getAudioDuration(filePath) * 1000)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        emitter.onNext(filePath)
                    }


                }
            })

            RxUtils.applySchedulers(observable).subscribe(object: Consumer<String> {
                override fun accept(tempName: String) {
                    // The original is deleted only after the watermarked temp file exists, and the
                    // listener then gets the temp path rather than the original.
                    if (tempName != filePath) {
                        IoUtils.deleteFile(filePath)
                    }
                    mCaptureResultListener?.onCaptureImage(File(tempName))
                }
            })

        }

    }


    /**
     * Builds five watermark lines: flight number, parking stand, node name, upload time and
     * photographer. A null field or a missing user appears as the text "null" in the watermark.
     */
    private fun getWatermarkInfo(): List<String> {
        val waterLines = ArrayList<String>()
        waterLines.add("航班号：$fnum")
        waterLines.add("机位：$parkingNum")
        waterLines.add("节点名称：${mItemOfTakePhoto?.node_name}")
        waterLines.add("上传时间：" + DateUtil.formatFullDateTime(System.currentTimeMillis()))
        waterLines.add("拍摄人：${SessionManager.getUser()?.truename}")
        return waterLines
    }


    /**
     * Each captured file goes up only while a node is selected. The image is attached to the node
     * model only after the server returns its id.
     */
    private fun initCaptureResultListener() {
        mCaptureResultListener = object : CameraHelper.PhotoCallback {
            override fun onCaptureImage(file: File?) {
                //添加照片
                if (mItemOfTakePhoto != null && file != null) {
                    val imageItem = NodeImageItemModel()
                    imageItem.imageOriginalPath = file.absolutePath

                    val helper = ProcessNodeHelper()
                    // The upload receives imageItem.imageUrl, and imageOriginalPath is set just
                    // above it.
                    helper.uploadNodeImage(this@ProcessBaseActivity,
                            mItemOfTakePhoto!!.process_id,
                            mItemOfTakePhoto!!.node_id, imageItem.imageUrl, object : ProcessNodeHelper.ImageUploadListener {
                        // Order matters here: the image is attached to the node, flagged new and
                        // given the server id before upload() runs, and the adapter row is redrawn
                        // last so it shows the added image.
                        override fun onImageUploaded(imageId: Int) {
                            mItemOfTakePhoto!!.onAddImage(imageItem)

                            imageItem.isNewImage = true

                            imageItem.nodeImageId = imageId
                            imageItem.upload()

                            mAdapter.notifyItemChanged(mItemOfTakePhoto!!.itemPosition)
                        }
                    })
                }
            }

            override fun onGalleryImage(file: File) {

            }
        }
    }

    /**
     * Handles only successful camera results. The file path comes from the "file_path" string
     * extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == REQ_CAMERA) {
            val filePath = data?.getStringExtra("file_path");
            println("record file path:" + filePath);
            if (mCaptureResultListener == null) {
                initCaptureResultListener();
            }
            // Only with this flag does the file get a watermark. Otherwise it goes straight to the
            // listener.
            if (AirdromeFlags.isKmgOnly()) {
              // 添加水印
                if (filePath != null) {
                    addWatermark(filePath)
                }
            } else {
                mCaptureResultListener?.onCaptureImage(File(filePath))
            }
        }
    }

    /**
     * Shows the node menu anchored to the tapped view and shifted horizontally by dimension d60.
     * The photo entry appears only for nodes with fewer than two images.
     */
    fun popup(clickView: View, clickedItem: ProcessNodeModel,
              flightNum: String, planeNumAndParking: String,
              takePhotoListener: ProcessNodeAdapter.NodeAddListener) {
        val view = LayoutInflater.from(this).inflate(R.layout.pop_flight_process, null, false)
        val xOff = resources.getDimension(R.dimen.d60).toInt()

        val anchoredPopup = AnchoredPopup()
        val popupWindow = anchoredPopup.showAnchored(this, clickView, view, xOff)

        // 节点照片少于2张时才显示拍照菜单
        if (clickedItem.imageCount < 2) {
            //拍照菜单
            view.findViewById<View>(R.id.lineMiddle).visibility = View.VISIBLE
            val btnCamera = view.findViewById<View>(R.id.btnCamera)
            btnCamera.visibility = View.VISIBLE
            btnCamera.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The request goes to the listener passed in, and the popup closes right
                    // after.
                    takePhotoListener.onAddNodeRequested(clickedItem)
                    popupWindow.dismiss()
                }
            })
        }

        //编辑菜单
        val btnEdit = view.findViewById<View>(R.id.btnEdit)
        btnEdit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                //编辑飞行过程节点
                startActivityForResult(FlightProcessNodeEditActivity.getIntent(
                        this@ProcessBaseActivity,
                        clickedItem, flightNum, bnum, parkingNum
                ), 100);
                popupWindow.dismiss();
            }
        })
    }

    /**
     * Subclasses set these; they feed the watermark text and the edit screen.
     */
    protected var fnum: String? = null
    protected var bnum: String? = null
    protected var parkingNum: String? = null

}
