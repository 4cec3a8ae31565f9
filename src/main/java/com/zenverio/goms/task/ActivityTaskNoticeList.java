/*
 * Notice list screen for a flight. It titles the page with the "flightNumber" intent extra,
 * attaches a vertical RecyclerView using the adapter field, and then requests notify types from
 * the task API. The request reports to LoadingObserver callbacks, and the failure callback here
 * only prints the stack trace.
 */
package com.zenverio.goms.task;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.task.cache.TimeCache;
import com.zenverio.goms.task.model.NotifyTypeBO;
import com.zenverio.goms.task.model.api.ITaskApi;
import com.zenverio.goms.task.config.ApiUrlProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityTaskNoticeList extends ActivityBase {
    private TaskListAdapter adapter;

    private void getHttpData() {
        Map<String, String> bodys = new HashMap<>();
        bodys.put("tkey", TimeCache.getInstance().getToken());
        // The network call runs on the IO scheduler and results come back on the main thread, so
        // the callbacks may touch views; since it starts from onCreate, a recreated activity
        // requests again.
        HttpManager.getRetrofit(ApiUrlProvider.Companion.getBaseUrl())
                .create(ITaskApi.class)
                .getNotifyType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new LoadingObserver<List<NotifyTypeBO>>() {
                            @Override
                            public void onSuccess(List<NotifyTypeBO> notifyTypeBO) {

                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(TaskLayouts.task_activity_task_notice_list);
        TextView titleNameText = findViewById(TaskIds.title_name);
        titleNameText.setText(getIntent().getStringExtra("flightNumber"));

        RecyclerView notifyListView = findViewById(TaskIds.recycler_view_notice);
        // A LinearLayoutManager lays the notices out as a single vertical list.
        notifyListView.setLayoutManager(new LinearLayoutManager(this));
        notifyListView.setAdapter(adapter);
        getHttpData();
    }
}
