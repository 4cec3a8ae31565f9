/*
 * Uploads one locally stored record in order: compress its images, send the text, send each image,
 * then tell the server the upload is complete. The steps share state through the suiPai,
 * uploadSuccess, finished and imageUploadSuccess fields. The observer classes set these fields,
 * and doUpload reads them right after each subscribeWith, so a result counts only if its observer
 * has run before subscribeWith returns. Progress is saved after each step so a later intent for
 * the same record skips finished text and images; any failure sets status 2 and broadcasts the
 * failure action.
 */
package com.zenverio.goms.kmg.common.service;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.zenverio.goms.util.Logger;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.database.dao.SuiPaiDao;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelHttpResponseMsg;
import com.zenverio.goms.kmg.model.json.ModelSuiPai;
import com.zenverio.goms.kmg.model.json.ModelSuiPaiImage;
import com.zenverio.goms.kmg.model.json.ModelSuipaiText;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.Flowable;
import top.zibin.luban.Luban;

/**
 * 
 * 上传的服务
 */
public class ServiceSuiPaiUploadTask extends BaseUploadService {
	
	private final String logTag = "SuiPaiUploadIntentService";
	/**
	 * True while an intent is being handled; it is set in onHandleIntent and cleared in onDestroy.
	 */
	public static boolean running = false;
	
	ModelSuiPai suiPai;
	boolean uploadSuccess = false;
	boolean finished = false;
	boolean imageUploadSuccess;

	public ServiceSuiPaiUploadTask() {
		super("ServiceSuiPaiUploadTask");
	}

	/**
	 * The database id extra is the only input; doUpload reads it back with a default of 0.
	 */
	public static Intent createIntent(Context ctx, long databaseId) {
		Intent intent = new Intent(ctx, ServiceSuiPaiUploadTask.class);
		intent.putExtra("database_id", databaseId);
		return intent;
	}
	
	@Override public void onDestroy() {
		running = false;
		super.onDestroy();
	}

	private void markUploading() {
		SuiPaiDao.updateUploadingStatus(suiPai.getDatabase_id(), 1);
	}

	/**
	 * The Flowable has no scheduler, so compression runs on the calling thread and the thumbs are
	 * set before doUpload saves the image data. Compressed files are matched to images by
	 * position, and files beyond the list size are ignored.
	 */
	private void compressImages(final List<ModelSuiPaiImage> list) {
		if (suiPai == null)
			return;
		
		final List<String> imageUrls = new ArrayList<>();
		for (ModelSuiPaiImage img : list) {
			imageUrls.add(img.getImg());
		}
		
		Flowable.just(list)
		.map(new Function<List<ModelSuiPaiImage>, List<File>>() {
			@Override public List<File> apply(List<ModelSuiPaiImage> modelSuiPaiImages) throws Exception {
				return Luban.with(getApplicationContext()).load(imageUrls).get();
			}
		}).subscribe(new Consumer<List<File>>() { @Override public void accept(List<File> files) throws Exception {
			for (int i = 0; i < files.size(); i++) {
				if (list.size() > i) {
					list.get(i).setThumb(files.get(i).getAbsolutePath());
				}
			}
		}});
	}
	
	private boolean doUpload(Intent intent) {
		suiPai = SuiPaiDao.queryById(intent.getLongExtra("database_id", 0));
		if (suiPai == null) {
			return false;
		}

		// Status 1 marks the record as uploading; sendFailure later overwrites it with 2.
		markUploading();


		Logger.logInfo(logTag, "compress image");
		if (!suiPai.isImageAllCompressed()) {
			compressImages(suiPai.getImage_data());
			SuiPaiDao.updateImageData(suiPai.getDatabase_id(), suiPai.getImage_data());
		}
		
		uploadSuccess = false;
		if (suiPai.getText_upload_status() == 0) {
			boolean hasPicture = suiPai.getImage_data() != null && suiPai.getImage_data().size() > 0;

			Map<String, String> params = new HashMap<>();
			params.put("uid", String.valueOf(suiPai.getUid()));
			// 是否包含图片
			params.put("has_picture", String.valueOf(hasPicture ? 1 : 0));
			params.put("text", suiPai.getText());

			mDisposable = HttpRequests.requestWithClass(
					ApiUrls.textUrl(), params, null, ModelSuipaiText.class)
					.subscribeWith(new TextUploadObserver(this));
			if (!uploadSuccess)
				return false;

			uploadSuccess = false;
		}

		// 上传图片
		Logger.logInfo(logTag, "upload image");
		// Set before the loop so that a record with no images left still counts as uploaded.
		uploadSuccess = true;
		// Starts at the saved index and persists index + 1 after each image, so a rerun resumes at
		// the first unsent one. For example, with 3 images and saved index 1, images 1 and 2 go
		// out as numbers 2 and 3, and the saved index becomes 2, then 3.
		for (int imgUploadIndex = suiPai.getImg_uploading_index();
			 imgUploadIndex < suiPai.getImage_data().size();
			 imgUploadIndex++) {
			int index = imgUploadIndex + 1;
			if (!uploadImage(index, suiPai.getImage_data().get(imgUploadIndex).getThumb())) {
				uploadSuccess = false;
				break;
			}

			SuiPaiDao.updateImageUploadIndex(suiPai.getDatabase_id(), index);
			uploadSuccess = true;
		}

		if (!uploadSuccess)
			return false;

		Logger.logInfo(logTag, "image upload success");
		// 图片和文字都上传完毕，告知后台完成
		Map<String, String> params = new HashMap<>();
		params.put("uid", String.valueOf(suiPai.getUid()));
		params.put("text_id", String.valueOf(suiPai.getId()));
		mDisposable = HttpRequests.requestWithClass(
				ApiUrls.completeUrl(), params, null, ModelHttpResponseMsg.class)
				.subscribeWith(new FinishUploadObserver(this));

		// finished is set only by FinishUploadObserver on code 0.
		return finished;
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		running = true;

		if (!doUpload(intent)) {
			sendFailure();
		}
	}

	private void sendFailure() {
		if (suiPai != null) {
			SuiPaiDao.updateUploadingStatus(suiPai.getDatabase_id(), 2);
			sendBroadcast(
					new Intent("com.zenverio.goms.kmg.suipai.failure")
							.putExtra("database_id", suiPai.getDatabase_id()));
			Logger.logInfo(logTag, "send failure, stop upload()");
		}
	}
	

	/**
	 * imgUploadIndex here is the 1-based number sent to the server. The whole file is read into
	 * one buffer sized from its length and sent Base64-encoded with an "image/jpg," prefix; a read
	 * error returns false without a request.
	 */
	private boolean uploadImage(int imgUploadIndex, String filePath) {
		imageUploadSuccess = false;
		Map<String, String> params = new HashMap<>();
		params.put("uid", String.valueOf(suiPai.getUid()));
		params.put("text_id", String.valueOf(suiPai.getId()));
		params.put("number", String.valueOf(imgUploadIndex));
		
		Map<String, String> imageParams = new HashMap<>();
		try {
			File img = new File(filePath);
			// Logs the size in KB; for example, 204800 bytes logs 200.
			Logger.logInfo(logTag, "上传图片的大小："+img.length()/1024);
			// 本地读取文件
			FileInputStream fis = new FileInputStream(img);
			byte[] buffer = new byte[(int) img.length()];
			fis.read(buffer);
			fis.close();
			// 转base64
			String base64 = Base64.encodeToString(buffer, Base64.DEFAULT);
			imageParams.put("image", "image/jpg,"+base64);
		} catch(Exception e) {
			e.printStackTrace();
			return imageUploadSuccess;
		}
		
		mImageDisposable = HttpRequests.requestWithClass(
				ApiUrls.imageUrl(), params, imageParams, ModelHttpResponseMsg.class)
				.subscribeWith(new ImageUploadObserver(this));
		return imageUploadSuccess;
	}
}
