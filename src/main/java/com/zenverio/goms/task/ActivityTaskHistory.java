/*
 * Task history screen that inflates its layout and sets the title bar text to the task history
 * string.
 */
package com.zenverio.goms.task;

import android.os.Bundle;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.ActivityBase;

public final class ActivityTaskHistory extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(TaskLayouts.task_activity_task_history);

        TextView textView = findViewById(TaskIds.title_name);
        textView.setText(getString(TaskStrings.task_history));
    }

}
