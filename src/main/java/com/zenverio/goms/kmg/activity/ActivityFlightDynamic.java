package com.zenverio.goms.kmg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;

/**
 * 航班动态: the categories of flight dynamic messages, opened from a flight dynamic push, shown in the
 * app's words. A tap opens ActivityFlightDynamicInfo with the category's words as its title ("category") and its
 * number ("category_value", 1 to 6, in the order ActivityFlightDynamicInfo maps the names).
 */
public class ActivityFlightDynamic extends ActivityBase {

    /** The categories' words, in the order of their numbers (ActivityFlightDynamicInfo's 机位变更 ... 航班状态更新). */
    private static final int[] WORDS = {R.string.flight_place_change, R.string.flight_dynamic_aoc, R.string.flight_dynamic_gate,
            R.string.airplane_change, R.string.flight_dynamic_handling, R.string.flight_dynamic_status};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_dynamic);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.flight_dynamic);

        ListView listView = findViewById(R.id.list_view);
        String[] words = new String[WORDS.length];
        for (int i = 0; i < WORDS.length; i++) {
            words[i] = getString(WORDS[i]);
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, words));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ActivityFlightDynamic.this, ActivityFlightDynamicInfo.class);
                intent.putExtra("category", words[position]);
                intent.putExtra("category_value", position + 1);
                startActivity(intent);
            }
        });
    }
}
