/*
 * Opens a bottom panel where the user picks a time sort for one flight-list tab, and returns the
 * pick to the fragment that opened it. The sort list for the tab is read from
 * FlightListSettingManager. If it is empty, FlightListSortManager fetches it first and the list is
 * read again. The current name and sort type mark which row starts selected. Picking a row returns
 * its name and sort through KEY_SORT_NAME and KEY_SORT_TYPE, while unpicking a row or tapping
 * outside closes the panel without a result.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.common.adapter.TimeSortAdapter;
import com.zenverio.goms.kmg.model.json.FlightListTabSortModel;
import com.zenverio.goms.kmg.model.json.FlightListTimeSortModel;
import com.zenverio.goms.kmg.util.FlightListSettingManager;
import com.zenverio.goms.kmg.util.FlightListSortManager;
import com.zenverio.goms.kmg.util.FlightSortCallback;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public final class FlightListTimeSortActivity extends AppCompatActivity {

    /**
     * A single holder for the start helper, reached as FlightListTimeSortActivity.Companion.start.
     */
    public static final Companion Companion = new Companion();

    private static final String KEY_TAB = "key_tab";
    /**
     * These keys are used both in the start intent and in the result intent.
     */
    public static final String KEY_SORT_NAME = "key_sort_name";
    public static final String KEY_SORT_TYPE = "key_sort_type";

    public static final class Companion {

        private Companion() {
        }

        /**
         * Starting through the fragment sends the result to that fragment's onActivityResult with
         * request code 100.
         */
        public final void start(Fragment fragment, int tab, String sortName, String sortType) {
            Intent intent = new Intent(fragment.getActivity(), FlightListTimeSortActivity.class);
            intent.putExtra(KEY_TAB, tab);
            intent.putExtra(KEY_SORT_NAME, sortName);
            intent.putExtra(KEY_SORT_TYPE, sortType);
            fragment.startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside the panel closes it without setting a result.
        setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_flight_list_sort_time);
        initView();
    }

    /**
     * When the tab has no sort list, the fetch callback selects and displays the list it reads
     * back. When the fetch fails, the panel closes. Otherwise the cached list is used at once.
     */
    private final void initView() {
        // -1 is what the manager receives when the start intent carried no tab.
        final int tab = getIntent().getIntExtra(KEY_TAB, -1);
        final String sortName = getIntent().getStringExtra(KEY_SORT_NAME);
        final String sortType = getIntent().getStringExtra(KEY_SORT_TYPE);
        ArrayList<FlightListTimeSortModel> timeSortList = FlightListSettingManager.getInstance().getTimeSortList(tab);
        if (timeSortList == null || timeSortList.isEmpty()) {
            FlightListSortManager flightListSortManager = new FlightListSortManager();
            flightListSortManager.fetchSortIfMissing(this, new FlightSortCallback() {
                @Override
                public void onSuccess( ArrayList<FlightListTabSortModel> tabSortList,  HashMap<Integer, ArrayList<FlightListTimeSortModel>> timeSortMap) {
                    // The callback's own arguments are not used. The list is read back from the
                    // manager after the fetch.
                    ArrayList<FlightListTimeSortModel> newTimeSortList = FlightListSettingManager
                            .getInstance().getTimeSortList(tab);
                    initSelectStatus(newTimeSortList, sortName, sortType);
                    display(newTimeSortList, tab);
                }

                @Override
                public void onFailure( Throwable e) {
                    ErrorHandler.logAndShowError(FlightListTimeSortActivity.this, e);
                    // Closing after the error leaves the caller with no result.
                    finish();
                }
            }, true);

        } else {
            initSelectStatus(timeSortList, sortName, sortType);
            display(timeSortList, tab);
        }

    }

    /**
     * Binds the list to a TimeSortAdapter and sizes the window as a full-width panel at the bottom
     * of the screen.
     */
    private final void display( ArrayList<FlightListTimeSortModel> timeSortList, final int tab) {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.setItems(timeSortList);
        adapter.register(FlightListTimeSortModel.class, new TimeSortAdapter(new TimeSortAdapter.OnItemClickListener2() {
            @Override
            public void onSelected(boolean isSelected,  FlightListTimeSortModel sortModel) {
                // Only selecting an item returns a result (RESULT_OK). Deselecting
                // just closes the panel.
                if (isSelected) {
                    Intent intent = new Intent();
                    intent.putExtra(KEY_SORT_NAME,sortModel.getName());
                    intent.putExtra(KEY_SORT_TYPE,sortModel.getSort());
                    setResult(RESULT_OK, intent);
                }
                getWindow().setWindowAnimations(R.style.dialog_style);
                finish();

            }
        }, tab));

        RecyclerView recyclerView = findViewById(ViewIds.recyclerView);
        recyclerView.setAdapter(adapter);

        // Full width and content height together with bottom gravity make the window sit like a
        // bottom sheet.
        int width =  ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setLayout(width, height);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialog_style);
    }

    @Override
    public void finish() {
        super.finish();
        // The zero resources turn off the activity transition on every finish, including the
        // outside-touch and failure paths.
        overridePendingTransition(0,0);
    }

    /**
     * With no sortName, only the first item is selected. Otherwise an item is selected only when
     * both its name and its sort equal the given values, so a name that matches with a different
     * sort type is left unselected, and no row is selected if none match.
     */
    private final void initSelectStatus(ArrayList<FlightListTimeSortModel> timeSortList, String sortName, String sortType) {
        Iterator<FlightListTimeSortModel> iterator = timeSortList.iterator();
        if(sortName == null){
            // no sort chosen yet: select the first item
            int index = 0;
            while(iterator.hasNext()) {
                FlightListTimeSortModel item = iterator.next();
                int position = index++;

                item.setSelected(position == 0);
            }
        }else {
            while (iterator.hasNext()) {
                FlightListTimeSortModel item = iterator.next();
                item.setSelected(Objects.equals(item.getName(), sortName) && Objects.equals(item.getSort(), sortType));
            }
        }
    }
}
