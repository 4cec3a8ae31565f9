package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zenverio.goms.kmg.common.service.ServiceBackground;
import com.zenverio.goms.kmg.database.dao.GroupMsgDao;
import com.zenverio.goms.kmg.view.oldmsg.ModelMsgOld;
import com.zenverio.goms.util.ConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A flight's group chat (KMG, flight MU5701) over the IM socket of ServiceBackground: a message sent in the group is
 * stored by the server, and when the group is opened again without the phone's own copy, it is read back from there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GroupChatTest {

    @Test
    public void aGroupMessageIsReadBackFromTheServer() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            ConfigStore.clearAll();
            Activity main = StartTest.follow(StartTest.startAndLogIn("13800000001", "test1234", false));
            // the login started ServiceBackground; the system runs it
            ServiceController<? extends Service> im = null;
            for (Intent started; (started = Shadows.shadowOf(main.getApplication()).getNextStartedService()) != null; ) {
                if (im == null && ServiceBackground.class.getName().equals(started.getComponent().getClassName())) {
                    im = Robolectric.buildService(ServiceBackground.class, started).create().startCommand(0, 1);
                }
            }
            assertNotNull("ServiceBackground started", im);
            try {
                StartTest.follow(main);
                ProcessNodeEntryTest.row(main.getWindow().getDecorView(), "MU5701").performClick();
                Activity detail = StartTest.follow(main);
                detail.findViewById(R.id.iv_group_msg).performClick();
                Activity group = StartTest.follow(detail);
                ((EditText) group.findViewById(R.id.et_content)).setText("Tug waiting at stand 101");
                group.findViewById(R.id.btn_send).performClick();
                // the camera button's sheet: 'Photo album' opens the phone's picture picker
                Screens.tap(Screens.withContentDescription(group.getWindow().getDecorView(), "Send a picture"));
                Screens.tap(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), group.getString(R.string.photo_album)));
                Intent pick = Shadows.shadowOf(group).getNextStartedActivity();
                assertNotNull("the album sheet choice opens the picker", pick);
                for (int i = 0; i < 3; i++) {
                    StartTest.follow(group);  // the service sends what is queued every 3 s
                }
                // the connection drops and a text is sent meanwhile: it goes out once the service is back and logged in
                java.lang.reflect.Field socket = ServiceBackground.class.getDeclaredField("webSocket");
                socket.setAccessible(true);
                ((okhttp3.WebSocket) socket.get(im.get())).cancel();
                for (int i = 0; i < 500 && ServiceBackground.getConnectionState() == 0; i++) {
                    Thread.sleep(10);
                }
                ((EditText) group.findViewById(R.id.et_content)).setText("Tug gone to stand 102");
                group.findViewById(R.id.btn_send).performClick();
                StartTest.follow(group);
                group.finish();

                GroupMsgDao.deleteByGroupId("5001");  // the phone's own copy is gone, as on another phone
                detail.findViewById(R.id.iv_group_msg).performClick();
                Activity again = StartTest.follow(detail);
                String texts = "";
                for (int i = 0; i < 6 && !texts.contains("Tug gone to stand 102"); i++) {
                    StartTest.follow(again);  // join_group, then the pull of the group's messages
                    texts = MineTabTest.texts(again.getWindow().getDecorView());
                }
                StartTest.show(again, "group_chat_read_back");
                assertTrue(texts, texts.contains("Tug waiting at stand 101") && texts.contains("Tug gone to stand 102"));
            } finally {
                im.destroy();
            }
        }
    }

    /**
     * The old flight group chat (SHE, flight CZ6101), opened from the flight list's menu: the flight's latest messages,
     * and pulled down at its top the older ones; two texts and a picture of the album sent, read back in order when the
     * group is opened again from the flight's detail. The settings' cache clear
     * drops the phone's copy, and the group opened from the flight detail reads all three back from the server.
     * Logging out there sends the server's logout.
     */
    @Test
    public void theOldFlightGroupKeepsWhatIsSent() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.follow(StartTest.startAndLogIn("13800000078", "test1234", false));
            storageCardAndGallery(main);
            Screens.drag(main.findViewById(R.id.viewPager), 0.8f, 0.5f, 0.1f, 0.5f);  // to the departures
            StartTest.follow(main);
            Screens.longPress(ProcessNodeEntryTest.row(main.getWindow().getDecorView(), "CZ6101"));
            Screens.tap(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.flight_group)));
            Activity group = StartTest.follow(main);
            StartTest.show(group, "old_flight_group");
            String texts = MineTabTest.texts(group.getWindow().getDecorView());
            assertTrue(texts, texts.contains("Baggage count 146.") && !texts.contains("Crew for CZ6101 checked in."));
            ListView list = group.findViewById(R.id.list_view);
            list.setSelection(0);  // scrolled to the top
            StartTest.follow(group);
            Screens.drag(list, 0.5f, 0.2f, 0.5f, 0.7f);
            Screens.frames(4000);  // the pull's header goes back once the older messages came
            list.setSelection(0);
            StartTest.follow(group);
            StartTest.show(group, "old_flight_group_older");
            texts = MineTabTest.texts(list);
            assertTrue(texts, texts.contains("Crew for CZ6101 checked in."));

            EditText input = group.findViewById(R.id.et_content);
            for (String text : new String[] {"Tow bar removed", "Stairs at door 2"}) {
                Screens.tap(input);
                input.setText(text);
                Screens.tap(Screens.withText(group.getWindow().getDecorView(), group.getString(R.string.send)));
            }
            Screens.tap(Screens.withContentDescription(group.getWindow().getDecorView(), group.getString(R.string.mine_chat_picture)));
            Screens.tap(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), group.getString(R.string.photo_album)));
            ShadowActivity.IntentForResult album = Shadows.shadowOf(group).getNextStartedActivityForResult();
            assertEquals("the album choice opens the picker", Intent.ACTION_GET_CONTENT, album.intent.getAction());
            Shadows.shadowOf(group).getNextStartedActivity();  // answered here, not started by follow()
            File photo = new File(group.getCacheDir(), "stand.png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
                picture.eraseColor(Color.rgb(200, 60, 40));
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Shadows.shadowOf(group).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            ServicesJobTest.runStartedServices();
            StartTest.follow(group);
            assertEquals("two texts and a picture sent", 3, server.count("flightGroupMsgCommit -> 200"));
            group.finish();

            // opened again from the flight's detail (the phone's copy, then what came after it), the messages
            // read oldest to newest, none twice, the three sent last
            Screens.tap(ProcessNodeEntryTest.row(main.getWindow().getDecorView(), "CZ6101"));
            Activity detail = StartTest.follow(main);
            Screens.tap(detail.findViewById(R.id.iv_group_msg));
            Activity reopened = StartTest.follow(detail);
            ListView shown = reopened.findViewById(R.id.list_view);
            StringBuilder order = new StringBuilder();
            long before = 0;
            for (int i = 0; i < shown.getAdapter().getCount(); i++) {
                ModelMsgOld m = (ModelMsgOld) shown.getAdapter().getItem(i);
                order.append(m.getInfo_id()).append(' ').append(m.getMsg_content()).append('\n');
                assertTrue(order.toString(), m.getInfo_id() > before);
                before = m.getInfo_id();
            }
            assertTrue(order.toString(), order.toString().startsWith("100001 Crew for CZ6101 checked in.\n")
                    && order.toString().matches("(?s).* Baggage count 146\\.\n\\d+ Tow bar removed\n\\d+ Stairs at door 2\n\\d+ (null)?\n"));
            assertEquals(order.toString(), 15, shown.getAdapter().getCount());
            reopened.finish();
            detail.finish();

            // the settings' cache clear drops the phone's copy of the messages
            main.findViewById(R.id.radio_mine).performClick();
            StartTest.follow(main);
            MineTabTest.row(main.findViewById(R.id.mine_list), main.getString(R.string.setting));
            MineTabTest.tap(main.findViewById(R.id.mine_list), main.getString(R.string.setting));
            ListView settings = main.findViewById(R.id.list_view);
            Screens.tap(Screens.withText(settings, main.getString(R.string.clear_cache_2)));
            StartTest.follow(main);  // a list row takes its tap once its pressed look is shown
            Screens.tap(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.confirm)));
            StartTest.follow(main);
            main.onBackPressed();
            main.findViewById(R.id.radio_flight).performClick();
            StartTest.follow(main);
            Screens.drag(main.findViewById(R.id.viewPager), 0.8f, 0.5f, 0.1f, 0.5f);
            StartTest.follow(main);
            Screens.tap(ProcessNodeEntryTest.row(main.getWindow().getDecorView(), "CZ6101"));
            detail = StartTest.follow(main);
            Screens.tap(detail.findViewById(R.id.iv_group_msg));
            Activity again = StartTest.follow(detail);
            StartTest.show(again, "old_flight_group_again");
            texts = MineTabTest.texts(again.getWindow().getDecorView());
            assertTrue(texts, texts.contains("Tow bar removed") && texts.contains("Stairs at door 2"));
            ListView messages = again.findViewById(R.id.list_view);
            assertEquals("the server's latest page, not the phone's copy", 10, messages.getCount());
            View last = messages.getChildAt(messages.getChildCount() - 1);
            assertTrue("the picture sent is the last message", Screens.withContentDescription(last,
                    again.getString(R.string.group_msg_picture)).isShown());
            again.finish();
            detail.finish();

            main.findViewById(R.id.radio_mine).performClick();
            StartTest.follow(main);
            Screens.tap(main.findViewById(R.id.btn_logout));
            StartTest.follow(main);
            ServicesJobTest.runStartedServices();
            assertNotNull("the server got no logout", server.logged("/account/verify/logout -> 200 code 0"));
        }
    }

    /** A picture picked in the Downloads folder whose document id is no number (as newer phones give) is refused with a toast. */
    @Test
    public void aDownloadsPictureWithoutANumberIdIsRefused() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.follow(StartTest.startAndLogIn("13800000001", "test1234", false));
            storageCardAndGallery(main);
            // its Downloads folder too, a documents provider that the picker offers
            ProviderInfo downloads = new ProviderInfo();
            downloads.authority = "com.android.providers.downloads.documents";
            downloads.packageName = "com.android.providers.downloads";
            downloads.name = "com.android.providers.downloads.DownloadStorageProvider";
            Shadows.shadowOf(main.getPackageManager()).addOrUpdateProvider(downloads);
            Shadows.shadowOf(main.getPackageManager()).addIntentFilterForProvider(
                    new ComponentName(downloads.packageName, downloads.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
            ProcessNodeEntryTest.row(main.getWindow().getDecorView(), "MU5701").performClick();
            Activity detail = StartTest.follow(main);
            detail.findViewById(R.id.iv_group_msg).performClick();
            Activity group = StartTest.follow(detail);
            Screens.tap(Screens.withContentDescription(group.getWindow().getDecorView(), "Send a picture"));
            Screens.tap(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), group.getString(R.string.photo_album)));
            ShadowActivity.IntentForResult album = Shadows.shadowOf(group).getNextStartedActivityForResult();
            Shadows.shadowOf(group).receiveResult(album.intent, Activity.RESULT_OK,
                    new Intent().setData(DocumentsContract.buildDocumentUri(downloads.authority, "msf:33")));
            assertEquals(group.getString(R.string.not_find_image), ShadowToast.getTextOfLatestToast());
        }
    }

    /** The phone: its storage card in, with room, and a gallery app to pick a picture from. */
    private static void storageCardAndGallery(Activity main) {
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats("/", 100000, 100000, 100000);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.android.gallery3d";
        gallery.activityInfo.name = "com.android.gallery3d.app.GalleryActivity";
        Shadows.shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), gallery);
    }
}
