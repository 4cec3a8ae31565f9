/*
 * Turns an NFC tag scan into a broadcast. Each launch or new intent goes to NfcDispatcher for the
 * tag id, a nonzero id is broadcast as a long extra "id", and the activity then finishes. While it
 * is resumed, foreground dispatch routes tags back here.
 */
package com.zenverio.goms.nfc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class NfcActivity extends Activity{
	private NfcDispatcher dispatcher = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dispatcher = new NfcDispatcher(this);
		handleIntent(getIntent());
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see the newest tag.
		setIntent(intent);
		handleIntent(intent);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		dispatcher.disableForegroundDispatch();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		dispatcher.enableForegroundDispatch();
	}

	private void handleIntent(Intent intent) {
		long id = dispatcher.getTagId(intent);

		if (id != 0) {
			Intent nfcIntent = new Intent();
			nfcIntent.setAction("com.zenverio.acdm.intent.nfc.discovered");
			nfcIntent.putExtra("id", id);
			sendBroadcast(nfcIntent);
		}
		String message = "id is " + id;
		
		finish();
	}
}
