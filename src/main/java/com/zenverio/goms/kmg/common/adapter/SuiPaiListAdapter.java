/*
 * Binds a RecyclerView list that mixes posts (view type 0) and comment notices (view type 4), and
 * runs the like, comment and delete requests started from their rows. Posts are bound by
 * bindPostContent, which picks the lower section by upload status, then by bindLikesAndComments
 * for posts not in status 1 or 2, which nests a SuiPaiCommentAdapter. Each of the three network
 * calls sends a form map with the session uid, runs on the io scheduler and delivers on the main
 * thread. It is then registered with addDisposable and handed to MsgUndoHelper's cancelable
 * dialog. On success the calls change the adapter's items or the bound ModelSuiPai in place and
 * notify the row, or give the result to a callback. pageType, set through setPageType, decides
 * which rows are clickable and how much of the like and comment area is shown.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.BaseObserver;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.session.DialogHelper;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.DensityUtils;
import com.zenverio.goms.util.ImageUtil;
import com.zenverio.goms.kmg.activity.ActivitySuiPaiBase;
import com.zenverio.goms.kmg.activity.ActivitySuiPaiPicPage;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.http.ResultCallback;
import com.zenverio.goms.kmg.model.json.ModelHttpResponseMsg;
import com.zenverio.goms.kmg.model.json.ModelSuiPai;
import com.zenverio.goms.kmg.model.json.ModelSuiPaiComment;
import com.zenverio.goms.kmg.model.json.ModelSuiPaiCommentResponse;
import com.zenverio.goms.kmg.model.json.ModelSuiPaiImage;
import com.zenverio.goms.kmg.model.json.ModelSuiPaiPraise;
import com.zenverio.goms.kmg.util.CommentFormatter;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.util.MsgUndoHelper;
import com.zenverio.goms.kmg.view.custom.FullGridView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 随拍信息列表适配器
 */
public class SuiPaiListAdapter extends LoadMoreAdapter implements View.OnClickListener {

    public final int defaultStatus = 0;

    /**
     * Page types 1 and 2 make post rows clickable. Type 2 also hides the liker-names row and
     * leaves the comment area without a click listener. Type 3 lists every liker and uses comment
     * row type 3. The value stays 0 until setPageType is called.
     */
    private int pageType;
    /**
     * Kept apart from the base class context; it is used for the cancelable request dialog and for
     * the nested comment adapter.
     */
    private Activity activity;
    /**
     * Screen width in pixels, filled on first use by getCachedImageWidth; 0 means it has not been
     * read yet.
     */
    private int cachedImageWidth;

    public SuiPaiListAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Deletes a post on the server. The senderUid argument is sent as text_id, and the caller
     * passes the post id. The position is the one read when the delete button was tapped, and that
     * index is removed on success.
     */
    private void deletePost(final long senderUid, final int position) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", SessionManager.INSTANCE.getUid());
        paramsMap.put("text_id", String.valueOf(senderUid));
        Disposable task =
                HttpRequests.requestWithClass(
                                ApiUrls.deleteContentUrl(), paramsMap, null, ModelHttpResponseMsg.class)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(
                                new BaseObserver<ModelHttpResponse>(context, true) {

                                    // The response body is ignored; success is judged in onFinish
                                    // from the observer's errorCode.
                                    @Override
                                    public void onResponse(Object response) {}

                                    @Override
                                    protected void onFinish() {
                                        // Only errorCode 0 removes the row. With any other code
                                        // the list is left as it is, but the loading dialog is
                                        // still dismissed.
                                        if (errorCode == 0) {
                                            Toast.makeText(
                                                        context,
                                                        context.getResources().getString(R.string.delete_success),
                                                        Toast.LENGTH_LONG)
                                                    .show();
                                            // Removing from the backing list before
                                            // notifyItemRemoved keeps RecyclerView's item count in
                                            // step with getItems().
                                            getItems().remove(position);
                                            notifyItemRemoved(position);
                                        }
                                        LoadingDialog.getInstance().dismiss();
                                    }
                                });
        // addDisposable ties the task to the adapter's disposables, and the same handle then goes
        // to MsgUndoHelper's cancelable dialog.
        addDisposable(task);
        MsgUndoHelper.showCancelableDialog(activity, task);
    }

    /** 删除日志 */
    private void confirmDeletePost(final long senderUid, final int position) {
        DialogInterface.OnClickListener confirmListener =
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        deletePost(senderUid, position);
                    }
                };
        // 提示框
        DialogHelper.getInstance()
                .showMessageWithTwoButtons(
                        context,
                        null,
                        context.getResources().getString(R.string.delete_sui_pai),
                        context.getResources().getString(R.string.confirm),
                        confirmListener,
                        context.getResources().getString(R.string.cancel),
                        null);
    }

    /**
     * If an image view is given, the picture-page launcher is attached to it; otherwise it goes on
     * the grid. The image view wins if both are non-null, and nothing is attached if both are
     * null.
     */
    private void setImageClickListeners(
            final ImageView imageView, final GridView gridView, final ModelSuiPai pai) {
        if (imageView != null) {
            imageView.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // A lone image always opens the picture page at index 0.
                            context.startActivity(ActivitySuiPaiPicPage.getIntent(context, 0, pai));
                        }
                    });
        } else if (gridView != null) {
            gridView.setOnItemClickListener(
                    new GridView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The grid passes the tapped cell's position, so tapping the third
                            // picture opens the page at index 2.
                            context.startActivity(
                                    ActivitySuiPaiPicPage.getIntent(context, position, pai));
                        }
                    });
        }
    }

    /**
     * Reads the screen width once and reuses it. If DensityUtils returns 0, the lookup repeats on
     * every call, because 0 is the unset marker.
     */
    private int getCachedImageWidth() {
        if (cachedImageWidth == 0) {
            cachedImageWidth = DensityUtils.getScreenWidth(context);
        }
        return cachedImageWidth;
    }

    /**
     * After the server has accepted a comment, builds one from the session user and appends it to
     * the post, so the row updates without a reload. create_time is stored in seconds: for
     * example, 12345678 ms becomes 12345.
     */
    private void addCommentLocally(
            final ModelSuiPai pai,
            final long p_uid,
            final long text_id,
            final int position,
            final String content,
            final int commentId,
            final String parentUserName) {
        ModelSuiPaiComment suiPaiComment = new ModelSuiPaiComment();
        SessionManager session = SessionManager.INSTANCE;
        suiPaiComment.setUid(session.getUser().getUid());
        suiPaiComment.setUserphoto(session.getUser().getHeadPortrait());
        suiPaiComment.setUsername(session.getUser().getTruename());
        suiPaiComment.setComment(content);
        suiPaiComment.setCreate_time(System.currentTimeMillis() / 1000);
        suiPaiComment.setId(commentId);
        suiPaiComment.setText_id(text_id);
        suiPaiComment.setP_uid(p_uid);
        suiPaiComment.setP_username(parentUserName);

        pai.getComment_list().add(suiPaiComment);
        // The counter is bumped by hand, so a post showing 3 comments now shows 4 next to the
        // appended entry.
        int num = pai.getComments_num() + 1;
        pai.setComments_num(num);
        // A position of -9527 refreshes the whole list; any other value refreshes only that row.
        if (position != -9527) notifyItemChanged(position);
        else notifyDataSetChanged();
    }

    /** 点赞 */
    private void toggleLike(
            final SuiPaiViewHolder holder, final ModelSuiPai suiPai, final int position) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", SessionManager.INSTANCE.getUid());
        paramsMap.put("text_id", String.valueOf(suiPai.getId()));
        Disposable task =
                HttpRequests.requestWithClass(
                                ApiUrls.likeUrl(), paramsMap, null, ModelHttpResponseMsg.class)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(
                                new BaseObserver<ModelHttpResponse>(context, true) {

                                    @Override
                                    public void onResponse(Object object) {}

                                    @Override
                                    protected void onFinish() {
                                        // Only errorCode 0 changes local state; otherwise the icon
                                        // and counts stay as they were.
                                        if (errorCode == 0) {
                                            // With i_like 0 and like_num 4, the post becomes
                                            // i_like 1 with like_num 5. A praise entry for the
                                            // session user is appended, so the liker names built
                                            // in bindLikesAndComments include them.
                                            if (suiPai.getI_like() == 0) {
                                                suiPai.setI_like(1);
                                                suiPai.setLike_num(suiPai.getLike_num() + 1);
                                                holder.praiseIcon.setBackgroundResource(R.mipmap.icon_praise_selected);
                                                ModelSuiPaiPraise praise = new ModelSuiPaiPraise();
                                                SessionManager session = SessionManager.INSTANCE;
                                                praise.setUid(session.getUser().getUid());
                                                praise.setAirport_iata(session.getAirportIata());
                                                // update_time is in seconds, like the other
                                                // timestamps this adapter multiplies by 1000 before
                                                // formatting.
                                                praise.setUpdate_time(System.currentTimeMillis() / 1000);
                                                praise.setUsername(session.getUser().getTruename());
                                                praise.setUserphoto(session.getUser().getHeadPortrait());
                                                suiPai.getLike_list().add(praise);
                                            } else {
                                                // Unliking reverses it: like_num 5 becomes 4, and
                                                // the first praise entry whose uid matches the
                                                // session user is dropped.
                                                suiPai.setI_like(0);
                                                suiPai.setLike_num(suiPai.getLike_num() - 1);
                                                holder.praiseIcon.setBackgroundResource(R.mipmap.icon_praise_normal);
                                                if (suiPai.getLike_list().size() > 0) {
                                                    Iterator<ModelSuiPaiPraise> iterator =
                                                            suiPai.getLike_list().iterator();
                                                    ModelSuiPaiPraise praise;
                                                    while (iterator.hasNext()) {
                                                        praise = iterator.next();
                                                        if (praise.getUid() == SessionManager.INSTANCE.getUser().getUid()) {
                                                            // Removing through the list rather than the iterator
                                                            // works only because the loop breaks at once, before
                                                            // the iterator is advanced again.
                                                            suiPai.getLike_list().remove(praise);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            // position is the holder's position read when the like
                                            // area was tapped.
                                            notifyItemChanged(position);
                                        }
                                        LoadingDialog.getInstance().dismiss();
                                    }
                                });
        addDisposable(task);
        MsgUndoHelper.showCancelableDialog(activity, task);
    }

    /**
     * Fills the liker-names row and the nested comment list for a settled post; bindPostHolder
     * skips this for status 1 and 2.
     */
    protected void bindLikesAndComments(
            final SuiPaiViewHolder holder, final ModelSuiPai pai, final int position) {
        // Page type 2, or a null or empty like list, hides the names row.
        if (pageType != 2 && pai.getLike_list() != null && pai.getLike_list().size() > 0) {
            holder.layoutPraiseName.setVisibility(View.VISIBLE);
            // At most 15 names are passed to CommentFormatter. On page type 3 the limit is the
            // list size instead, so 40 likers gives a limit of 40.
            int show = 15;
            if (pageType == 3) show = pai.getLike_list().size();
            holder.praiseName.setText(CommentFormatter.buildPraiseNames(pai.getLike_list(), show));
        } else {
            holder.layoutPraiseName.setVisibility(View.GONE);
        }
        // The comment list knows row types 1 (reply rows) and 3 (detail rows, page type 3 only).
        LoadMoreAdapter adapter = new SuiPaiCommentAdapter(activity, pageType == 3 ? 3 : 1, pai, this);

        // A new layout manager and comment adapter are made on every bind, so a recycled holder
        // never keeps the previous post's comments.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        // Auto-measure with nested scrolling off lets the inner list size itself to its content
        // and leaves scrolling to the outer list.
        layoutManager.setAutoMeasureEnabled(true);
        holder.commentList.setNestedScrollingEnabled(false);
        holder.commentList.setHasFixedSize(true);
        holder.commentList.setLayoutManager(layoutManager);
        holder.commentList.setAdapter(adapter);
        adapter.addItems(pai.getComment_list());

        holder.commentButton.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A top-level comment uses p_uid 0 and the post id as text_id, with the
                        // position read at tap time.
                        commentOnPost(pai, 0, pai.getId(), holder.getAdapterPosition(), null);
                    }
                });
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    @Override
    public int getItemViewType(int position) {
        // Comment notices map to type 4 and posts to type 0; a null item or any other item type
        // falls through to LoadMoreAdapter.
        Object object = getItems().get(position);
        if (object != null) {
            if (object instanceof ModelSuiPaiComment) {
                return 4;
            } else if (object instanceof ModelSuiPai) {
                return 0;
            }
        }
        return super.getItemViewType(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class binds first; types other than 0 and 4 get only that binding.
        super.onBindViewHolder(holder, position);
        switch (holder.getItemViewType()) {
            case 0:
                bindPostHolder((SuiPaiViewHolder) holder, position);
                break;
            case 4:
                bindCommentHolder((CommentViewHolder) holder, position);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Post rows take the adapter as click listener only on page types 1 and 2, while
        // comment-notice rows always do. The click reaches LoadMoreAdapter's onClick through the
        // override above, and each row's position is stored in its item tag during bind.
        switch (viewType) {
            case 0:
                View view = inflater.inflate(R.layout.item_suipai_center, parent, false);
                if (pageType == 1 || pageType == 2) {
                    view.setOnClickListener(this);
                }
                return new SuiPaiListAdapter.SuiPaiViewHolder(view);
            case 4:
                view = inflater.inflate(R.layout.item_suipai_about_me, parent, false);
                view.setOnClickListener(this);
                return new SuiPaiListAdapter.CommentViewHolder(view);
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Binds a comment notice: the commenter's details, then either the comment text with a reply
     * button or a praise line, then a summary of the post it belongs to.
     */
    private void bindCommentHolder(final CommentViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        final ModelSuiPaiComment comment = (ModelSuiPaiComment) getItems().get(position);

        ImageUtil.loadLocalImage(context, holder.avatar, comment.getUserphoto());
        holder.userName.setText(FlightDisplayUtils.valueOrNoData(comment.getUsername()));
        // An empty airport code hides the label with INVISIBLE, which keeps its space so the row
        // layout does not shift.
        if (!TextUtils.isEmpty(comment.getAirport_iata())) {
            holder.iata.setVisibility(View.VISIBLE);
            MsgUndoHelper.setOwnerColor(context, holder.iata, comment.getAirport_iata());
            holder.iata.setText(comment.getAirport_iata());
        } else {
            holder.iata.setVisibility(View.INVISIBLE);
        }
        // update_time wins over create_time. Both are seconds and are turned into milliseconds, so
        // an update_time of 1500 becomes 1500000. When both are 0, the time text is left
        // untouched.
        if (comment.getUpdate_time() > 0) {
            holder.time.setText(
                    DateUtil.formatTime("yyyy-MM-dd HH:mm", comment.getUpdate_time() * 1000));
        } else if (comment.getCreate_time() > 0) {
            holder.time.setText(
                    DateUtil.formatTime("yyyy-MM-dd HH:mm", comment.getCreate_time() * 1000));
        }

        // isDeleteButton is true when the notice's author is someone other than the session user;
        // only then is the reply button shown.
        boolean isDeleteButton = comment.getUid() != SessionManager.INSTANCE.getUser().getUid();
        // 判断是回复内容还是点赞通知
        if (!isDeleteButton) {
            holder.comment.setVisibility(View.GONE);
            holder.reply.setVisibility(View.GONE);
            holder.praiseYou.setVisibility(View.VISIBLE);
        } else {
            // For other users, a non-empty comment shows its text and an empty one shows the
            // praise line; reply stays visible in both cases.
            boolean hasComment = !TextUtils.isEmpty(comment.getComment());
            holder.comment.setVisibility(View.VISIBLE);
            holder.reply.setVisibility(View.VISIBLE);
            holder.praiseYou.setVisibility(View.GONE);

            if (hasComment) {
                holder.comment.setVisibility(View.VISIBLE);
                holder.praiseYou.setVisibility(View.GONE);
                holder.comment.setText(comment.getComment());
            } else {
                holder.comment.setVisibility(View.GONE);
                holder.praiseYou.setVisibility(View.VISIBLE);
            }
            holder.reply.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The reply targets the commenter: their uid becomes p_uid, the
                            // notice's text_id is kept, and the position is read at tap time.
                            replyToComment(
                                    comment,
                                    comment.getUid(),
                                    comment.getText_id(),
                                    holder.getAdapterPosition(),
                                    comment.getUsername());
                        }
                    });
        }

        // The post summary is filled only when the notice carries its post, and only the first
        // image's thumbnail is shown.
        ModelSuiPai modelSuiPai = comment.getModelSuiPai();
        if (modelSuiPai != null) {
            if (modelSuiPai.getImage_data() != null && modelSuiPai.getImage_data().size() > 0) {
                ImageUtil.loadLocalImage(
                        context, holder.image, modelSuiPai.getImage_data().get(0).getThumb());
            }
            holder.senderName.setText(FlightDisplayUtils.valueOrNoData(modelSuiPai.getUsername()));
            holder.content.setText(FlightDisplayUtils.nullToEmpty(modelSuiPai.getText()));
        }
    }

    /**
     * Binds a post row: content and status section first, then likes and comments for settled
     * posts, then the divider.
     */
    protected void bindPostHolder(final SuiPaiViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        final ModelSuiPai pai = (ModelSuiPai) getItems().get(position);
        // A null item returns after the tag is set, leaving the holder's other views as they were.
        if (pai == null) return;

        bindPostContent(holder, pai, position);
        // Sending (1) and failed (2) posts skip likes and comments, because bindPostContent hides
        // those views for them.
        if (pai.getStatus() != 1
                && pai.getStatus() != 2) {
            bindLikesAndComments(holder, pai, position);
        }
        // The divider is hidden only on the last item: with 5 items, position 4 hides it and
        // positions 0 to 3 show it.
        int positionLast = getItems().size() - 1;
        holder.divider.setVisibility(position == positionLast ? View.GONE : View.VISIBLE);
    }

    /**
     * 绑定随拍内容（图片、文本）
     *
     * @param holder ViewHolder 实例
     * @param pai 随拍数据
     * @param position 位置
     */
    protected void bindPostContent(
            final SuiPaiViewHolder holder, final ModelSuiPai pai, final int position) {
        ImageUtil.loadLocalImage(context, holder.avatar, pai.getUserphoto());
        holder.userName.setText(FlightDisplayUtils.valueOrNoData(pai.getUsername()));
        if (!TextUtils.isEmpty(pai.getAirport_iata())) {
            holder.iata.setVisibility(View.VISIBLE);
            MsgUndoHelper.setOwnerColor(context, holder.iata, pai.getAirport_iata());
            holder.iata.setText(pai.getAirport_iata());
        } else {
            holder.iata.setVisibility(View.INVISIBLE);
        }
        // create_time is in seconds; multiplying by 1000 gives the milliseconds passed to
        // formatRelativeTime.
        holder.time.setText(DateUtil.formatRelativeTime(context, pai.getCreate_time() * 1000));

        if (!TextUtils.isEmpty(pai.getText())) {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(pai.getText());
        } else {
            holder.content.setVisibility(View.GONE);
        }

        // Status 1 shows only the sending label. Status 2 shows the failure bar with retry and
        // delete-local. Any other value, 0 included, shows the like, comment and delete controls.
        switch (pai.getStatus()) {
            case 1:
                holder.layoutPraiseAndComment.setVisibility(View.GONE);
                holder.sendingView.setVisibility(View.VISIBLE);
                holder.layoutPraiseName.setVisibility(View.GONE);
                holder.commentList.setVisibility(View.GONE);
                holder.failureLayout.setVisibility(View.GONE);
                holder.commentButton.setVisibility(View.GONE);
                break;
            case 2:
                holder.layoutPraiseAndComment.setVisibility(View.GONE);
                holder.sendingView.setVisibility(View.GONE);
                holder.commentButton.setVisibility(View.GONE);
                holder.layoutPraiseName.setVisibility(View.GONE);
                holder.commentList.setVisibility(View.GONE);
                holder.failureLayout.setVisibility(View.VISIBLE);
                // New retry and delete-local listeners are attached on each bind, capturing this
                // post and holder.
                holder.retryView.setOnClickListener(new RetryUploadListener(this, pai, holder));
                holder.deleteLocalView.setOnClickListener(new DeleteLocalListener(this, pai, holder));
                break;
            default:
                holder.commentList.setVisibility(View.VISIBLE);
                holder.layoutPraiseAndComment.setVisibility(View.VISIBLE);
                holder.sendingView.setVisibility(View.GONE);
                holder.failureLayout.setVisibility(View.GONE);
                holder.commentButton.setVisibility(View.VISIBLE);

                // A zero count shows an empty label rather than 0; a like_num of 7 shows 7.
                String praiseString = pai.getLike_num() > 0 ? String.valueOf(pai.getLike_num()) : "";
                holder.praiseNum.setText(praiseString);
                String commentString =
                        pai.getComments_num() > 0 ? String.valueOf(pai.getComments_num()) : "";
                holder.commentNum.setText(commentString);

                int praiseBg =
                        pai.getI_like() == 1
                                ? R.mipmap.icon_praise_selected
                                : R.mipmap.icon_praise_normal;
                holder.praiseIcon.setBackgroundResource(praiseBg);
                // The like tap reads the holder's position when clicked, so toggleLike refreshes
                // the row the post is on now.
                holder.layoutPraise.setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                toggleLike(holder, pai, holder.getAdapterPosition());
                            }
                        });

                // Page type 2 hides the liker names and gives the comment area no click listener.
                if (pageType == 2) {
                    holder.layoutPraiseName.setVisibility(View.GONE);
                } else {
                    holder.layoutComment.setOnClickListener(
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The names row is made visible before the comment input
                                    // opens.
                                    holder.layoutPraiseName.setVisibility(View.VISIBLE);
                                    commentOnPost(pai, 0, pai.getId(), holder.getAdapterPosition(), null);
                                }
                            });
                }
                // 只有自己发的随拍才能删除
                boolean isValidDelete = pai.getUid() == SessionManager.INSTANCE.getUser().getUid();
                if (!isValidDelete) {
                    holder.deleteView.setVisibility(View.GONE);
                } else {
                    holder.deleteView.setVisibility(View.VISIBLE);
                    holder.deleteView.setOnClickListener(
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The post id and the tap-time position go to the confirmation
                                    // dialog and then on to deletePost.
                                    confirmDeletePost(pai.getId(), holder.getAdapterPosition());
                                }
                            });
                }
        }
        List<ModelSuiPaiImage> imageFiles = pai.getImage_data();
        // One image goes in a 3:2 box at screen width. Two or more go into the grid. With no
        // images, both views are hidden.
        if (imageFiles != null && imageFiles.size() > 0) {
            switch (imageFiles.size()) {
                case 1:
                    holder.gridImage.setVisibility(View.GONE);
                    holder.image.setVisibility(View.VISIBLE);
                    int width = getCachedImageWidth();
                    // On a 1080 px wide screen the single image is 720 px tall; only the height of
                    // the existing layout params is changed.
                    holder.image.getLayoutParams().height = width * 2 / 3;
                    final String imageUrl =
                            TextUtils.isEmpty(imageFiles.get(0).getThumb())
                                    ? imageFiles.get(0).getImg()
                                    : imageFiles.get(0).getThumb();
                    // An empty thumbnail falls back to the full image, and either URL goes through
                    // resolveImageUrl before loadImageFallback.
                    ImageUtil.loadImageFallback(context, holder.image, ImageUtil.resolveImageUrl(imageUrl));
                    setImageClickListeners(holder.image, null, pai);
                    break;
                default:
                    holder.gridImage.setVisibility(View.VISIBLE);
                    holder.image.setVisibility(View.GONE);
                    // Two or more images get a fresh SuiPaiImageAdapter on each bind, filled after
                    // it is attached to the grid.
                    BaseListAdapter adapter =  new SuiPaiImageAdapter(context);
                    holder.gridImage.setAdapter(adapter);
                    adapter.appendToList(imageFiles);

                    setImageClickListeners(null, holder.gridImage, pai);
                    break;
            }
        } else {
            holder.gridImage.setVisibility(View.GONE);
            holder.image.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the views of item_suipai_center, looked up once when the holder is created. The
     * binders and the retry and delete-local listeners reach them through these fields.
     */
    static class SuiPaiViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout layoutCenter;
        CircleImageView avatar;
        TextView userName;
        TextView iata;
        TextView content;
        TextView time;
        FullGridView gridImage;
        ImageView image;
        LinearLayout layoutPraiseAndComment;
        LinearLayout layoutPraise;
        LinearLayout layoutComment;
        ImageView praiseIcon;
        TextView praiseNum;
        ImageView commentIcon;
        TextView commentNum;
        TextView deleteView;

        LinearLayout layoutPraiseName;
        TextView praiseName;
        RecyclerView commentList;
        TextView commentButton;

        TextView sendingView;

        LinearLayout failureLayout;
        TextView retryView;
        TextView deleteLocalView;
        View divider;

        SuiPaiViewHolder(View viewItem) {
            super(viewItem);
            layoutCenter = viewItem.findViewById(R.id.layout_suipai_center);
            avatar = viewItem.findViewById(R.id.iv_avatar);
            userName = viewItem.findViewById(R.id.tv_user_name);
            iata = viewItem.findViewById(R.id.tv_iata);
            content = viewItem.findViewById(R.id.tv_content);
            time = viewItem.findViewById(R.id.tv_time);
            gridImage = viewItem.findViewById(R.id.grid_view_image);
            image = viewItem.findViewById(R.id.iv_image);
            layoutPraiseAndComment = viewItem.findViewById(R.id.layout_praise_and_comment);
            layoutPraise = viewItem.findViewById(R.id.layout_praise);
            layoutComment = viewItem.findViewById(R.id.layout_comment);
            praiseIcon = viewItem.findViewById(R.id.iv_praise);
            praiseNum = viewItem.findViewById(R.id.tv_praise_num);
            commentIcon = viewItem.findViewById(R.id.iv_comment);
            commentNum = viewItem.findViewById(R.id.tv_comment_num);
            deleteView = viewItem.findViewById(R.id.tv_delete);

            layoutPraiseName = viewItem.findViewById(R.id.layout_praise_name);
            praiseName = viewItem.findViewById(R.id.tv_praise_name);
            commentList = viewItem.findViewById(R.id.recycler_view_comment);
            commentButton = viewItem.findViewById(R.id.tv_comment);

            sendingView = viewItem.findViewById(R.id.tv_sending);
            failureLayout = viewItem.findViewById(R.id.layout_status_send_failure);
            retryView = viewItem.findViewById(R.id.tv_retry_upload);
            deleteLocalView = viewItem.findViewById(R.id.tv_delete_local_sui_pai);
            divider = viewItem.findViewById(R.id.line_horizontal);
        }
    }

    /**
     * Holds the views of item_suipai_about_me for comment-notice rows, filled by
     * bindCommentHolder.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {

        CircleImageView avatar;
        TextView userName;
        TextView iata;
        TextView content;
        TextView time;
        ImageView image;
        TextView comment;
        TextView commentNum;
        TextView reply;
        TextView senderName;
        TextView praiseYou;

        public CommentViewHolder(View viewItem) {
            super(viewItem);
            avatar = viewItem.findViewById(R.id.iv_avatar);
            userName = viewItem.findViewById(R.id.tv_user_name);
            iata = viewItem.findViewById(R.id.tv_iata);
            content = viewItem.findViewById(R.id.tv_content);
            time = viewItem.findViewById(R.id.tv_time);
            image = viewItem.findViewById(R.id.iv_image);
            comment = viewItem.findViewById(R.id.tv_comment);
            commentNum = viewItem.findViewById(R.id.tv_comment_num);
            reply = viewItem.findViewById(R.id.tv_reply);
            senderName = viewItem.findViewById(R.id.tv_user_name_sender);
            praiseYou = viewItem.findViewById(R.id.tv_praise_you);
        }
    }

    /**
     * Posts a comment or reply to the server. On a non-null response it gives the callback the
     * sent text and the id from ModelSuiPaiCommentResponse, the same pair that commentOnPost's
     * callback turns into a local comment. It then hides the keyboard and the sending view and
     * shows a toast.
     */
    public void sendComment(
            final long pid,
            final long textId,
            final String content,
            final View sendingViewHolder,
            final View inputView,
            final ResultCallback callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", SessionManager.INSTANCE.getUid());
        paramsMap.put("pid", String.valueOf(pid));
        paramsMap.put("text_id", String.valueOf(textId));
        paramsMap.put("comment", content);
        Disposable task =
                HttpRequests.requestWithClass(
                                ApiUrls.commentUrl(), paramsMap, null, ModelSuiPaiCommentResponse.class)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(
                                new BaseObserver<ModelHttpResponse>(context, true) {

                                    @Override
                                    public void onResponse(Object object) {
                                        // Unlike the other requests here, the result is handled in
                                        // onResponse and onFinish does nothing. The loading dialog
                                        // is dismissed here even when the response is null.
                                        if (object != null) {
                                            // A null callback only skips the result hand-off; the
                                            // UI updates still run.
                                            if (callback != null)
                                                callback.onResult(
                                                        content, ((ModelSuiPaiCommentResponse) object).getId());
                                            // The keyboard is hidden only when the context is an
                                            // Activity.
                                            if (context instanceof Activity) {
                                                FlightDisplayUtils.hideKeyboard((Activity) context, inputView);
                                            }
                                            sendingViewHolder.setVisibility(View.GONE);
                                            Toast.makeText(
                                                        context,
                                                        context.getResources().getString(R.string.send_succeed),
                                                        Toast.LENGTH_LONG)
                                                    .show();
                                        }
                                        LoadingDialog.getInstance().dismiss();
                                    }

                                    @Override
                                    protected void onFinish() {}
                                });
        addDisposable(task);
        MsgUndoHelper.showCancelableDialog(activity, task);
    }

    /**
     * Opens the activity's reply input for a comment notice with a callback that does nothing, so
     * this method never adds a sent reply to the adapter's items.
     */
    public void replyToComment(
            final ModelSuiPaiComment comment,
            final long p_uid,
            final long text_id,
            final int position,
            final String parentUserName) {
        // Nothing happens unless the context is an ActivitySuiPaiBase.
        if (context instanceof ActivitySuiPaiBase) {
            ResultCallback callback =
                    new ResultCallback() {
                        @Override
                        public void onResult(Object content, Object obj) {}
                    };
            ((ActivitySuiPaiBase) context).replyOrComment(p_uid, text_id, position, parentUserName, callback);
        }
    }

    /**
     * Opens the activity's input for a comment on a post. The callback expects a String content
     * and an Integer id, because the Object is cast to int. It then appends the comment locally
     * and refreshes the row at position.
     */
    public void commentOnPost(
            final ModelSuiPai pai,
            final long p_uid,
            final long text_id,
            final int position,
            final String parentUserName) {
        // Nothing happens unless the context is an ActivitySuiPaiBase.
        if (context instanceof ActivitySuiPaiBase) {
            ResultCallback callback =
                    new ResultCallback() {
                        @Override
                        public void onResult(Object content, Object commentId) {
                            addCommentLocally(
                                    pai, p_uid, text_id, position, (String) content, (int) commentId, parentUserName);
                        }
                    };
            ((ActivitySuiPaiBase) context).replyOrComment(p_uid, text_id, position, parentUserName, callback);
        }
    }
}
