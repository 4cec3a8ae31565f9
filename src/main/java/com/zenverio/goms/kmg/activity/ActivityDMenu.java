/*
 * Shows the data-analysis entry screen as an eight-item grid of icons and labels and opens the
 * matching analysis screen when an item is tapped. The "in_or_out" extra read in onCreate is
 * passed on only to the detail and on-time-rate screens. MyAdapter draws each cell from a
 * ModelDAMenu, reusing views through ViewHolder.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.kmg.common.adapter.BaseListAdapter;
import com.zenverio.goms.kmg.model.json.ModelDAMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据分析菜单
 */
public class ActivityDMenu extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉window背景
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_data_analysis_menu);
        // Read before initView so the value is already set when a tap passes it on to the screens
        // that need it.
        typeInOrOut = getIntent().getStringExtra("in_or_out");
        initView();

    }

    public static Intent getIntent(Context context, String in_or_out){
        Intent t = new Intent();
        t.setClass(context, ActivityDMenu.class);
        t.putExtra("in_or_out", in_or_out);
        return t;
    }

    private String typeInOrOut;

    private GridView gridView;

    private void initView() {
        ((TextView)findViewById(R.id.title_name)).setText(R.string.tab_data_analysis);
        gridView = (GridView) findViewById(R.id.grid_view);

        // The images and texts arrays are paired by index, and that index is also the position the
        // click handler switches on, so the three must stay in the same order.
        int[] images ={R.mipmap.da_menu_1, R.mipmap.da_menu_2,R.mipmap.da_menu_3, R.mipmap.da_menu_4,
                R.mipmap.da_menu_5, R.mipmap.da_menu_6, R.mipmap.da_menu_7, R.mipmap.da_menu_8};

        String[] texts = {getString(R.string.in_or_out_current_detail_status), getString(R.string.initial_pass),
                getString(R.string.flight_ontime), getString(R.string.depart_ontime_rate), getString(R.string.bridge_rate),
                getString(R.string.tab_exception), getString(R.string.process_guard), getString(R.string.parking_place_message)};

        List<ModelDAMenu> items = new ArrayList<>();
        // Builds exactly eight items, so both arrays need at least eight entries or indexing
        // throws.
        for (int i=0; i<8; i++) {
            ModelDAMenu item = new ModelDAMenu();
            item.setImage(images[i]);
            item.setText(texts[i]);
            items.add(item);
        }
        BaseListAdapter adapter = new MyAdapter(this);
        gridView.setAdapter(adapter);
        adapter.appendToList(items);
        gridView.setOnItemClickListener(onItemClickListener);
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = null;
            // Only positions 0 and 2 use typeInOrOut; any position outside 0 to 7 leaves intent
            // null and the tap does nothing.
            switch (position) {
                case 0:
                    intent = ActivityDInOrOutDetail.getIntent(ActivityDMenu.this, typeInOrOut);
                    break;
                case 1:
                    intent = ActivityDInitialDepart.getIntent(ActivityDMenu.this);
                    break;
                case 2:
                    intent = ActivityDFlightOnTimeRate.getIntent(ActivityDMenu.this, typeInOrOut);
                    break;
                case 3:
                    intent = ActivityDDepartOnTimeRate.getIntent(ActivityDMenu.this);
                    break;
                case 4:
                    intent = ActivityDBridge.getIntent(ActivityDMenu.this);
                    break;
                case 5:
                    intent = ActivityDExceptionFlight.getIntent(ActivityDMenu.this);
                    break;
                case 6:
                    intent = ActivityDFlightGuard.getIntent(ActivityDMenu.this);
                    break;
                case 7:
                    intent = ActivityDParkingPlace.getIntent(ActivityDMenu.this);
                    break;
            }
            if (intent != null) {
                startActivity(intent);
            }
        }
    };

    class MyAdapter extends BaseListAdapter {

        public MyAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and looks up the child views only for a new cell; a recycled cell reuses
            // the holder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_data_analysis_menu, null);
                holder.imageView = convertView.findViewById(R.id.item_image);
                holder.textView = convertView.findViewById(R.id.item_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ModelDAMenu item = (ModelDAMenu) getList().get(position);
            // The icon is set as the view background rather than as the image content.
            holder.imageView.setBackgroundResource(item.getImage());
            holder.textView.setText(item.getText());

            return convertView;
        }
    }

    class ViewHolder {
        ImageView imageView;
        TextView textView;
    }
}
