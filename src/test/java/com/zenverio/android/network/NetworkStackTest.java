package com.zenverio.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.http.modules.NetException;
import com.zenverio.goms.acdm.ServerStandIn;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.kmg.model.api.IAcdmLoginApi;
import com.zenverio.goms.util.sign.ParamSigner;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The network stack: HttpManager's Retrofit with the app's Gson converters, requests signed by ParamSigner, against
 * the stand-in server. Query-string calls get the plain {code,msg,data} envelope; form posts get it encrypted
 * ({key,iv,data}), decrypted with the shipped assets/pkcs8_private_key.pem.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NetworkStackTest {

    private static final String SECRET = "ACDM_MD5_KEY_PLACEHOLDER";

    /** The app's FormPostService, with the login answer as its type. */
    interface FormPost {
        @POST
        @FormUrlEncoded
        Observable<List<AcdmLoginModel>> postForm(@Url String url, @FieldMap Map<String, String> params);
    }

    /**
     * The base URL gets a trailing slash because Retrofit requires a base URL that ends in "/"
     * whenever relative paths such as "account/verify/login" are resolved against it.
     */
    private static void init(ServerStandIn server) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HttpManager.Companion.init(context, server.baseUrl + "/", context.getAssets().open("pkcs8_private_key.pem"));
    }

    /**
     * Returns a mutable map so that a test can change a value after signing, as the tampering case
     * does.
     */
    private static Map<String, String> signed(String mobile, String psw) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("psw", psw);
        params.put("from_client", "acdm");
        // Signing happens before "key" is put, so the signature covers only the three fields above
        // and never itself.
        params.put("key", ParamSigner.INSTANCE.sign(SECRET, params));
        return params;
    }

    /**
     * Reads only the first element, so an empty answer fails here with an
     * IndexOutOfBoundsException rather than an assertion message.
     */
    private static void assertLoggedIn(List<AcdmLoginModel> answer) {
        AcdmLoginModel user = answer.get(0);
        assertEquals(1001, user.getUid());
        assertEquals("Li Wei", user.getTruename());
        assertEquals("ZPPP", user.getAirport_info().getAirport_icao());
        assertEquals(25.1019, user.getAirport_info().getAirport_lat(), 1e-9);
    }

    @Test
    public void loginOnBothStacks() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            init(server);
            // The same credentials are sent twice: first through the app's login API, then as a
            // form post to the same login path.
            assertLoggedIn(HttpManager.getRetrofit().create(IAcdmLoginApi.class)
                    .getLogin(new HashMap<>(signed("13800000001", "test1234"))).blockingFirst());
            assertLoggedIn(HttpManager.getRetrofit().create(FormPost.class)
                    .postForm("account/verify/login", signed("13800000001", "test1234")).blockingFirst());
        }
    }

    @Test
    public void refusalsBecomeNetExceptionsWithTheServersCode() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            init(server);
            IAcdmLoginApi api = HttpManager.getRetrofit().create(IAcdmLoginApi.class);
            // A correctly signed request with a wrong password expects the server's code 102.
            assertRefused(102, "wrong password", api.getLogin(new HashMap<>(signed("13800000001", "wrong"))));
            Map<String, String> tampered = signed("13800000001", "test1234");
            // Changing the mobile after signing leaves the old signature in place, so the server's
            // signature check refuses the call with 105.
            tampered.put("mobile", "13800000002");
            assertRefused(105, "bad signature", api.getLogin(new HashMap<>(tampered)));
            // An account the server does not know is refused over the form-post path with 101.
            assertRefused(101, "unknown account", HttpManager.getRetrofit().create(FormPost.class)
                    .postForm("account/verify/login", signed("13900000000", "x")));
        }
    }

    /**
     * `blockingFirst` rethrows the stream's error. Only NetException is caught, so the
     * AssertionError from `fail` and any other failure propagate out of the test.
     */
    private static void assertRefused(int code, String msg, Observable<?> call) {
        try {
            call.blockingFirst();
            fail("not refused: " + code);
        } catch (NetException e) {
            assertEquals(code, e.getCode());
            assertEquals(msg, e.getMessage());
        }
    }
}
