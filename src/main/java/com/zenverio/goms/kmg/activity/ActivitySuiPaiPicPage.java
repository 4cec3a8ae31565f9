/*
 * Full-screen viewer that pages through the images of one 随拍 post. getIntent serialises the post
 * to JSON, and onCreate parses it back to fill the text, the name and time line, and one indicator
 * dot per image. It then attaches SamplePagerAdapter, which builds a zoomable view per image.
 * Changing page re-highlights the matching dot. Tapping an image closes the screen, and a long
 * press offers to save the image once storage permission is granted.
 */
package com.zenverio.goms.kmg.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenverio.android.util.ImageLoader;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.session.DialogHelper;
import com.zenverio.goms.session.MessageDialog;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.DensityUtils;
import com.zenverio.goms.util.ImageUtil;
import com.zenverio.goms.kmg.common.service.ServiceLoadSingleImage;
import com.zenverio.goms.kmg.model.json.ModelSuiPai;
import com.zenverio.goms.kmg.model.json.ModelSuiPaiImage;
import com.zenverio.goms.kmg.util.InstanceHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 随拍图片查看
 */
public class ActivitySuiPaiPicPage extends ActivityBase implements ViewPager.OnPageChangeListener {

    // 图片示例数组
    private PhotoView[] mImageViews;
    // ViewPaer选项组切换
    private ViewPager viewPager;
    // 图标底下的圆点
    private ImageView[] tips;
    // 图片数量
    private int imageCount;
    // 内容
    private TextView content, nameAndTime;
    /**
     * Parsed from the "msg" extra in onCreate. If it stays null, onCreate returns early, and no
     * adapter or dots are set up.
     */
    private ModelSuiPai msg;
    // 圆点容器
    private ViewGroup viewGroup;
    // 加载进度
    private ProgressBar mProgressBar;

    /**
     * The post travels as a JSON string extra. position becomes the page the pager opens on.
     */
    public static Intent getIntent(Context context, int position, ModelSuiPai msg) {
        Intent intent = new Intent(context, ActivitySuiPaiPicPage.class);
        intent.putExtra("msg", InstanceHolder.getInstance().toJson(msg));
        intent.putExtra("index", position);

        return intent;
    }

    // 设置选中的圆点的background
    private void setImageBackground(int selectItems) {
        // Every dot is reset on each call, so exactly one dot, the one at selectItems, shows the
        // focused drawable.
        for (int i = 0; i < tips.length; i++) {
            tips[i].setBackgroundResource(
                    i == selectItems ? R.mipmap.page_indicator_focused : R.mipmap.page_indicator_unfocused);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so the base class already sees the new value during its own
        // onCreate.
        mEnableWindowColor = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suipai_viewpage);
        viewGroup = (ViewGroup) findViewById(R.id.viewGroup);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        content = (TextView) findViewById(R.id.content);
        nameAndTime = (TextView) findViewById(R.id.name_and_time);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        int currentPage = 0;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String s = bundle.getString("msg");
            msg = InstanceHolder.getInstance().fromJson(s, ModelSuiPai.class);
            currentPage = bundle.getInt("index", 0);
        }

        if (msg == null) return;
        content.setText(msg.getText());

        String timeText = "";
        // create_time is preferred, with upload_time as the fallback. If both are 0 or less, the
        // time text stays empty. Both are multiplied by 1000 before formatting, so seconds become
        // milliseconds, for example 1600 becomes 1600000.
        if (msg.getCreate_time() > 0)
            timeText = DateUtil.formatTime("MM/dd HH:mm", msg.getCreate_time() * 1000);
        else if (msg.getUpload_time() > 0)
            timeText = DateUtil.formatTime("MM/dd HH:mm", msg.getUpload_time() * 1000);

        // Name and time are joined with no separator between them.
        nameAndTime.setText(msg.getUsername() + timeText);

        // One dot is made per image, and only the first starts out focused, which matches page 0.
        imageCount = msg.getImage_data().size();
        tips = new ImageView[imageCount];
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dpToPx(this, 5), DensityUtils.dpToPx(this, 5)));
            tips[i] = imageView;
            tips[i].setBackgroundResource(
                    i == 0 ? R.mipmap.page_indicator_focused : R.mipmap.page_indicator_unfocused);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            // These margins are raw pixels, while the dot size above is given in dp.
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            viewGroup.addView(imageView, layoutParams);

        }

        viewPager.setAdapter(new SamplePagerAdapter(this, msg));
        // The listener is added before setCurrentItem. That way, when the opening page is not 0,
        // onPageSelected fires and moves the focus off the first dot.
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(currentPage);

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Maps the page to its dot. With 3 images, page 2 gives 2 % 3 = 2, the third dot.
        setImageBackground(position % imageCount);
    }

    /**
     * Builds one PhotoView per image of the post. It holds the activity so it can close it, look
     * up its progress bar and start the save flow.
     */
    static class SamplePagerAdapter extends PagerAdapter {

        private Activity activity;
        private ModelSuiPai suiPai;
        private PhotoViewAttacher.OnViewTapListener tapListener;

        public SamplePagerAdapter(Activity activity, ModelSuiPai suiPai) {
            this.activity = activity;
            this.suiPai = suiPai;
            // One listener is shared by every page, and a single tap on any image finishes the
            // activity.
            this.tapListener = new PhotoViewAttacher.OnViewTapListener() {

                @Override
                public void onViewTap(View view, float x, float y) {
                    activity.finish();
                }
            };
        }

        @Override
        public int getCount() {
            // Reports zero pages when the post or its image list is null.
            return (suiPai != null && suiPai.getImage_data() != null) ? suiPai.getImage_data().size() : 0;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // A new view is made for each position and returned as the page key itself.
            // isViewFromObject compares by identity, and destroyItem removes that same view.
            PhotoView photoView = new PhotoView(container.getContext());
            PhotoViewAttacher mAttacher = new PhotoViewAttacher(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ModelSuiPaiImage image = suiPai.getImage_data().get(position);
            // Uses the full image URL and falls back to the thumbnail only when img is empty. The
            // chosen URL is also the one saved on long press.
            String imageUrl = TextUtils.isEmpty(image.getImg()) ? image.getThumb() : image.getImg();

            mAttacher.setOnViewTapListener(tapListener);
            // This is the activity's single progress bar, not one per page, so the first page to
            // finish loading, whether it succeeds or fails, hides it for all pages.
            final ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.progress_bar);
            ImageUtil.loadImageWithListener(activity, photoView, ImageUtil.resolveImageUrl(imageUrl), new ImageLoader.LoadCallback() {
                @Override
                public void onSuccess(Bitmap result) {
                    //加载成功，隐藏进度框
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure() {
                    progressBar.setVisibility(View.GONE);
                }
            });
            // A long press first asks for confirmation, then requests storage permission. If
            // permission is granted, it starts a service to download the resolved URL; otherwise
            // it shows a message.
            mAttacher.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    DialogInterface.OnClickListener okOnClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new RxPermissions(activity)
                                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean granted) throws Exception {
                                            if (granted) {
                                                Intent intent = ServiceLoadSingleImage.createImageIntent(activity, ImageUtil.resolveImageUrl(imageUrl));
                                                activity.startService(intent);
                                            } else {
                                                new MessageDialog().show(activity, activity.getString(R.string.no_storage_permission));
                                            }
                                        }
                                    });
                        }
                    };
                    DialogHelper.getInstance().showDialog(activity, null, activity.getString(R.string.save_image),
                            activity.getString(R.string.confirm), okOnClickListener, null, null, true, true);
                    // Returning true consumes the long press, so no other handler reacts to it.
                    return true;
                }
            });

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, because the object passed here is that
            // view.
            container.removeView((View) object);

        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
