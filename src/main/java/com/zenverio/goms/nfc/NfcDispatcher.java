/*
 * Wraps the default NfcAdapter for one activity: it builds a pending intent back to that activity,
 * turns foreground dispatch on and off around resume and pause, and reads a tag's id bytes from an
 * NFC intent into a long.
 */
package com.zenverio.goms.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Build;

public class NfcDispatcher {
    private Activity activity;
    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;

    public NfcDispatcher(Activity activity) {
        this.activity = activity;
        nfcAdapter = NfcAdapter.getDefaultAdapter(activity);

        // SINGLE_TOP makes a dispatched tag arrive through onNewIntent of the running instance
        // instead of starting another one.
        Intent nfcIntent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // From Android 12 a mutability flag is required, and it must be mutable so the system can
        // add the tag extras.
        pendingIntent = PendingIntent.getActivity(activity, 0, nfcIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);

    }

    // Reads the tag id bytes as a little-endian number
    private long bytesToLong(byte[] bytes) {
        long value = 0;
        long m = 1;
        // Bytes past the eighth add nothing, because m wraps to 0 after eight multiplications by
        // 256; for {0x01, 0x02} the result is 1 + 2*256 = 513.
        for (int i = 0; i < bytes.length; i++, m *= 256) {
            // Masking with 0xFFL reads each signed byte as 0..255, so -1 counts as 255.
            value += (bytes[i] & 0xFFL) * m;
        }
        return value;
    }

    public long getTagId(Intent intent) {
        String action = intent.getAction();
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            byte[] idBytes = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
            return bytesToLong(idBytes);
        }
        // Any other action gives 0, which NfcActivity treats as no tag.
        return 0;
    }
    
    public void disableForegroundDispatch() {
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(activity);
        }
    }

    public void enableForegroundDispatch() {
        if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            // Null filters and tech lists send every tag to this activity.
            nfcAdapter.enableForegroundDispatch(activity, pendingIntent, null, null);
        }
    }


}
