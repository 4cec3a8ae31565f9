/*
 * Shows the old group chat list for a flight, with received messages in a left-hand layout and
 * sent messages in a right-hand one. getItemViewType picks the side from the model's
 * receive_or_send field. getView reuses each row through a holder kept in the view's tag, hides
 * every optional part, and then shows only what the message type needs: text, a cropped image that
 * opens a browser when tapped, an event badge, or a task card. For received task rows, taskBtn
 * sets the confirm button from the extension info; a tap posts a confirmation request, and on
 * success the in-memory statuses are updated and the extension is written back through
 * GroupMsgOldDao. The button's tag holds the bound model, so a late response does not repaint a
 * row that has since been reused for another message.
 */
package com.zenverio.goms.kmg.view.oldmsg;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.ImageUtil;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.kmg.activity.ImageBrowseActivity;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.common.adapter.BaseListAdapter;
import com.zenverio.goms.kmg.database.dao.GroupMsgOldDao;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ImageBrowseModel;
import com.zenverio.goms.kmg.model.json.ModelMsgDepartment;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.util.InstanceHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;

/**
 * 群聊界面
 */
public class AdapterFlightGroupOld extends BaseListAdapter {

    /**
     * Type_Left and Type_Right match the 0 and 1 that getItemViewType returns. Item_Type_Count
     * tells the list that there are two layouts, so a recycled convertView always comes from the
     * same side as the position being bound.
     */
    private final int Type_Left = 0;
    private final int Type_Right = 1;
    private final int Item_Type_Count = 2;

    /**
     * Used to show the loading dialog and to build the LoadingObserver when a task is confirmed.
     */
    private Activity mActivity;

    /**
     * These hold only the most recently inflated row of each side; getView works on and returns
     * convertView.
     */
    private View leftView;
    private View rightView;

    public AdapterFlightGroupOld(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    /**
     * Common setup for the flight-event types. It narrows the department to 150dp to leave room
     * for the event badge, shows the message text, replaces the avatar loaded earlier in getView
     * with the launcher icon, and shows the badge; the caller then sets the badge text and colour.
     */
    private void flightDynamicMsg(final LeftViewHolder holder, ModelMsgOld model) {
        holder.tvDepartment.setMaxWidth(FlightDisplayUtils.dpToPx(mContext, 150.0F));
        holder.tvContentText.setVisibility(View.VISIBLE);
        holder.tvContentText.setText(model.getMsg_content());
        holder.userPhoto.setImageResource(R.mipmap.ic_launcher);
        holder.tvEvent.setVisibility(View.VISIBLE);
    }

    /**
     * Puts " · " before each department name, so a list with A and B gives " · A · B", and an
     * empty list gives "". Callers pass only non-null, non-empty lists.
     */
    public static String getDepartments(List<ModelMsgDepartment> list) {
        StringBuffer sb = new StringBuffer();
        for (ModelMsgDepartment department : list) {
            sb.append(" \u00b7 " + department.getDepartment_cn());
        }
        return sb.toString();
    }

    /**
     * Each call builds a new listener tied to this row's model. A tap opens ImageBrowseActivity
     * with the full URL and the thumbnail URL, passing the tapped view and index 0. The cast
     * requires mContext to be an Activity.
     */
    private View.OnClickListener getListener(final ImageView imageView, final ModelMsgOld model) {

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = model.getMsg_image();
                String urlThumb = model.getMsg_image_thumb();
                ImageBrowseModel imgModel = new ImageBrowseModel(url, urlThumb);

                ImageBrowseActivity.Companion.startSingle((Activity) mContext, imageView, imgModel,url, 0);
            }
        };

        return listener;
    }


    /**
     * Sets the label text and fills the label's gradient background with the given colour.
     */
    private void typeTextAndBg(TextView tv, String text, int color) {
        tv.setText(text);
        ViewHelper.setGradientColor(tv, color);
    }

    /**
     * A case-insensitive "send" gives 1 (right side). Any other value, including null, gives 0
     * (left side), because equalsIgnoreCase(null) returns false.
     */
    @Override
    public int getItemViewType(int position) {
        ModelMsgOld model = (ModelMsgOld) getList().get(position);
        boolean isSend = "send".equalsIgnoreCase(model.getReceive_or_send());
        return isSend ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return Item_Type_Count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The message type selects which parts of the row are shown, and the side selects which
        // layout and holder are used.
        ModelMsgOld model = (ModelMsgOld) getList().get(position);
        int msgType = model.getMsg_type();
        int type = getItemViewType(position);

        switch (type) {
            case Type_Left:
                final LeftViewHolder holder;
                // A new row is inflated and its view lookups are cached in a holder stored as the
                // tag. A recycled row gets its holder back from the tag, so findViewById runs only
                // once per row.
                if (convertView == null) {
                    holder = new LeftViewHolder();
                    leftView = LayoutInflater.from(mContext).inflate(R.layout.item_chart_left_old, null);
                    holder.tvTime = leftView.findViewById(R.id.tv_time);
                    holder.userPhoto = leftView.findViewById(R.id.chart_user_photo);
                    holder.tvSender = leftView.findViewById(R.id.tv_sender);
                    holder.tvDepartment = leftView.findViewById(R.id.tv_department);
                    holder.tvEvent = leftView.findViewById(R.id.tv_event);
                    holder.tvContentText = leftView.findViewById(R.id.tv_context_text);
                    holder.contentPhoto = leftView.findViewById(R.id.content_photo);
                    holder.btnTask = leftView.findViewById(R.id.btn_task);
                    holder.rlTask = leftView.findViewById(R.id.rl_task);
                    holder.tvTaskContentText = leftView.findViewById(R.id.tv_task_context_text);
                    holder.tvTaskReceiverDepartment = leftView.findViewById(R.id.tv_task_receiver_department);

                    leftView.setTag(holder);
                    convertView = leftView;
                } else {
                    holder = (LeftViewHolder) convertView.getTag();
                }

                // msg_time is in seconds and is turned into milliseconds. The long multiplier
                // keeps the product in long arithmetic; for example, 3,000,000 s times 1000 is
                // 3,000,000,000, which is past the int maximum of 2,147,483,647.
                holder.tvTime.setText(DateUtil.formatRelativeTime(mContext, model.getMsg_time() * 1000L));
                holder.tvSender.setText(FlightDisplayUtils.nullToEmpty(model.getUser_truename()));
                holder.tvDepartment.setText(FlightDisplayUtils.nullToEmpty(model.getUser_department_cn()));
                ImageUtil.loadLocalImage(mContext, holder.userPhoto, model.getUser_avatar());

                // A recycled row may still show the parts of its previous message, so every
                // optional part is hidden first and each case turns on only what it uses. A type
                // with no case below shows only the time, sender, department and avatar.
                holder.tvContentText.setVisibility(View.GONE);
                holder.contentPhoto.setVisibility(View.GONE);
                holder.rlTask.setVisibility(View.GONE);
                holder.tvEvent.setVisibility(View.GONE);


                switch (msgType) {
                    case FlightMsgTypeOld.MSG_TEXT:
                        holder.tvContentText.setVisibility(View.VISIBLE);
                        holder.tvContentText.setText(model.getMsg_content());

                        // Without an event badge, the department may take 220dp; rows with a badge
                        // use 150dp.
                        holder.tvDepartment.setMaxWidth(FlightDisplayUtils.dpToPx(mContext, 220.0F));
                        break;

                    case FlightMsgTypeOld.MSG_IMG:
                        holder.contentPhoto.setVisibility(View.VISIBLE);
                        // The thumbnail is preferred, and the full image is used only when the
                        // thumbnail is empty.
                        if (!TextUtils.isEmpty(model.getMsg_image_thumb())) {
                            ImageUtil.loadCroppedImage(mContext, holder.contentPhoto, model.getMsg_image_thumb());
                        } else if (!TextUtils.isEmpty(model.getMsg_image())) {
                            ImageUtil.loadCroppedImage(mContext, holder.contentPhoto, model.getMsg_image());
                        }

                        // The listener is set again on every bind so that a tap opens this row's
                        // image and not that of the row's previous message.
                        holder.contentPhoto.setOnClickListener(getListener(holder.contentPhoto, model));

                        holder.tvDepartment.setMaxWidth(FlightDisplayUtils.dpToPx(mContext, 220.0F));
                        break;

                    // The flight-event cases (4 to 9) all call flightDynamicMsg and differ only in
                    // the badge text and colour; case 5 uses bg_fe7373 and the others use
                    // bg_57b6ed.
                    case 4: // flight place change
                        flightDynamicMsg(holder, model);
                        typeTextAndBg(holder.tvEvent, mContext.getString(R.string.flight_place_change), mContext.getResources().getColor(R.color.bg_57b6ed));
                        break;

                    case 5:
                        flightDynamicMsg(holder, model);
                        typeTextAndBg(holder.tvEvent, mContext.getString(R.string.aoc_2), mContext.getResources().getColor(R.color.bg_fe7373));
                        break;

                    case 6: // gate notice
                        flightDynamicMsg(holder, model);
                        typeTextAndBg(holder.tvEvent, mContext.getString(R.string.setting_gate_notice), mContext.getResources().getColor(R.color.bg_57b6ed));
                        break;

                    case 7: // airplane change
                        flightDynamicMsg(holder, model);
                        typeTextAndBg(holder.tvEvent, mContext.getString(R.string.airplane_change), mContext.getResources().getColor(R.color.bg_57b6ed));
                        break;

                    case 8: // protect process notice
                        flightDynamicMsg(holder, model);
                        typeTextAndBg(holder.tvEvent, mContext.getString(R.string.setting_protect_process_notice), mContext.getResources().getColor(R.color.bg_57b6ed));
                        break;

                    case 9: // flight status
                        flightDynamicMsg(holder, model);
                        typeTextAndBg(holder.tvEvent, mContext.getString(R.string.setting_flight_status), mContext.getResources().getColor(R.color.bg_57b6ed));
                        break;

                    case 10: // system text message
                        // Shown like plain text, but with the launcher icon as avatar and no
                        // badge.
                        holder.tvContentText.setVisibility(View.VISIBLE);
                        holder.tvContentText.setText(model.getMsg_content());
                        holder.userPhoto.setImageResource(R.mipmap.ic_launcher);
                        holder.tvDepartment.setMaxWidth(FlightDisplayUtils.dpToPx(mContext, 220.0F));
                        break;

                    case 3: // task
                        // A task row shows the task card and a badge in bg_fe7373, and narrows the
                        // department to 150dp because the badge is visible.
                        holder.rlTask.setVisibility(View.VISIBLE);
                        holder.tvEvent.setVisibility(View.VISIBLE);
                        holder.tvDepartment.setMaxWidth(FlightDisplayUtils.dpToPx(mContext, 150.0F));
                        int colorTask = mContext.getResources().getColor(R.color.bg_fe7373);
                        typeTextAndBg(holder.tvEvent, mContext.getString(R.string.send_envent), colorTask);
                        holder.tvTaskContentText.setText(model.getMsg_content());

                        final ModelMsgExtensionOld modelMsgExtension = model.getExtension_info();

                        holder.btnTask.setVisibility(View.GONE);
                        // taskBtn sets the button's visibility on every path, so the button always
                        // reflects this model after the call.
                        taskBtn(holder, model);

                        // A null extension gives a null list, so the receiver line stays hidden.
                        // With departments A and B, the line reads the send_to string followed by
                        // " · A · B".
                        List<ModelMsgDepartment> listResponse = modelMsgExtension == null ? null : modelMsgExtension.getDepartment_list();
                        // The receiver line is hidden first and shown only when the department list has entries.
                        holder.tvTaskReceiverDepartment.setVisibility(View.GONE);
                        if (listResponse != null && listResponse.size() > 0) {
                            String departmentCN = getDepartments(listResponse);
                            if (!TextUtils.isEmpty(departmentCN)) {
                                holder.tvTaskReceiverDepartment.setVisibility(View.VISIBLE);
                                holder.tvTaskReceiverDepartment.setText(mContext.getString(R.string.send_to) + departmentCN);
                            } else {
                                holder.tvTaskReceiverDepartment.setVisibility(View.GONE);
                            }
                        }

                        break;

                }

                break;
            // Sent rows have no sender name and no confirm button; only received task rows get one
            // through taskBtn.
            case Type_Right:
                final RightViewHolder rightViewHolder;
                if (convertView == null) {
                    rightViewHolder = new RightViewHolder();
                    rightView = LayoutInflater.from(mContext).inflate(R.layout.item_chart_right_old, null);
                    rightViewHolder.tvTime = rightView.findViewById(R.id.tv_time);
                    rightViewHolder.userPhoto = rightView.findViewById(R.id.chart_user_photo);
                    rightViewHolder.layoutContent = rightView.findViewById(R.id.layout_content);
                    rightViewHolder.tvContentText = rightView.findViewById(R.id.tv_context_text);
                    rightViewHolder.contentPhoto = rightView.findViewById(R.id.content_photo);
                    rightViewHolder.tvEvent = rightView.findViewById(R.id.tv_event);
                    rightViewHolder.rlTask = rightView.findViewById(R.id.rl_task);
                    rightViewHolder.tvTaskContentText = rightView.findViewById(R.id.tv_task_context_text);
                    rightViewHolder.tvTaskReceiverDepartment = rightView.findViewById(R.id.tv_task_receiver_department);

                    rightView.setTag(rightViewHolder);
                    convertView = rightView;
                } else {
                    rightViewHolder = (RightViewHolder) convertView.getTag();
                }

                rightViewHolder.tvTime.setText(DateUtil.formatRelativeTime(mContext, model.getMsg_time() * 1000L));
                ImageUtil.loadLocalImage(mContext, rightViewHolder.userPhoto, model.getUser_avatar());

                // This reset is needed for the same reason as on the left side: a recycled sent
                // row may still show parts of its previous message.
                rightViewHolder.tvContentText.setVisibility(View.GONE);
                rightViewHolder.contentPhoto.setVisibility(View.GONE);
                rightViewHolder.tvEvent.setVisibility(View.GONE);
                rightViewHolder.rlTask.setVisibility(View.GONE);

                // The sent side handles only text, image and task. Any other type, such as the
                // flight-event types, shows just the time and avatar.
                switch (model.getMsg_type()) {
                    case FlightMsgTypeOld.MSG_TEXT:
                        rightViewHolder.tvContentText.setText(model.getMsg_content());
                        rightViewHolder.tvContentText.setVisibility(View.VISIBLE);
                        break;

                    case FlightMsgTypeOld.MSG_IMG:
                        rightViewHolder.contentPhoto.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(model.getMsg_image_thumb())) {
                            ImageUtil.loadCroppedImage(mContext, rightViewHolder.contentPhoto, model.getMsg_image_thumb());
                        } else if (!TextUtils.isEmpty(model.getMsg_image())) {
                            ImageUtil.loadCroppedImage(mContext, rightViewHolder.contentPhoto, model.getMsg_image());
                        }
                        // The listener is set again on each bind so that a tap opens this
                        // message's image.
                        rightViewHolder.contentPhoto.setOnClickListener(getListener(rightViewHolder.contentPhoto, model));
                        break;

                    case 3: // task
                        rightViewHolder.tvEvent.setVisibility(View.VISIBLE);
                        rightViewHolder.rlTask.setVisibility(View.VISIBLE);
                        // Same task card and badge colour as on the left side, but without the
                        // department width change or the confirm button.
                        int colorRightTask = mContext.getResources().getColor(R.color.bg_fe7373);
                        typeTextAndBg(rightViewHolder.tvEvent, mContext.getString(R.string.send_envent), colorRightTask);
                        rightViewHolder.tvTaskContentText.setText(model.getMsg_content());

                        final ModelMsgExtensionOld modelMsgExtensionRight = model.getExtension_info();
                        // The receiver line is hidden first. With no extension info, the row is
                        // returned with the line hidden.
                        rightViewHolder.tvTaskReceiverDepartment.setVisibility(View.GONE);
                        if (modelMsgExtensionRight == null) {
                            return convertView;
                        }

                        List<ModelMsgDepartment> listResponseRight = modelMsgExtensionRight.getDepartment_list();
                        // This is reached only when extension info exists; an empty or null list
                        // leaves the receiver line hidden.
                        if (listResponseRight != null && listResponseRight.size() > 0) {
                            String departmentCNRight = getDepartments(listResponseRight);
                            if (!TextUtils.isEmpty(departmentCNRight)) {
                                rightViewHolder.tvTaskReceiverDepartment.setVisibility(View.VISIBLE);
                                rightViewHolder.tvTaskReceiverDepartment.setText(mContext.getString(R.string.send_to) + departmentCNRight);
                            } else {
                                rightViewHolder.tvTaskReceiverDepartment.setVisibility(View.GONE);
                            }
                        }
                        break;

                }

                break;

            default:
                break;
        }

        return convertView;
    }

    /**
     * Picks the confirm button's state in a fixed order: a missing extension or status None hides
     * it; an overall status of Ok shows "confirmed"; a missing or empty department list, or none
     * marked as mine, hides it. Otherwise the state depends on my department and how many others
     * are unconfirmed. Example: mine is Not, B is Not and C is Ok, so unConfirm is 1, the button
     * shows "confirm", and after success it changes to "wait_confirm".
     */
    private void taskBtn(final LeftViewHolder holder, final ModelMsgOld model) {
        final ModelMsgExtensionOld modelMsgExtension = model.getExtension_info();
        // The tag records which message this button currently belongs to; the response callback
        // compares it by identity before changing the text.
        holder.btnTask.setTag(model);
        // The old handler is cleared so that a recycled row cannot confirm the task of the message
        // it showed before.
        holder.btnTask.setOnClickListener(null);
        if (modelMsgExtension == null) {
            holder.btnTask.setVisibility(View.GONE);
            return;
        }

        if (modelMsgExtension.getConfirm_status() == FlightMsgTypeOld.Task_Confirm_Status_None) {//不可被确认
            holder.btnTask.setVisibility(View.GONE);
            return;
        } else if (modelMsgExtension.getConfirm_status() == FlightMsgTypeOld.Task_Confirm_Status_Ok) { //全部被确认
            holder.btnTask.setVisibility(View.VISIBLE);
            holder.btnTask.setText(mContext.getString(R.string.confirmed));
            holder.btnTask.setTextColor(mContext.getResources().getColor(R.color.text_date_day));
            return;
        }

        List<ModelMsgDepartment> list = modelMsgExtension.getDepartment_list();
        if (list == null || list.size() == 0) {
            holder.btnTask.setVisibility(View.GONE);
            return;
        }
        ModelMsgDepartment myDepartmentMsg = null;
        int size = list.size();

        int unConfirm = 0;
        // My own department is never counted in unConfirm because of the else-if. If several
        // departments are marked as mine, the last one is kept.
        for (int i = 0; i < size; i++) {
            ModelMsgDepartment department = list.get(i);
            if (department.getIs_mine() == FlightMsgTypeOld.Task_Mine) {
                myDepartmentMsg = department;
            } else if (department.getConfirmed_status() == FlightMsgTypeOld.Task_Confirm_Status_Not) {
                unConfirm++;
            }
        }

        if (myDepartmentMsg == null) {
            holder.btnTask.setVisibility(View.GONE);
            return;
        }

        // My department has already confirmed, so the button is greyed out with no handler. It
        // reads "wait_confirm" while any other department is still Not, and "confirmed" otherwise.
        if (myDepartmentMsg.getConfirmed_status() == FlightMsgTypeOld.Task_Confirm_Status_Ok) {
            holder.btnTask.setVisibility(View.VISIBLE);
            if (unConfirm > 0) {
                holder.btnTask.setText(mContext.getString(R.string.wait_confirm));
                holder.btnTask.setTextColor(mContext.getResources().getColor(R.color.text_date_day));
            } else {
                holder.btnTask.setText(mContext.getString(R.string.confirmed));
                holder.btnTask.setTextColor(mContext.getResources().getColor(R.color.text_date_day));
            }
            return;
        }

        // Only this path makes the button active, in the bg_title colour, with a click handler.
        holder.btnTask.setVisibility(View.VISIBLE);
        holder.btnTask.setTextColor(mContext.getResources().getColor(R.color.bg_title));
        holder.btnTask.setText(mContext.getString(R.string.confirm));


        // These are final copies for the anonymous listener. unConfirm is a snapshot taken at bind
        // time and is not counted again when the button is tapped.
        final ModelMsgDepartment finalModelMsgDepartment = myDepartmentMsg;
        final int finalUnConfirm = unConfirm;
        holder.btnTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialog.getInstance().show(mActivity);

                // The request sends the session user's uid and the info_object_id of my
                // department.
                Map<String, String> map = new HashMap<>();
                map.put("uid", SessionManager.INSTANCE.getUid());
                map.put("info_object_id", finalModelMsgDepartment.getInfo_object_id());

                // The request runs on the IO scheduler, and the result is delivered on the main
                // thread so the callback can change views.
                HttpRequests.requestWithClass(ApiUrls.infoConfirmUrl(), map, null, ModelHttpResponse.class)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LoadingObserver<ModelHttpResponse>(mActivity, true) {
                            @Override
                            public void onFailure(Throwable e) {
                                // On failure the error is logged and shown, and the button and
                                // statuses stay as they were, so the user can tap again.
                                ErrorHandler.logAndShowError(mContext, e);
                            }

                            @Override
                            public void onSuccess(ModelHttpResponse data) {
                                // A null response or a non-zero code changes nothing, and the
                                // button stays active.
                                if (data == null || data.getCode() != 0) {
                                    return;
                                }
                                Toast.makeText(mContext, mContext.getString(R.string.already_confirm), Toast.LENGTH_SHORT).show();
                                // If the row has been reused for another message in the meantime,
                                // its views are left alone, but the model data below is still
                                // updated.
                                if (holder.btnTask.getTag() == model) {
                                    holder.btnTask.setTextColor(mContext.getResources().getColor(R.color.text_date_day));
                                }

                                //修改记录 刷新界面
                                finalModelMsgDepartment.setConfirmed_status(FlightMsgTypeOld.Task_Confirm_Status_Ok);
                                if (holder.btnTask.getTag() == model) {
                                    holder.btnTask.setText(finalUnConfirm == 0 ? mContext.getString(R.string.confirmed) : mContext.getString(R.string.wait_confirm));
                                }
                                // If no other department was unconfirmed at bind time, the whole
                                // task is marked Ok, so a later bind takes the early "confirmed"
                                // branch.
                                if (finalUnConfirm == 0) {
                                    model.getExtension_info().setConfirm_status(FlightMsgTypeOld.Task_Confirm_Status_Ok);
                                }
                                // The extension is serialised to JSON and stored through
                                // GroupMsgOldDao under the message's info_id.
                                GroupMsgOldDao.updateExtensionInfo(model.getInfo_id(), InstanceHolder.getInstance().toJson(modelMsgExtension));
                            }
                        });
            }
        });
    }

    /**
     * Holds the view lookups for a received row; it is stored in the row's tag.
     */
    private static class LeftViewHolder {
        TextView tvTime, tvSender, tvDepartment, tvEvent, tvContentText, tvTaskContentText, tvTaskReceiverDepartment;
        CircleImageView userPhoto;
        ImageView contentPhoto;
        TextView btnTask;
        RelativeLayout rlTask;
    }

    /**
     * Holds the view lookups for a sent row; unlike the left holder, it has no confirm button.
     */
    private static class RightViewHolder {
        TextView tvTime, tvSender, tvContentText, tvEvent, tvTaskContentText, tvTaskReceiverDepartment, tvDepartment;
        CircleImageView userPhoto;
        ImageView contentPhoto;
        RelativeLayout layoutContent, rlTask;
    }

}
