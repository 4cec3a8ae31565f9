/*
 * Task list page that sets the incomplete-only flag to false. Once the view is created, it shows
 * the task history row and makes that row open ActivityTaskHistory.
 */
package com.zenverio.goms.task;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zenverio.goms.util.AndroidExtKt;

public final class FragmentTaskListUnfinished extends FragmentTaskListBase{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnlyIncomplete(false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        LinearLayout taskHistory = getView().findViewById(TaskIds.layout_task_history);
        taskHistory.setVisibility(View.VISIBLE);
        taskHistory.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // getContext is null once the fragment is detached, so a late click does
                        // nothing instead of failing.
                        Context context = getContext();
                        if (context != null) {
                            AndroidExtKt.startActivityOfClass(context, com.zenverio.goms.task.ActivityTaskHistory.class);
                        }
                    }
                }
        );
    }

}
