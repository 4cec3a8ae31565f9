/*
 * Builds the user-centre page: a header from the session user, a RecyclerView of entry rows made
 * in buildItems, and a logout button that posts a ReLoginEvent. Each row carries an ITEM_ type
 * that openItem turns into an activity start, or, for settings, into a child fragment on the back
 * stack whose changes hide or show the list. The unread count comes from UnreadCountViewModel,
 * which is fetched on every resume, and feeds the message row badge and the main activity's tab
 * marker. A local broadcast updates the avatar; its receiver is registered in onViewCreated and
 * removed in onDestroyView.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.appfmk.base.RecyclerItemClickListener;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.appfmk.model.event.ReLoginEvent;
import com.zenverio.goms.kmg.activity.ActivityMain;
import com.zenverio.goms.kmg.activity.ActivityMyMessage;
import com.zenverio.goms.kmg.activity.ActivityMySuiPai;
import com.zenverio.goms.kmg.activity.ActivityRank;
import com.zenverio.goms.kmg.activity.ActivityShare;
import com.zenverio.goms.kmg.activity.ActivitySignIn;
import com.zenverio.goms.kmg.activity.ActivityWarningNotice;
import com.zenverio.goms.kmg.activity.DataEntryActivity;
import com.zenverio.goms.kmg.activity.DutyAddressBookActivity;
import com.zenverio.goms.kmg.activity.InDetailActivity;
import com.zenverio.goms.kmg.activity.LostItemsActivity;
import com.zenverio.goms.kmg.common.adapter.UserCenterItemDelegate;
import com.zenverio.goms.kmg.count.viewmodel.UnreadCountViewModel;
import com.zenverio.goms.kmg.model.json.UserCenterItemModel;
import com.zenverio.goms.kmg.util.AirdromeFlags;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.util.LogoutHelper;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.BackPressUtil;
import com.zenverio.goms.util.ImageUtil;
import com.zenverio.goms.util.OnBackPressListener;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import kmg.goms.zenverio.com.file.FileMainActivity;

/**
 * “我的”页：用户信息头部（头像、姓名），个人中心各入口（消息、预警通知、签到、排行、随拍、失物招领、值班通讯录、文件、
 * 收入明细、数据录入、推荐给好友、设置），退出登录。
 * 设置页（SettingMainFragment）在本页的容器中打开，返回键回到列表。
 */
public class FragmentMine extends FragmentBase implements OnBackPressListener {

    /**
     * These are row types, not positions: buildItems sets the display order, and openItem switches
     * on these values.
     */
    private static final int ITEM_MESSAGE = 0;
    private static final int ITEM_SIGN_IN = 1;
    private static final int ITEM_RANK = 2;
    private static final int ITEM_SUI_PAI = 3;
    private static final int ITEM_LOST = 4;
    private static final int ITEM_DUTY = 5;
    private static final int ITEM_SETTING = 6;
    private static final int ITEM_WARNING = 7;
    private static final int ITEM_FILE = 8;
    private static final int ITEM_INCOME = 9;
    private static final int ITEM_DATA_ENTRY = 10;
    private static final int ITEM_SHARE = 11;

    /**
     * Backs the adapter directly and is indexed by click positions, so its order must match the
     * adapter's rows.
     */
    private final List<Object> items = new ArrayList<>();
    private MultiTypeAdapter adapter;
    /**
     * Kept so that the unread count can update the message row without searching the list by type.
     */
    private UserCenterItemModel messageItem;
    private UnreadCountViewModel countViewModel;

    /** 登录后取到的头像（ActivityLogin 发出 key_on_get_avatar）。 */
    private final BroadcastReceiver avatarReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast that arrives while no view exists is ignored; the next onViewCreated
            // loads the avatar from the session user instead.
            if (getView() != null) {
                ImageUtil.loadLocalImage(context, (ImageView) getView().findViewById(R.id.iv_avatar), intent.getStringExtra("key_avatar_url"));
            }
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showUser(view);
        // Paired with the unregister in onDestroyView, so a recreated view holds exactly one
        // registration.
        LocalBroadcastManager.getInstance(view.getContext()).registerReceiver(avatarReceiver, new IntentFilter("key_on_get_avatar"));
        countViewModel = ViewModelProviders.of(this).get(UnreadCountViewModel.class);
        // Observing with the view's lifecycle removes the observer together with the view;
        // setNewMessageCount checks messageItem, which buildItems sets a few lines below.
        countViewModel.getCount().observe(getViewLifecycleOwner(), this::setNewMessageCount);
        final View content = view.findViewById(R.id.mine_content);
        // The list is hidden while the settings page lies over it.
        getChildFragmentManager().addOnBackStackChangedListener(() ->
                content.setVisibility(getChildFragmentManager().getBackStackEntryCount() > 0 ? View.GONE : View.VISIBLE));

        RecyclerView list = view.findViewById(R.id.mine_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only UserCenterItemModel is registered, and the click handler casts every item to it, so
        // items must hold nothing else.
        adapter = new MultiTypeAdapter();
        adapter.register(UserCenterItemModel.class, new UserCenterItemDelegate());
        buildItems();
        adapter.setItems(items);
        list.setAdapter(adapter);
        list.addOnItemTouchListener(new RecyclerItemClickListener(getContext()) {
            @Override
            protected void onItemClick(View v, int position) {
                // Positions outside the list, such as a negative one, are ignored.
                if (position >= 0 && position < items.size()) {
                    openItem(((UserCenterItemModel) items.get(position)).getItemType());
                }
            }
        });

        view.findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout is only posted as an event; the subscribers to ReLoginEvent carry it out.
                EventBus.getDefault().post(new ReLoginEvent());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the badge after the user comes back from any page
        // opened here.
        countViewModel.fetchCount();
    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in onViewCreated, so the receiver does not outlive the view
        // it writes to.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(avatarReceiver);
        super.onDestroyView();
    }

    private void showUser(View view) {
        AcdmLoginModel user = SessionManager.INSTANCE.getUser();
        // When there is no session user, the avatar path passed on is null and the name shows the
        // no-data text.
        ImageUtil.loadLocalImage(getContext(), (ImageView) view.findViewById(R.id.iv_avatar), user == null ? null : user.getHeadPortrait());
        TextView name = view.findViewById(R.id.tv_user_name);
        TextView info = view.findViewById(R.id.tv_user_info);
        if (user != null) {
            name.setText(FlightDisplayUtils.valueOrNoData(user.getTruename()));
            // The mobile number and airport code are joined by two spaces; a null part becomes
            // empty text.
            info.setText(FlightDisplayUtils.nullToEmpty(user.getMobile()) + "  " + FlightDisplayUtils.nullToEmpty(user.getAirport_iata()));
        } else {
            name.setText(R.string.no_data_2);
            info.setText("");
        }
    }

    private void buildItems() {
        // Cleared first, so a rebuild never duplicates rows.
        items.clear();
        messageItem = addItem(ITEM_MESSAGE, android.R.drawable.ic_dialog_email, getString(R.string.mine_my_message), true, false);
        // 预警通知只在有预警通知设置的机场（AirdromeFlags.supportsWarningAndMaintain）
        if (AirdromeFlags.supportsWarningAndMaintain()) {
            addItem(ITEM_WARNING, android.R.drawable.ic_dialog_alert, getString(R.string.warning_notice), false, false);
        }
        addItem(ITEM_SIGN_IN, android.R.drawable.ic_menu_my_calendar, getString(R.string.sign_in), false, false);
        // The lines split the rows into four groups (message to rank, sui pai to file, income to
        // data entry, share to setting), each opened by a top line and closed by a bottom line;
        // the optional warning row falls inside the first group.
        addItem(ITEM_RANK, android.R.drawable.ic_menu_sort_by_size, getString(R.string.ranking), false, true);
        addItem(ITEM_SUI_PAI, android.R.drawable.ic_menu_camera, getString(R.string.my_suipai), true, false);
        addItem(ITEM_LOST, android.R.drawable.ic_menu_search, getString(R.string.lost_items), false, false);
        addItem(ITEM_DUTY, android.R.drawable.ic_menu_call, getString(R.string.duty_address_book), false, false);
        addItem(ITEM_FILE, android.R.drawable.ic_menu_agenda, getString(R.string.file_title), false, true);
        addItem(ITEM_INCOME, android.R.drawable.ic_menu_info_details, getString(R.string.income_detail), true, false);
        addItem(ITEM_DATA_ENTRY, android.R.drawable.ic_menu_edit, getString(R.string.data_input), false, true);
        addItem(ITEM_SHARE, android.R.drawable.ic_menu_share, getString(R.string.recommend_friend), true, false);
        addItem(ITEM_SETTING, android.R.drawable.ic_menu_preferences, getString(R.string.setting), false, true);
    }

    /**
     * Appends the row to items and returns it, so the caller can keep it, as is done for the
     * message row.
     */
    private UserCenterItemModel addItem(int type, int icon, String name, boolean topLine, boolean bottomLine) {
        UserCenterItemModel item = new UserCenterItemModel();
        item.setItemType(type);
        item.setIcon(icon);
        item.setName(name);
        item.setShowTopLine(topLine);
        item.setShowBottomLine(bottomLine);
        items.add(item);
        return item;
    }

    /** 新消息数：更新消息行的小红点和底部“我的”按钮的标记。 */
    public void setNewMessageCount(int count) {
        // messageItem stays null until buildItems has run.
        if (messageItem != null) {
            messageItem.setNewMSgCount(count);
            // indexOf gives the adapter position because items backs the adapter; the message row
            // is at 0, since buildItems adds it first.
            adapter.notifyItemChanged(items.indexOf(messageItem));
        }
        // The tab marker is on whenever the count is above zero, even when the message row does
        // not exist yet.
        if (getActivity() instanceof ActivityMain) {
            ((ActivityMain) getActivity()).setFragmentMineNewMsg(count > 0);
        }
    }

    private void openItem(int type) {
        Context context = getContext();
        // A click that arrives after the fragment has lost its context has nothing to start from,
        // so it is dropped.
        if (context == null) {
            return;
        }
        switch (type) {
            case ITEM_MESSAGE:
                // Clears the badge locally before opening the message list; the fetch on the next
                // resume sets the real count.
                setNewMessageCount(0);
                startActivity(ActivityMyMessage.getIntent(context, 0));
                break;
            case ITEM_SIGN_IN:
                startActivity(ActivitySignIn.getIntent(context, null));
                break;
            case ITEM_RANK:
                startActivity(ActivityRank.getIntent(context));
                break;
            case ITEM_SUI_PAI:
                startActivity(ActivityMySuiPai.getIntent(context));
                break;
            case ITEM_LOST:
                startActivity(new Intent(context, LostItemsActivity.class));
                break;
            case ITEM_DUTY:
                startActivity(new Intent(context, DutyAddressBookActivity.class));
                break;
            case ITEM_WARNING:
                startActivity(new Intent(context, ActivityWarningNotice.class));
                break;
            case ITEM_FILE:
                startActivity(new Intent(context, FileMainActivity.class));
                break;
            case ITEM_INCOME:
                startActivity(new Intent(context, InDetailActivity.class));
                break;
            case ITEM_DATA_ENTRY:
                startActivity(new Intent(context, DataEntryActivity.class));
                break;
            case ITEM_SHARE:
                startActivity(new Intent(context, ActivityShare.class));
                break;
            case ITEM_SETTING:
                // Settings is laid over the list in mine_container and put on the child back
                // stack, so the back-stack listener hides the list and a back press can pop the
                // page.
                getChildFragmentManager().beginTransaction()
                        .add(R.id.mine_container, new SettingMainFragment())
                        .addToBackStack(null)
                        .commit();
                // Runs the transaction at once, so the back stack count and the list visibility
                // change before the click returns.
                getChildFragmentManager().executePendingTransactions();
                break;
            default:
                break;
        }
    }

    /** 设置页打开时先关闭它；返回 true 表示已处理返回键。 */
    @Override
    public boolean onBackPressed() {
        // Returns false once the fragment is detached, which leaves the back press to the
        // activity.
        return isAdded() && BackPressUtil.Companion.isFragmentBackHandled(this);
    }
}
