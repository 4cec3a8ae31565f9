/*
 * Builds the settings screen as a five-row menu and sends each tapped row to an account, password,
 * notification, cache-clearing or about action. initView runs from onViewCreated after
 * onCreateView has bound titleName and listView, so the adapter and list exist before any click
 * arrives. The cache row shows the combined size of Glide's photo cache, the internal cache
 * directory and, when external storage is mounted, the app's external directory. Confirming the
 * clear dialog wipes local config, database rows and those directories, puts back the logged-in
 * user and the saved flight display settings, and rewrites that row's size text in place.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.util.AppDataCleaner;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.session.DialogHelper;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.kmg.activity.ActivitySettingAbout;
import com.zenverio.goms.kmg.activity.ActivitySettingAccountNum;
import com.zenverio.goms.kmg.activity.ForgetPasswordActivity;
import com.zenverio.goms.kmg.activity.NotificationSettingActivity;
import com.zenverio.goms.kmg.common.adapter.MenuItemAdapter;
import com.zenverio.goms.kmg.common.service.SoftConfigService;
import com.zenverio.goms.kmg.database.AppDatabase;
import com.zenverio.goms.kmg.database.dao.AirdromeDao;
import com.zenverio.goms.kmg.database.dao.GroupMsgDao;
import com.zenverio.goms.kmg.database.dao.GroupMsgOldDao;
import com.zenverio.goms.kmg.flight.listsetting.ArrivalDisplaySetting;
import com.zenverio.goms.kmg.flight.listsetting.DepartureDisplaySetting;
import com.zenverio.goms.kmg.airport.select.FlightListCacheManager;
import com.zenverio.goms.kmg.airport.select.FlightTabSettings;
import com.zenverio.goms.kmg.model.bean.ModelMenuItem;
import com.zenverio.goms.kmg.util.AirdromeFlags;
import com.zenverio.goms.kmg.util.FileSizeUtil;
import com.zenverio.goms.kmg.util.FileUtils;
import com.zenverio.goms.kmg.util.FlightListSettingManager;
import com.zenverio.goms.kmg.util.SoftConfigHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class SettingMainFragment extends SettingBaseFragment {

    /**
     * Argument keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.list_view)
    ListView listView;
    /**
     * Created in initView; clearCache reads its list by position to update the size text, so
     * clearCache must not run before initView.
     */
    private MenuItemAdapter adapter;
    /**
     * Kept so onDestroyView can release the bound views.
     */
    private Unbinder mUnbinder;
    private String mParam1;
    private String mParam2;
    /**
     * Survives view recreation, so initView clears it first; otherwise the rows would be added
     * again each time the view is rebuilt.
     */
    private List<ModelMenuItem> menuItems=new ArrayList<>();

    public SettingMainFragment() {
        // Required empty public constructor
    }

    /**
     * Only shows a confirm/cancel dialog; all clearing happens in the confirm listener. position
     * is the row whose size text is refreshed afterwards, which is 3 when the list click calls
     * this.
     */
    private void clearCache(int position){


        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                //清除前记录显示设置，清除后恢复
                final int savedArrivalMode;
                final int savedDepartureMode;
                final boolean isFirstEnter;
                // The display modes and the guide flag are read before ConfigStore.clearAll wipes
                // them so they can be written back later. The -1 and false values only satisfy the
                // final locals, because the restore below runs under the same check.
                if (AirdromeFlags.isNotInMainList()) {
                    savedArrivalMode = ArrivalDisplaySetting.ArrivalDisplayStore.loadDisplayMode();
                    savedDepartureMode = DepartureDisplaySetting.DepartureDisplayStore.loadDisplayMode();
                    isFirstEnter = FlightTabSettings.isShowFlightGuide(getContext());
                } else {
                    savedArrivalMode = -1;
                    savedDepartureMode = -1;
                    isFirstEnter = false;
                }

                // Glide's clearDiskCache has to run off the main thread, so it goes to a separate
                // executor and runs alongside the rest of this listener.
                Executors.newCachedThreadPool().execute(()->{clearImageCache();});
                //清除缓存，默认保存用户信息
                SessionManager sessionManager = SessionManager.INSTANCE;
                // The user is read before clearAll and saved back afterwards so the login survives
                // the clear; when no user is stored, nothing is restored.
                AcdmLoginModel model = sessionManager.getUser();
                ConfigStore.INSTANCE.clearAll();
                if (model!=null){
                    sessionManager.saveUser(model);
                }

                SoftConfigHelper.INSTANCE.getPermissionModel().cacheAfterClear(getContext());
                AirdromeDao.deleteConnectedAirdrome();
                GroupMsgDao.deleteAll();
                // deleteAllInDir empties each directory's contents, in order the external dir, the
                // app dir and the internal cache dir.
                com.blankj.utilcode.util.FileUtils.deleteAllInDir(FileUtils.getExternalDir(getActivity()));
                com.blankj.utilcode.util.FileUtils.deleteAllInDir(FileUtils.getAppDir(getActivity()));
                com.blankj.utilcode.util.FileUtils.deleteAllInDir(getContext().getCacheDir());//data中缓存文件
                // Sizes are measured after the deletions, so the row shows what remains. For
                // example, 2 MB left in Glide's cache plus an empty external dir gives a formatted
                // 2 MB. Unlike getCacheSize, this sum leaves out the internal cache directory that
                // was just emptied.
                long imageCacheSize = FileSizeUtil.getPathSize(Glide.getPhotoCacheDir(getContext()).getPath());

                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    long appcacheSize = FileSizeUtil.getPathSize(FileUtils.getExternalDir(getContext()).getPath());
                    adapter.getList().get(position).setOtherMsg(FileSizeUtil.formatFileSize(appcacheSize + imageCacheSize));
                } else {
                    adapter.getList().get(position).setOtherMsg(FileSizeUtil.formatFileSize(imageCacheSize));
                }
                // Redraws the list so the new size text appears in the row.
                adapter.notifyDataSetChanged();
                if (!AirdromeFlags.isNotInShortList()) {
                    GroupMsgOldDao.deleteAll();
                }


                // On this branch the message tables are also cleared on an io thread through a
                // one-shot Observable, and the display settings captured before the clear are
                // written back.
                if (AirdromeFlags.isNotInMainList()) {
                    Observable.just(0)
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Consumer<Integer>() {
                                @Override
                                public void accept(Integer integer) throws Exception {
                                    GroupMsgDao.deleteAll();
                                    GroupMsgOldDao.deleteAll();
                                }
                            });

                    // Writes back the arrival and departure modes read before clearAll.
                    FlightListCacheManager.getInstance().saveAndSetIndexes(savedArrivalMode, savedDepartureMode);
                    // The guide flag is turned off only when it was off before the clear; if it
                    // was on, it stays as the clear left it.
                    if (!isFirstEnter) {
                        FlightTabSettings.setShowFlightGuide(getContext(), false);
                    }
                } else {
                    // On this branch the flight list settings are fetched again from the server
                    // instead of being restored from local values.
                    FlightListSettingManager.getInstance().reloadFromServer();
                    FlightListSettingManager.getInstance().getSettingList();
                }
                getContext().startService(new Intent(getContext(), SoftConfigService.class));

                AppDataCleaner.getInstance(getContext()).clean();
                Toast.makeText(getActivity(), getString(R.string.clear_cache_sucess), Toast.LENGTH_SHORT).show();
            }
        };
        DialogHelper.getInstance().showMessageWithTwoButtons(getActivity(), null, getString(R.string.clear_cache)
                , getString(R.string.confirm), onClickListener, getString(R.string.cancel), null);
    }

    /**
     * Adds Glide's photo cache, the internal cache dir and, when storage is mounted and the
     * external dir is non-null, that dir, then formats the total. For example, 3 MB of images, 1
     * MB of cache and 4 MB external give 8 MB passed to formatFileSize.
     */
    private String getCacheSize() {
        long imageCacheSize = FileSizeUtil.getPathSize(Glide.getPhotoCacheDir(BaseApplication.getContext()).getPath());
        long cacheSize = FileSizeUtil.getPathSize(getContext().getCacheDir().getPath());

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = FileUtils.getExternalDir(getActivity());
            if (file != null) {
                long size = FileSizeUtil.getPathSize(file.getPath());
                return FileSizeUtil.formatFileSize(size + imageCacheSize + cacheSize);
            }
        }
        return FileSizeUtil.formatFileSize(imageCacheSize + cacheSize);
    }

    /**
     * Runs on the executor thread started in clearCache, never on the main thread.
     */
    private void clearImageCache() {
        Glide.get(getContext()).clearDiskCache();
    }


    /**
     * Rows are added in a fixed order, and their indexes 0 to 4 must match the switch cases below.
     * Adding or reordering a row means renumbering those cases.
     */
    private void initView() {
        titleName.setText(R.string.setting);

        menuItems.clear();
        ModelMenuItem item1 = new ModelMenuItem();
        item1.setMenuTitle(getString(R.string.account_number_setting));
        menuItems.add(item1);

        ModelMenuItem item2 = new ModelMenuItem();
        item2.setMenuTitle(getString(R.string.modify_password));
        menuItems.add(item2);

        ModelMenuItem item4 = new ModelMenuItem();
        item4.setMenuTitle(getString(R.string.setting_message_title));
        menuItems.add(item4);

        ModelMenuItem item5 = new ModelMenuItem();
        // The cache size is measured once here and changes only when clearCache rewrites it.
        item5.setOtherMsg(getCacheSize());
        item5.setMenuTitle(getString(R.string.clear_cache_2));
        menuItems.add(item5);

        ModelMenuItem item7 = new ModelMenuItem();
        item7.setMenuTitle(getResources().getString(R.string.about));
        menuItems.add(item7);

        // A new adapter is built for each view creation and filled with the rebuilt rows.
        adapter = new MenuItemAdapter(getActivity());
        adapter.appendToList(menuItems);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        startActivity(new Intent(getActivity(), ActivitySettingAccountNum.class));
                        break;
                    case 1:
                        // Does nothing when no user is stored; otherwise it opens the password
                        // screen with the user's mobile number under request code 100.
                        SessionManager sessionManager = SessionManager.INSTANCE;
                        if (sessionManager.getUser() != null) {
                            startActivityForResult(ForgetPasswordActivity.getIntent(getActivity(), sessionManager.getUser().getMobile(), false), 100);
                        }
                        break;
                    case 2:
                        NotificationSettingActivity.Companion.start(getContext());
                        break;
                    case 3:
                        clearCache(position);
                        break;
                    case 4:
                        startActivity(new Intent(getActivity(), ActivitySettingAbout.class));
                        break;
                }
            }
        });
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SettingMainFragment.
     */
    public static SettingMainFragment newInstance(String param1, String param2) {
        SettingMainFragment fragment = new SettingMainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them mParam1 and mParam2 stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_setting_main, container, false);
        // Fills the @BindView fields; this must happen before onViewCreated calls initView, which
        // uses them.
        mUnbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards against a binding that never happened; the binding's unbind throws if it is
        // called a second time.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation because each new view brings a fresh ListView that needs the
        // rows and listener.
        initView();

    }

}
