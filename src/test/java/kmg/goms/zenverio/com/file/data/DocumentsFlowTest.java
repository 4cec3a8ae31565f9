package kmg.goms.zenverio.com.file.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.acdm.ServerStandIn;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.appfmk.model.event.ReLoginEvent;
import com.zenverio.goms.session.SessionManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Documents: after login the file list view model lists a directory on the stand-in server, signing with
 * the logged-in user's key (RequestParams + SessionManager); a stale key ends the session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DocumentsFlowTest {

    /**
     * Up to 200 rounds of a 25 ms sleep and a main-looper idle, returning null on timeout.
     */
    private static <T> T await(LiveData<T> event) throws InterruptedException {
        for (int i = 0; i < 200 && event.getValue() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return event.getValue();
    }

    @Test
    public void loggedInUserListsADirectory() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            AcdmLoginModel user = server.logIn();
            SessionManager.saveUser(user);

            FileListViewModel model = new FileListViewModel(RuntimeEnvironment.getApplication());
            model.getFileList(1, null, null, "1", null, null, true);
            List<FileModel> files = await(model.getMFileList());
            assertNotNull("no file list", files);
            FileModel file = files.get(0);
            assertEquals("101", file.getId());
            assertEquals(0, (int) file.is_collect());

            // The directory goes out as dir_id: another directory lists nothing.
            model.getMFileList().setValue(null);
            // With the old list cleared above, await waits for this second answer, which must be
            // empty.
            model.getFileList(1, null, null, "2", null, null, true);
            assertEquals(0, await(model.getMFileList()).size());
        }
    }

    public static class ReLoginListener {
        final List<ReLoginEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(ReLoginEvent event) {
            events.add(event);
        }
    }

    /** Session expiry: a request signed with a key the server no longer knows is refused with 105 and posts ReLoginEvent. */
    @Test
    public void staleSessionKeyAsksForRelogin() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            AcdmLoginModel user = server.logIn();
            user.api_public_key = "stale";
            SessionManager.saveUser(user);
            ReLoginListener subscriber = new ReLoginListener();
            List<ReLoginEvent> events = subscriber.events;
            EventBus.getDefault().register(subscriber);
            try {
                FileListViewModel model = new FileListViewModel(RuntimeEnvironment.getApplication());
                model.deleteFile(null, "101", 0);
                // Waits for the event rather than a LiveData, with the same 200-round limit.
                for (int i = 0; i < 200 && events.isEmpty(); i++) {
                    Thread.sleep(25);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // Exactly one: a refused request must not post the event twice.
                assertEquals(1, events.size());
                // The refused delete leaves the delete result unset.
                assertNull(model.getMDeleteAction().getValue());
            } finally {
                // The default bus is process-wide, so unregistering in finally keeps this
                // subscriber from collecting events in later tests even when an assertion fails.
                EventBus.getDefault().unregister(subscriber);
            }
        }
    }
}
