package com.zenverio.goms.kmg.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import android.os.Build;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.common.adapter.LoadMoreAdapter;
import com.zenverio.goms.kmg.common.adapter.SuiPaiListAdapter;
import com.zenverio.goms.kmg.database.dao.SuiPaiDao;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.http.ResultCallback;
import com.zenverio.goms.kmg.model.json.ModelSuiPai;
import com.zenverio.goms.kmg.model.json.ModelSuiPaiAboutMe;
import com.zenverio.goms.kmg.model.json.ModelSuiPaiComment;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ConfigStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Shared part of the 随拍 screens (my posts, @me, post detail): the list views, the title tap
 * that scrolls back to the top, row clicks that open the post detail, the posts still waiting in
 * the local upload table, and the badge for new comments on my posts.
 */
public class ActivitySuiPaiBase extends ActivityBase {

    /** Upload results sent by ServiceSuiPaiUploadTask / FinishUploadObserver. */
    private static final String ACTION_UPLOAD_FINISHED = "com.zenverio.goms.kmg.suipai.finished";
    private static final String ACTION_UPLOAD_FAILURE = "com.zenverio.goms.kmg.suipai.failure";
    /** Newest comment time (seconds) the user has seen on the @me screen. */
    private static final String KEY_ABOUT_ME_READ_TIME = "suipai_about_me_read_time";
    private static final long NEW_MSG_PERIOD_SECONDS = 60;

    protected RecyclerView mRecyclerView;
    protected SuiPaiListAdapter mAdapter;
    protected ImageView iv_about_me_new_message;
    protected Disposable mDisposable;

    private Disposable newMsgNumDisposable;
    private Disposable newMsgTaskDisposable;
    private BroadcastReceiver uploadReceiver;

    protected void initView() {
        mRecyclerView = findViewById(R.id.recycler_view);
    }

    /**
     * sessionId: 1 first load, 2 pull refresh, 3 load more. The posts still in the local upload
     * table come first on a first load or refresh; load-more only asks the server.
     */
    protected void getSuiPai(int sessionId) {
        List<ModelSuiPai> saved = null;
        if (sessionId != 3) {
            saved = new ArrayList<>();
            List<ModelSuiPai> all = SuiPaiDao.queryAll();
            if (all != null) {
                for (ModelSuiPai pai : all) {
                    pai.setIs_cached_in_database(true);
                    saved.add(pai);
                }
            }
        }
        getHttpData(sessionId, saved);
    }

    /** Screens that list posts load them here; alreadySaveData goes before the fetched rows. */
    protected void getHttpData(int sessionId, List<ModelSuiPai> alreadySaveData) {
    }

    /** A finished or failed upload changes the local rows, so the list is loaded again. */
    protected void initBroadcastAndRealm() {
        uploadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getSuiPai(2);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UPLOAD_FINISHED);
        filter.addAction(ACTION_UPLOAD_FAILURE);
        // App-internal broadcasts (ServiceSuiPaiUploadTask): not exported where the flag exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(uploadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(uploadReceiver, filter);
        }
    }

    /**
     * The floating button (first child of the DragLayout) opens the camera/album panel; the two
     * options go to the activity's own click handling.
     */
    protected void initDragButton() {
        final View panel = findViewById(R.id.layout_get_photo);
        View dragLayout = findViewById(R.id.dragLayout);
        if (dragLayout instanceof ViewGroup && ((ViewGroup) dragLayout).getChildCount() > 0 && panel != null) {
            ((ViewGroup) dragLayout).getChildAt(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    panel.setVisibility(panel.isShown() ? View.GONE : View.VISIBLE);
                }
            });
        }
        if (this instanceof View.OnClickListener) {
            View.OnClickListener listener = (View.OnClickListener) this;
            View camera = findViewById(R.id.layout_camera);
            View photo = findViewById(R.id.layout_photo);
            if (camera != null) camera.setOnClickListener(listener);
            if (photo != null) photo.setOnClickListener(listener);
        }
    }

    /** Tapping the title scrolls the list back to its first row. */
    protected void addTitleClickLisener() {
        View title = findViewById(R.id.title_name);
        if (title == null) return;
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecyclerView != null) {
                    mRecyclerView.scrollToPosition(0);
                }
            }
        });
    }

    /** A post row, or a comment row on the @me screen, opens that post's detail. */
    protected void addOnItemClickListener() {
        if (mAdapter == null) return;
        mAdapter.setOnItemClickListener(new LoadMoreAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, Object item) {
                if (item instanceof ModelSuiPai) {
                    startActivity(ActivitySuiPaiDetail.getIntent(ActivitySuiPaiBase.this, ((ModelSuiPai) item).getId()));
                } else if (item instanceof ModelSuiPaiComment) {
                    startActivity(ActivitySuiPaiDetail.getIntent(ActivitySuiPaiBase.this, ((ModelSuiPaiComment) item).getText_id()));
                }
            }
        });
    }

    /** Checks for new comments now and then every minute while the screen lives. */
    protected void initNewAboutMsgNumTask() {
        if (newMsgTaskDisposable != null && !newMsgTaskDisposable.isDisposed()) {
            newMsgTaskDisposable.dispose();
        }
        newMsgTaskDisposable = Observable.interval(0, NEW_MSG_PERIOD_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> getMySuiPaiNewMsgNum(), Throwable::printStackTrace);
    }

    /**
     * Asks for the first page of @me messages and shows the badge when one is newer than the
     * newest the user has seen.
     */
    protected void getMySuiPaiNewMsgNum() {
        if (newMsgNumDisposable != null && !newMsgNumDisposable.isDisposed()) {
            newMsgNumDisposable.dispose();
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("uid", SessionManager.getUid());
        newMsgNumDisposable = (Disposable) HttpRequests.requestWithClass(ApiUrls.noticeUrl(), params, null, ModelSuiPaiAboutMe.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityRequestCallback<ModelHttpResponse>(0, false) {
                    @Override
                    public void onResponse(Object o) {
                        super.onResponse(o);
                        showNewMsgNum(countNewMessages((ModelSuiPaiAboutMe) o));
                    }
                });
    }

    private int countNewMessages(ModelSuiPaiAboutMe data) {
        if (data == null || data.getDynamic_list() == null) return 0;
        long readTime = toLong(ConfigStore.getUserValue(KEY_ABOUT_ME_READ_TIME, 0L));
        int count = 0;
        for (ModelSuiPaiComment comment : data.getDynamic_list()) {
            if (comment.getCreate_time() > readTime) count++;
        }
        return count;
    }

    private void showNewMsgNum(int count) {
        if (iv_about_me_new_message != null) {
            iv_about_me_new_message.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** Opening @me marks every message up to now as seen. */
    protected void toAboutMeActivity() {
        ConfigStore.putUserValue(KEY_ABOUT_ME_READ_TIME, System.currentTimeMillis() / 1000);
        showNewMsgNum(0);
        startActivity(ActivitySuiPaiAboutMe.getIntent(this));
    }

    /**
     * Comment on a post, or reply to parentUserName's comment: the text is typed in a dialog and
     * sent by the list adapter; callback gets the sent text and the new comment's id.
     */
    public void replyOrComment(final long p_uid, final long text_id, final int position,
                               String parentUserName, final ResultCallback callback) {
        final EditText input = new EditText(this);
        if (!TextUtils.isEmpty(parentUserName)) {
            input.setHint(getString(R.string.reply) + " " + parentUserName);
        }
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(input)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.send, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String content = input.getText().toString().trim();
                        // Nothing is sent for empty text; the dialog stays open.
                        if (content.isEmpty() || mAdapter == null) {
                            return;
                        }
                        mAdapter.sendComment(p_uid, text_id, content, input, input, new ResultCallback() {
                            @Override
                            public void onResult(Object content, Object id) {
                                dialog.dismiss();
                                if (callback != null) {
                                    callback.onResult(content, id);
                                }
                            }
                        });
                    }
                });
            }
        });
        dialog.show();
    }

    private static long toLong(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    @Override
    protected void onDestroy() {
        if (uploadReceiver != null) {
            unregisterReceiver(uploadReceiver);
            uploadReceiver = null;
        }
        if (mDisposable != null && !mDisposable.isDisposed()) mDisposable.dispose();
        if (newMsgNumDisposable != null && !newMsgNumDisposable.isDisposed()) newMsgNumDisposable.dispose();
        if (newMsgTaskDisposable != null && !newMsgTaskDisposable.isDisposed()) newMsgTaskDisposable.dispose();
        if (mAdapter != null) mAdapter.destroy();
        super.onDestroy();
    }
}
