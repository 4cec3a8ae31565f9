package com.zenverio.goms.acdm;

import android.content.Context;

import com.zenverio.android.map.AdsbSocketClient;
import com.zenverio.android.map.AppConfig;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.ServerAddress;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.kmg.model.api.IAcdmLoginApi;
import com.zenverio.goms.kmg.oss.OssStorage;
import com.zenverio.goms.util.sign.ParamSigner;

import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the back end of stubs/server on 127.0.0.1 (a free port) and points the app's server setting at it; the OSS
 * and ADS-B clients, which the app makes once a process for the server it knows then, are made anew for this one.
 * The data folder is stubs/server/data unless the system property "goms.server.data" names another.
 */
public final class ServerStandIn implements AutoCloseable {

    private final Process process;
    public final String baseUrl;
    /** The server's log lines so far: one a request ("POST /path -> 200 code 0"). */
    private final List<String> log;

    private ServerStandIn(Process process, String baseUrl, List<String> log) {
        this.process = process;
        this.baseUrl = baseUrl;
        this.log = log;
    }

    public static ServerStandIn start() throws Exception {
        String data = System.getProperty("goms.server.data", "stubs/server/data");
        Process process = new ProcessBuilder("node", "stubs/server/server.js", "--port", "0", "--data", data)
                .directory(new File(System.getProperty("user.dir")))
                .redirectErrorStream(true)
                .start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        Pattern listening = Pattern.compile("stand-in server on (http://127\\.0\\.0\\.1:\\d+)");
        for (String line; (line = out.readLine()) != null; ) {
            Matcher m = listening.matcher(line);
            if (m.find()) {
                List<String> log = Collections.synchronizedList(new ArrayList<>());
                Thread drain = new Thread(() -> {
                    try {
                        for (String logged; (logged = out.readLine()) != null; ) {
                            log.add(logged);
                        }
                    } catch (Exception ignored) {
                    }
                });
                drain.setDaemon(true);
                drain.start();
                System.setProperty(ServerAddress.PROPERTY, m.group(1));
                Field oss = OssStorage.class.getDeclaredField("instance");
                oss.setAccessible(true);
                oss.set(null, null);
                AppConfig.setServerUrl(false, "A-TrackerPro");  // the ADS-B address, resolved once a JVM otherwise
                Field adsb = AdsbSocketClient.class.getDeclaredField("instance");
                adsb.setAccessible(true);
                adsb.set(null, null);
                return new ServerStandIn(process, m.group(1), log);
            }
        }
        throw new IllegalStateException("the stand-in server did not start (run `npm ci --prefix stubs/server`)");
    }

    /** The first group of the first log line that the pattern finds, waiting up to ten seconds for it; null if none. */
    public String logged(String regex) throws InterruptedException {
        Pattern pattern = Pattern.compile(regex);
        for (int i = 0; i < 100; i++) {
            synchronized (log) {
                for (String line : log) {
                    Matcher m = pattern.matcher(line);
                    if (m.find()) {
                        return m.groupCount() > 0 ? m.group(1) : m.group();
                    }
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    /** How many of the log lines so far the pattern finds. */
    public int count(String regex) {
        Pattern pattern = Pattern.compile(regex);
        synchronized (log) {
            return (int) log.stream().filter(line -> pattern.matcher(line).find()).count();
        }
    }

    /** Points HttpManager at this server and logs in the KMG account (13800000001) through the app's login API. */
    public AcdmLoginModel logIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HttpManager.Companion.init(context, baseUrl + "/", context.getAssets().open("pkcs8_private_key.pem"));
        Map<String, Object> login = new HashMap<>();
        login.put("mobile", "13800000001");
        login.put("psw", "test1234");
        login.put("from_client", "acdm");
        login.put("key", ParamSigner.INSTANCE.sign("ACDM_MD5_KEY_PLACEHOLDER", login));
        return HttpManager.getRetrofit().create(IAcdmLoginApi.class).getLogin(login).blockingFirst().get(0);
    }

    @Override
    public void close() {
        // the test's screens stop asking first: the next test's server would answer their old key with 105 (bad
        // signature), and their re-login would log out and restart the main screen under that test
        StartTest.leaveScreens();
        System.clearProperty(ServerAddress.PROPERTY);
        process.destroy();
    }
}
