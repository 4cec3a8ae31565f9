/*
 * Checks under Robolectric that a discovered-tag intent resolves through the manifest to
 * NfcActivity, and that launching it yields exactly one relayed broadcast carrying the decoded id.
 * The receiver is registered before the activity starts so the broadcast is not missed.
 */
package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.nfc.NfcAdapter;

import com.zenverio.goms.nfc.NfcActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * A tag held to the phone: Android starts the activity that answers the tag's discovery (NfcActivity, by the
 * manifest), which relays the tag's id, read little-endian, by the broadcast com.zenverio.acdm.intent.nfc.discovered.
 */
@RunWith(RobolectricTestRunner.class)
public class NfcJobTest {

    @Test
    public void discoveredTagIsRelayedByItsId() {
        Context app = RuntimeEnvironment.getApplication();
        // Filled by the receiver on the main looper and read only after that looper has run.
        List<Intent> relayed = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                relayed.add(intent);
            }
        }, new IntentFilter("com.zenverio.acdm.intent.nfc.discovered"), Context.RECEIVER_EXPORTED);

        Intent tag = new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_ID, new byte[] {1, 2});
        // With flags 0, resolution goes by the manifest's intent filters, so a missing or wrong
        // filter fails here.
        ResolveInfo answer = app.getPackageManager().resolveActivity(tag, 0);
        assertNotNull("no activity answers a discovered tag", answer);
        assertEquals(NfcActivity.class.getName(), answer.activityInfo.name);
        // setClassName makes the intent explicit, so the built activity gets it as its starting
        // intent.
        Robolectric.buildActivity(NfcActivity.class, tag.setClassName(app, answer.activityInfo.name)).setup();
        // Runs the main looper's queued work so the relayed broadcast reaches the receiver before
        // the count is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(1, relayed.size());
        // The id bytes {1, 2} read little-endian give 1 + 2 × 256 = 513 = 0x0201; the default 0
        // would mean there is no id extra.
        assertEquals(0x0201L, relayed.get(0).getLongExtra("id", 0));
    }
}
