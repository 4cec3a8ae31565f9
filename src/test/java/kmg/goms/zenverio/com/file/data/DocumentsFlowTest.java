package kmg.goms.zenverio.com.file.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.acdm.ServerStandIn;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.kmg.model.api.IAcdmLoginApi;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.sign.ParamSigner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Documents (P8): after login the file list view model lists a directory on the stand-in server, signing with
 * the logged-in user's key (RequestParams + SessionManager).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DocumentsFlowTest {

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
            Context context = RuntimeEnvironment.getApplication();
            HttpManager.Companion.init(context, server.baseUrl + "/", context.getAssets().open("pkcs8_private_key.pem"));
            Map<String, Object> login = new HashMap<>();
            login.put("mobile", "13800000001");
            login.put("psw", "test1234");
            login.put("from_client", "acdm");
            login.put("key", ParamSigner.INSTANCE.sign("ACDM_MD5_KEY_PLACEHOLDER", login));
            List<AcdmLoginModel> users = HttpManager.getRetrofit().create(IAcdmLoginApi.class).getLogin(login).blockingFirst();
            SessionManager.saveUser(users.get(0));

            FileListViewModel model = new FileListViewModel((Application) context);
            model.getFileList(1, null, null, "1", null, null, true);
            List<FileModel> files = await(model.getMFileList());
            assertNotNull("no file list", files);
            FileModel file = files.get(0);
            assertEquals("101", file.getId());
            assertEquals(0, (int) file.is_collect());

            // The directory goes out as dir_id: another directory lists nothing.
            model.getMFileList().setValue(null);
            model.getFileList(1, null, null, "2", null, null, true);
            assertEquals(0, await(model.getMFileList()).size());
        }
    }
}
