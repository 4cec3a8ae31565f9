package com.zenverio.goms.acdm;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.widget.EditText;

import com.zenverio.goms.kmg.common.service.ServiceBackground;
import com.zenverio.goms.kmg.database.dao.GroupMsgDao;
import com.zenverio.goms.util.ConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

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
                group.finish();

                GroupMsgDao.deleteByGroupId("5001");  // the phone's own copy is gone, as on another phone
                detail.findViewById(R.id.iv_group_msg).performClick();
                Activity again = StartTest.follow(detail);
                String texts = "";
                for (int i = 0; i < 6 && !texts.contains("Tug waiting at stand 101"); i++) {
                    StartTest.follow(again);  // join_group, then the pull of the group's messages
                    texts = MineTabTest.texts(again.getWindow().getDecorView());
                }
                assertTrue(texts, texts.contains("Tug waiting at stand 101"));
            } finally {
                im.destroy();
            }
        }
    }
}
