/*
 * Task list page that sets the incomplete-only flag to true in onCreate, then calls getTaskList(1)
 * once its view exists.
 */
package com.zenverio.goms.task;

import android.os.Bundle;
import android.view.View;

public final class FragmentTaskListFinished extends FragmentTaskListBase {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnlyIncomplete(true);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        getTaskList(1);
    }

}
