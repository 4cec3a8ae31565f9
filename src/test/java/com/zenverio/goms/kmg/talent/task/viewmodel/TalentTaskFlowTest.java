package com.zenverio.goms.kmg.talent.task.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.acdm.ServerStandIn;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.kmg.module.talent.data.model.LoadMore;
import com.zenverio.goms.kmg.module.talent.data.model.TaskModel;
import com.zenverio.goms.session.SessionManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Talent-pool tasks: the task list through TalentTaskViewModel on the stand-in server, filtered by type;
 * a refused later page is reported through loadMore, not as the screen's error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TalentTaskFlowTest {

    /**
     * Polls up to 200 times, sleeping 25 ms and idling the main looper each round; it returns null
     * if no value arrives, so callers then fail on the assertion or a NullPointerException.
     */
    private static <T> T await(LiveData<T> event) throws InterruptedException {
        for (int i = 0; i < 200 && event.getValue() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return event.getValue();
    }

    @Test
    public void taskListByType() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            SessionManager.saveUser(server.logIn());
            TalentTaskViewModel model = new TalentTaskViewModel(RuntimeEnvironment.getApplication());
            model.loadTaskList(0, "1", null, null, null, 1, false, 0);
            List<TaskModel> tasks = await(model.getTaskList());
            assertEquals("104", tasks.get(0).getTask_id());
            assertEquals("112", tasks.get(0).getSpecification());

            // Clearing the old list makes the next await wait for the second request's answer
            // instead of returning the first list at once.
            model.getTaskList().setValue(null);
            model.loadTaskList(0, "3", null, null, null, 1, false, 0);
            assertEquals(0, await(model.getTaskList()).size());
            // A type with no tasks still sets loadMore, saying there is no more data to fetch.
            assertFalse(model.getLoadMore().getValue().getHaveMoreData());
        }
    }

    @Test
    public void refusedLaterPageGoesToLoadMore() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            AcdmLoginModel user = server.logIn();
            // The server does not know this key, so each request is refused.
            user.api_public_key = "stale";
            SessionManager.saveUser(user);
            TalentTaskViewModel model = new TalentTaskViewModel(RuntimeEnvironment.getApplication());
            // Differs from the first test's call only in the 2 and true, which make it the
            // later-page request the class comment names.
            model.loadTaskList(0, "1", null, null, null, 2, true, 0);
            LoadMore loadMore = await(model.getLoadMore());
            assertFalse(loadMore.getHaveMoreData());
            // Neither the list nor the screen's exception is set; only loadMore reports the
            // refusal.
            assertNull(model.getTaskList().getValue());
            assertNull(model.getException().getValue());
        }
    }
}
