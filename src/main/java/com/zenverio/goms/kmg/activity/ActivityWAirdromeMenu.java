/*
 * Shows a grid of eight weather entries for one airport, each with an icon, a label and the time
 * its data was last updated, and opens the matching detail screen when one is tapped. init reads
 * the airport code and name from the intent, builds the static menu list from two parallel arrays,
 * and wires the pull-to-refresh and click handlers. onCreate then fills the grid and requests the
 * update times, which display writes into the menu models by grid position. The order of the name
 * and image arrays, the indexes in display and the cases in the click switch must therefore stay
 * aligned.
 */
package com.zenverio.goms.kmg.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.common.adapter.BaseListAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.ModelWAirdromeMenu;
import com.zenverio.goms.kmg.model.json.ModelWeaMenuTime;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityWAirdromeMenu extends ActivityBase {
    private GridView mGridView;
    private MyAdapter mAdapter;
    /**
     * These are static, so the menu list and both arrays are shared by every instance of this
     * screen and rebuilt each time init gets past its code check.
     */
    private static List<ModelWAirdromeMenu> mList;
    private String threeCode;
    private String airdrome;
    private static String[] name;
    private static int[] imageId;

    /**
     * Responses that arrive after the screen has begun finishing are dropped. Entries 0, 1 and 6
     * are overwritten only by a positive time, so a zero in the response keeps the earlier time.
     * Entries 2, 3, 4, 5 and 7 take the value as sent, and a zero there blanks the time cell.
     */
    final void display(Object data) {
        if (data == null || isFinishing()) return;
        ModelWeaMenuTime modelTime = (ModelWeaMenuTime) data;
        // An exception from the casts or index lookups, such as a list shorter than eight entries,
        // is caught and printed, and the grid is not notified.
        try {
            ((ModelWAirdromeMenu) mAdapter.getList().get(2)).setTime(modelTime.getCountry_weather_time()); // 相邻区域天气
            if (modelTime.getDisaster_warning_time()>0)  ((ModelWAirdromeMenu) mAdapter.getList().get(6)).setTime(modelTime.getDisaster_warning_time());  //灾害预警
            if (modelTime.getSpecial_case_time()>0)  ((ModelWAirdromeMenu) mAdapter.getList().get(1)).setTime(modelTime.getSpecial_case_time());   //机场AOC
            if (modelTime.getWob_time()>0)  ((ModelWAirdromeMenu) mAdapter.getList().get(0)).setTime(modelTime.getWob_time());    //最新报文
            ((ModelWAirdromeMenu) mAdapter.getList().get(3)).setTime(modelTime.getWob_time());   //能见度
            ((ModelWAirdromeMenu) mAdapter.getList().get(4)).setTime(modelTime.getWob_time());   //风速风向
            ((ModelWAirdromeMenu) mAdapter.getList().get(5)).setTime(modelTime.getWob_time());   //气压
            ((ModelWAirdromeMenu) mAdapter.getList().get(7)).setTime(modelTime.getWob_time());   //机场气温
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first call creates the adapter and copies mList into it; later calls just redraw
     * the existing cells.
     */
    private void displayData() {
        if (mAdapter == null) { //第一次初始化。
            mAdapter = new MyAdapter(this);
            mGridView.setAdapter(mAdapter);
            mAdapter.appendToList(mList);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取各项数据的更新时间
     */
    private void getHttpData() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("airport", threeCode);
        // The body is parsed into a single ModelWeaMenuTime. The request runs on the io scheduler
        // and the callback on the main thread, where display may touch the adapter.
        mDisposable_1 = HttpRequests.requestWithClass(ApiUrls.dataUpdateTimeUrl(), paramsMap, null, ModelWeaMenuTime.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityRequestCallback<ModelHttpResponse>(2, false) {
                    @Override
                    public void onResponse(Object data) {
                        super.onResponse(data);
                        if (data != null)
                            display(data);
                    }
                });
    }

    /**
     * Both extras are read back by init under the same keys.
     */
    public static Intent getIntent(Context context, String threeCode, String airdrome) {
        Intent intent = new Intent();
        intent.putExtra("threeCode", threeCode);
        intent.putExtra("airdrome", airdrome);
        intent.setClass(context, ActivityWAirdromeMenu.class);
        return intent;
    }

    private void init() {
        Intent intent = getIntent();
        threeCode = intent.getStringExtra("threeCode");
        airdrome = intent.getStringExtra("airdrome");
        // Without an airport code, init stops here before mGridView is assigned. onCreate then
        // skips both the grid and the request.
        if (TextUtils.isEmpty(threeCode)){
            return;
        }

        TextView title = (TextView) findViewById(R.id.title_name);
        // The airport name becomes the title, or the no-data placeholder when it is missing.
        title.setText(FlightDisplayUtils.valueOrNoData(airdrome));

        mGridView = findViewById(R.id.grid_view);
        // 下拉刷新
        mPtrFrameLayout = findViewById(R.id.list_view_ptr_frame);
        mPtrFrameLayout.setLastUpdateTimeKey(TAG);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down refresh only fetches the update times again; the menu entries
                // themselves stay as they are.
                getHttpData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the grid is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mGridView, header);
            }
        });

        // An entry's position in these two arrays fixes its place in the grid, which index display
        // updates for it and which screen the click switch opens.
        name = new String[]{
                getString(R.string.weather_baowen),
                getString(R.string.airdrome_aoc),
                getString(R.string.coming_weather),
                getString(R.string.neng_jian_du),
                getString(R.string.wind_speed_orientation),
                getString(R.string.pressure),
                getString(R.string.disaster),
                getString(R.string.airdrome_temperature),
        };

        imageId = new int[]{
                R.mipmap.item_baowen,
                R.mipmap.item_aoc,
                R.mipmap.item_coming_weather,
                R.mipmap.item_look,
                R.mipmap.item_wind,
                R.mipmap.item_pressure,
                R.mipmap.item_disaster,
                R.mipmap.item_temperature,
        };

        // One model per label, paired by index with its icon; both arrays hold eight items.
        mList = new ArrayList<>();
        for (int i = 0; i < name.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", imageId[i]);
            map.put("name", name[i]);

            ModelWAirdromeMenu menu = new ModelWAirdromeMenu();
            menu.setImageId(imageId[i]);
            menu.setName(name[i]);
            mList.add(menu);
        }


        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every target screen receives the same airport code and name; only the disaster
                // screen gets the extra "type" value.
                Intent mIntent = new Intent();
                mIntent.putExtra("threeCode", threeCode);
                mIntent.putExtra("airdrome", airdrome);
                switch (position) {
                    case 0:
                        mIntent.setClass(ActivityWAirdromeMenu.this, ActivityWBaoWen.class);
                        break;
                    case 1:
                        mIntent.setClass(ActivityWAirdromeMenu.this, ActivityWAirdromeAoc.class);//机场AOC
                        break;
                    case 2:
                        mIntent.setClass(ActivityWAirdromeMenu.this, WeatherWebViewActivity.class);//相邻区域天气
                        break;
                    case 3:
                        mIntent.setClass(ActivityWAirdromeMenu.this, WeatherVisibilityChartActivity.class);//能见度
                        break;
                    case 4:
                        mIntent.setClass(ActivityWAirdromeMenu.this, WeatherWindChartActivity.class);//风速风向
                        break;
                    case 5:
                        mIntent.setClass(ActivityWAirdromeMenu.this, WeatherPressureChartActivity.class);//气压
                        break;
                    case 6:
                        mIntent.setClass(ActivityWAirdromeMenu.this, ActivityWDisaster.class);//灾害预警
                        mIntent.putExtra("type", "currentAirdrome");
                        break;
                    case 7:
                        mIntent.setClass(ActivityWAirdromeMenu.this, ActivityWAirdromeTemperature.class);//机场气温
                        break;
                    default:
                        // A position outside 0 to 7 leaves mIntent null, and nothing is started.
                        mIntent = null;
                        break;
                }
                if (null != mIntent)
                    ActivityWAirdromeMenu.this.startActivity(mIntent);
            }
        });
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_airdrome_menu);
        init();
        if (mGridView == null) return;
        displayData();
        getHttpData();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onCreate, so it replaces the code init read from the intent
        // with the saved one.
        threeCode = savedInstanceState.getString("threeCode");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the airport code for onRestoreInstanceState to read back.
        outState.putString("threeCode", threeCode);
    }

    class MyAdapter extends BaseListAdapter {
        public MyAdapter(Context context) {
            super(context);
        }

        @Override
        protected View getExView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_weather_airdrome_menu, null);
                viewHolder.time = (TextView) convertView.findViewById(R.id.item_time);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.item_image);
                viewHolder.name = (TextView) convertView.findViewById(R.id.item_name);
                // Fake bold is set on the label's paint once, when the cell is inflated; recycled
                // cells keep it.
                TextPaint tp = viewHolder.name.getPaint();
                tp.setFakeBoldText(true);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ModelWAirdromeMenu modelWAirdromeMenu = (ModelWAirdromeMenu) getList().get(position);
            // Only a positive time is formatted, for example as "03-15 08:30". A zero clears the
            // time view.
            if (modelWAirdromeMenu.getTime() > 0){
                String updateTime = DateUtil.formatTime("MM-dd HH:mm", modelWAirdromeMenu.getTime() * 1000L);
                viewHolder.time.setText(updateTime);
            } else {
                viewHolder.time.setText("");
            }
            // The icon is set as the view's background, not as its image content.
            viewHolder.image.setBackgroundResource(modelWAirdromeMenu.getImageId()); // 设置image属性
            viewHolder.name.setText(modelWAirdromeMenu.getName());  // 设置name属性
            return convertView;
        }
    }

    class ViewHolder {
        TextView time, name;
        ImageView image;
    }
}
