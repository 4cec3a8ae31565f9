/*
 * Lets the user compose a post of up to six photos and a short text, then stores it and hands it
 * to a background upload service. A lazily created ModelSuiPai draft owns the image list, which
 * ends with a placeholder entry that the grid shows as an add button. addPhoto, deletePhoto and
 * the send handler keep that placeholder in step with the photo count, and showPhoto redraws the
 * grid from the list. On a fresh start the screen opens the camera or album at once. The draft,
 * the pending camera file name and the first-action flag go into the instance state, so recreation
 * keeps them.
 */
package com.zenverio.goms.kmg.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.util.ImageLoader;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.session.MessageDialog;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ImageUtil;
import com.zenverio.goms.util.Logger;
import com.zenverio.goms.kmg.common.adapter.BaseListAdapter;
import com.zenverio.goms.kmg.common.service.ServiceSuiPaiUploadTask;
import com.zenverio.goms.kmg.database.dao.SuiPaiDao;
import com.zenverio.goms.kmg.model.json.ModelSuiPai;
import com.zenverio.goms.kmg.model.json.ModelSuiPaiImage;
import com.zenverio.goms.kmg.util.CameraHelper;
import com.zenverio.goms.kmg.util.InstanceHolder;
import com.zenverio.goms.kmg.view.gallery.select.selector.model.PhotoItem;
import com.zenverio.goms.kmg.view.photo.select.photoselector.ui.PhotoSelectorActivity;
import com.zenverio.goms.kmg.view.photo.square.OptimizeGridView;
import com.zenverio.goms.kmg.dialog.ActionSheetDialog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class ActivitySuiPaiSend extends ActivityBase {

    /**
     * Caches the views of one grid cell so a recycled cell skips the findViewById lookups; a cell
     * shows either the add button or a photo with its delete button.
     */
    static class ViewHolder {
        ImageView photo;
        ImageButton delete;
        ImageView addPic;
        RelativeLayout layoutPhoto;
    }

    private TextView txtSend;
    private EditText editContent;
    private final String TAG = "ActivitySuiPaiSend";

    /**
     * Maximum text length; longer input is cut back to this many characters by the text watcher.
     */
    private final int INPUT_LENGTH = 70;
    /**
     * Maximum number of real photos; the placeholder is not counted, so a full list holds exactly
     * this many photos and no placeholder.
     */
    private final int MAX_PHOTO_NUM = 6;
    /**
     * Request code for the album picker, matched in onActivityResult.
     */
    private final int REQUEST_CODE = 101;

    /**
     * Intent extra choosing the first source: TYPE_PHOTO opens the album, TYPE_CAMEAR the camera,
     * and a missing extra means album.
     */
    public static final String KEY_PHOTO_SOURCE_TYPE = "phtoto_source_type";
    public static final int TYPE_PHOTO = 0;
    public static final int TYPE_CAMEAR = 1;

    private TextView textSurplusLength;
    private OptimizeGridView mGridView;
    private PhotoAdapter mAdapter;

    public static final String KEY_IS_FIRST = "key_is_first";
    public static final String KEY_SAVE =  "key_save";
    private static final String KEY_CAMERA_PIC_PATH = "key_camera_pic_path";
    /**
     * File name prefix for camera captures; deletePhoto only removes a file from storage if its
     * path starts with the camera image folder plus this prefix.
     */
    public static final String PART_PATH = "suipai_send_";

    /**
     * Draft being composed; null until getMsg creates it or onCreate restores it, so other code
     * reads it through getMsg.
     */
    private ModelSuiPai msg;

    /**
     * File name, not full path, that the last camera capture was asked to write; onActivityResult
     * joins it to the camera image folder.
     */
    private String cameraPicPath;

    private boolean isFirstAction = true;//这里用来控制点了选择照片之后不是选了照片的返回,是真正退出界面

    /**
     * The source type only matters when no saved draft exists, because a restored screen does not
     * reopen a picker.
     */
    public static Intent getIntent(Context context, int photo_source_type) {
        Intent intent = new Intent();
        intent.putExtra(KEY_PHOTO_SOURCE_TYPE, photo_source_type);
        intent.setClass(context, ActivitySuiPaiSend.class);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_suipai_send);
        // Restoring before init is what lets init tell a recreated screen from a new one.
        if (savedInstanceState != null) {
            String saveStr = savedInstanceState.getString(KEY_SAVE);
            if (saveStr != null) {
                msg = InstanceHolder.getInstance().fromJson(saveStr, ModelSuiPai.class);
            }
            isFirstAction = savedInstanceState.getBoolean(KEY_IS_FIRST);
            cameraPicPath = savedInstanceState.getString(KEY_CAMERA_PIC_PATH);
        }

        init();
    }

    /**
     * 初始化数据
     */
    private void init() {
        ((TextView)findViewById(R.id.title_name)).setText(getResources().getString(R.string.suipai));

        editContent = (EditText) findViewById(R.id.edit);
        textSurplusLength = (TextView) findViewById(R.id.edit_input_length);
        txtSend = (TextView) findViewById(R.id.title_text_right);
        mGridView = (OptimizeGridView) findViewById(R.id.gridview);

        txtSend.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.d15));
        txtSend.setText(getResources().getString(R.string.send));
        txtSend.setVisibility(View.VISIBLE);
        textSurplusLength.setText(getResources().getString(R.string.one_and_one, 0, INPUT_LENGTH));

        txtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the trailing placeholder so only real photos are stored; a post without
                // any photo is not sent and the screen stays open.
                List<ModelSuiPaiImage> image_data = getMsg().getImage_data();
                if (image_data.size() > 0 && image_data.get(image_data.size() - 1).getIs_place_holder() == 1) {
                    image_data.remove(image_data.size() - 1);
                }

                //如果图片张数为0 直接返回
                if(image_data.size() == 0) {
                    return;
                }

                // The same millisecond time serves as the database id and, divided by 1000, as
                // create_time in seconds, e.g. 12345 ms gives 12.
                long currentTime = System.currentTimeMillis();
                getMsg().setStatus(1);
                getMsg().setImg_uploading_index(0);//上传起始位置
                getMsg().setCreate_time(currentTime/1000);

                getMsg().setText(editContent.getText().toString().trim());
                Logger.logInfo(TAG,"currentTime is " + currentTime);

                getMsg().setDatabase_id(currentTime);

                Logger.logInfo(TAG,"Database_id is " + getMsg().getDatabase_id());
                // Only when the row is inserted does the upload service get the id and the screen
                // close with RESULT_OK; otherwise the screen stays open.
                if (SuiPaiDao.insert(getMsg())) {
                    Intent serviceIntent = ServiceSuiPaiUploadTask.createIntent(BaseApplication.getContext(), getMsg().getDatabase_id());
                    startService(serviceIntent);

                    setResult(RESULT_OK);
                    finish();
                }
            }
        });

        // A restored draft means the picker was already opened once.
        boolean restored = msg != null;
        // Draws the grid from the draft, creating a new draft with just the placeholder when none
        // was restored.
        showPhoto();

        int photo_source_type = getIntent().getIntExtra(KEY_PHOTO_SOURCE_TYPE, TYPE_PHOTO);

        if (!restored) {
            //拍照
            if (photo_source_type == TYPE_CAMEAR) {
                fromCamera();
            } else {//相册
                fromAlbum();
            }
        }

        editContent.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Setting the cut text fires this watcher again with exactly INPUT_LENGTH
                // characters, and that second call takes the else branch and updates the counter.
                if (s.length() > INPUT_LENGTH) {
                    editContent.setText(s.subSequence(0, INPUT_LENGTH));
                    editContent.setSelection(INPUT_LENGTH);
                } else {
                    textSurplusLength.setText(getResources().getString(R.string.one_and_one, s.length(), INPUT_LENGTH));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    //从相机获取
    private void fromCamera() {

        // The consumer receives a single true only when both storage read and camera permission
        // are granted.
        RxPermissions rxPermission = new RxPermissions(this);

        rxPermission
                .request(
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean bool) throws Exception {
                        if (bool) {
                            // Name is the prefix, the current milliseconds and a random 0 to 99
                            // suffix, e.g. suipai_send_5000_42.jpg; it is kept in the field so the
                            // result handler can find the file.
                            cameraPicPath = PART_PATH + System.currentTimeMillis() + "_" + Integer.valueOf(new Random().nextInt(100)) + ".jpg";
                            CameraHelper.getInstance().captureImage(ActivitySuiPaiSend.this,
                                    cameraPicPath,
                                    new CameraHelper.CameraErrorToast(ActivitySuiPaiSend.this));
                        } else {
                            MessageDialog msgDialog = new MessageDialog();
                            msgDialog.show(ActivitySuiPaiSend.this,getString(R.string.no_storage_or_camera_permission));
                        }
                    }

                });
    }

    /**
     * 从相册选择照
     */
    private void fromAlbum() {
        RxPermissions rxPermission = new RxPermissions(this);

        rxPermission
                .request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean bool) throws Exception {
                        if (bool) {
                            // The placeholder takes one list slot, so the picker may return
                            // MAX_PHOTO_NUM minus the current photo count: with two photos and the
                            // placeholder, 6 - 3 + 1 = 4.
                            int select_max_num = MAX_PHOTO_NUM - getMsg().getImage_data().size() + 1;
                            Intent intent = new Intent();
                            intent.setClass(ActivitySuiPaiSend.this, PhotoSelectorActivity.class);
                            intent.putExtra("key_max", select_max_num);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            // The selection comes back in onActivityResult under REQUEST_CODE as a
                            // serializable "photos" list.
                            startActivityForResult(intent, REQUEST_CODE);
                        } else {
                            MessageDialog msgDialog = new MessageDialog();
                            msgDialog.show(ActivitySuiPaiSend.this,getString(R.string.no_storage_permission));
                        }
                    }

                });
    }

    /**
     * 删除一张图片
     * @param savePath
     * @param position
     */
    private void deletePhoto(String savePath, int position) {
        // position indexes the same list the grid shows; the placeholder sits only at the end, so
        // a delete button's position points at a real photo.
        List<ModelSuiPaiImage> image_data = getMsg().getImage_data();

        try {
            //如果当前已满6张，这时候是把+去掉的，所以要重新添加一张+
            if (image_data.size() == MAX_PHOTO_NUM && image_data.get(image_data.size()-1).getIs_place_holder() == 0) {
                image_data.remove(position);
                image_data.add(getPlaceHolder());
            } else {
                image_data.remove(position);
            }

            showPhoto();
            // A file that this screen captured with the camera is deleted from storage as well,
            // after the grid has been refreshed. Any exception is only printed.
            if (savePath != null && savePath.startsWith(CameraHelper.getInstance().getImagePath(this) + File.separator + PART_PATH)) {
                new File(savePath).delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Placeholder entries carry only is_place_holder = 1 and no image path; the grid draws them as
     * the add button.
     */
    private ModelSuiPaiImage getPlaceHolder() {
        ModelSuiPaiImage placeHolder = new ModelSuiPaiImage();
        placeHolder.setIs_place_holder(1);
        return placeHolder;
    }

    /**
     * Lazily creates the draft from the logged-in user in SessionManager, marked as sending, with
     * a list holding just the placeholder; later calls return the same object.
     */
    private ModelSuiPai getMsg() {
        if (msg == null) {
            msg = new ModelSuiPai();
            SessionManager session = SessionManager.INSTANCE;
            msg.setUid(session.getUser().getUid());
            msg.setUsername(session.getUser().getTruename());
            msg.setUserphoto(session.getUser().getHeadPortrait());
            msg.setIs_sending(1);

            List<ModelSuiPaiImage> data = new ArrayList<>();
            data.add(getPlaceHolder());
            msg.setImage_data(data);
        }

        return msg;
    }

    /**
     * Refills the whole grid from the draft list on each call rather than updating single cells,
     * so positions captured by click listeners match the list after every change.
     */
    private void showPhoto() {
        //如果没有Adapter绑定 绑定上去
        if (mAdapter == null) {
            mAdapter = new PhotoAdapter(this);
            mGridView.setAdapter(mAdapter);
        } else {
            mAdapter.clear();
        }

        mAdapter.appendToList(getMsg().getImage_data());
    }
    /**
     * 增加一张图片
     * @param savePath
     */
    private void addPhoto(String savePath, boolean needRefreshView) {

        List<ModelSuiPaiImage> image_data = getMsg().getImage_data();

        try {
            ModelSuiPaiImage suiPaiImage = new ModelSuiPaiImage();
            suiPaiImage.setImg(savePath);

            //如果已满张图片 这时候把+去掉添加当前图片
            if (image_data.size() == MAX_PHOTO_NUM && image_data.get(image_data.size()-1).getIs_place_holder() == 1) {
                image_data.remove(image_data.size()-1);
                image_data.add(suiPaiImage);
            } else if (image_data.size() > 0 && image_data.get(image_data.size()-1).getIs_place_holder() == 1){
                image_data.add(image_data.size()-1, suiPaiImage);
            } else {
                // Reached when the list is empty or its last entry is a photo; the photo and then
                // a new placeholder are appended.
                image_data.add(suiPaiImage);
                image_data.add(getPlaceHolder());
            }

            if (needRefreshView) {
                showPhoto();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getMsg() != null) {
            outState.putString(KEY_SAVE, InstanceHolder.getInstance().toJson(getMsg()));
            outState.putBoolean(KEY_IS_FIRST, isFirstAction);
            outState.putString(KEY_CAMERA_PIC_PATH, cameraPicPath);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 点击拍照 或者 选择照片 直接返回 说明真要退出界面了
         */
        if (resultCode == RESULT_CANCELED && isFirstAction) {
            finish();
        } else if(resultCode == RESULT_OK){
            // After the first successful result, a later cancel just returns to
            // this screen.
            isFirstAction = false;
            switch (requestCode){
                // Request code 10 is handled as a camera capture: the full path is the camera
                // image folder joined to cameraPicPath, which onSaveInstanceState keeps across
                // recreation.
                case 10:
                    String path = CameraHelper.getInstance().getImagePath(this) + File.separator + cameraPicPath;
                    if(path != null ){
                        addPhoto(path, true);
                    }
                    break;
                case REQUEST_CODE:
                    if (data == null || data.getExtras() == null) {
                        return;
                    }
                    List<PhotoItem> photos = (List<PhotoItem>) data.getExtras()
                            .getSerializable("photos");
                    if (photos == null || photos.isEmpty()) {
                        return;
                    }
                    List<PhotoItem> selectedPhotos = (List<PhotoItem>) data.getExtras()
                            .getSerializable("photos");
                    if (selectedPhotos != null && selectedPhotos.size() > 0) {
                        // Every selected photo goes through addPhoto, and only the last call
                        // redraws the grid.
                        for (int i = 0; i < selectedPhotos.size(); i++) {
                            if (i == selectedPhotos.size()-1) {
                                addPhoto(selectedPhotos.get(i).getPath(), true);
                            } else {
                                addPhoto(selectedPhotos.get(i).getPath(), false);
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Grid adapter over the draft's image list; showPhoto fills it, and each cell's listeners call
     * back into the activity.
     */
    class PhotoAdapter extends BaseListAdapter {

        public PhotoAdapter(Context context) {
            super(context);
        }

        @Override
        protected View getExView(final int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_suipai_upload_image, null);
                holder = new ViewHolder();
                holder.layoutPhoto = (RelativeLayout) view.findViewById(R.id.layout_photo);
                holder.photo = (ImageView) view.findViewById(R.id.photo);
                holder.delete = (ImageButton) view.findViewById(R.id.delete);
                holder.addPic = (ImageView) view.findViewById(R.id.add_pic);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Placeholder and photo cells share one layout and only toggle visibility, so each
            // branch must set both views for a recycled cell to show correctly.
            final ModelSuiPaiImage image = (ModelSuiPaiImage)getList().get(position);
            if (image.getIs_place_holder() == 1) {
                holder.addPic.setVisibility(View.VISIBLE);
                holder.layoutPhoto.setVisibility(View.GONE);
                holder.addPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet offers camera or album; either choice asks for permissions
                        // again before opening.
                        new ActionSheetDialog(ActivitySuiPaiSend.this)
                                .build()
                                .addItem(getResources().getString(R.string.take_photo),new ActionSheetDialog.OnSheetItemClickListener(){
                                    @Override
                                    public void onClick(int which) {
                                        fromCamera();
                                    }
                                }).addItem(getResources().getString(R.string.photo_album),new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        fromAlbum();
                                    }
                                }).show();
                    }
                });
            }else{
                holder.addPic.setVisibility(View.GONE);
                holder.layoutPhoto.setVisibility(View.VISIBLE);
                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position equals the draft list index because the adapter is refilled
                        // from that list after every change.
                        deletePhoto(image.getImg(), position);
                    }
                });
                ImageUtil.loadImageWithListener(mContext, holder.photo, image.getImg(), new ImageLoader.LoadCallback() {
                    @Override public void onSuccess(Bitmap bitmap) {
                    }
                    @Override public void onFailure() {
                        // A photo that cannot be loaded is removed from the post, and a camera
                        // capture's file is deleted too.
                        int index = getMsg().getImage_data().indexOf(image);
                        if (index >= 0) {
                            deletePhoto(image.getImg(), index);
                        }
                    }
                });
            }
            return view;
        }
    }

}
