/*
 * Shows a flight-group screen: a title bar plus a fragment that displays the group for one flight
 * id. Callers launch it through Companion.start, which stores the id and title as intent extras
 * under the two key strings. onCreate reads both extras back through the same Companion getters,
 * so the keys only need to match inside this class.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.kmg.common.fragment.FragmentFlightGroupOld;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OldFlightGroupActivity extends ActivityBase {

    /**
     * Intent extra keys; start writes them and onCreate reads them, both through the Companion
     * getters.
     */
    private static String KEY_FID = "key_fid";
    private static String KEY_TITLE = "key_title";

    /**
     * Single holder for the key getters and the start helper, used as
     * OldFlightGroupActivity.Companion.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_flight_group);
        ((TextView) findViewById(R.id.title_name)).setText(FlightDisplayUtils.valueOrNoData(getIntent().getStringExtra(Companion.getKeyTitle())));
        // The fid extra is passed unchanged to the fragment; a null id is not checked here.
        FragmentFlightGroupOld fragment = FragmentFlightGroupOld.newInstance(getIntent().getStringExtra(Companion.getKeyFid()));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so the layoutFragment container holds only this fragment.
        transaction.replace(R.id.layoutFragment, fragment);
        transaction.commit();
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final String getKeyFid() {
            return KEY_FID;
        }

        public final String getKeyTitle() {
            return KEY_TITLE;
        }

        /**
         * Builds an explicit intent carrying fid and title under the shared keys and starts the
         * screen from the given context.
         */
        public final void start(Context context, String fid, String title) {
            Intent intent = new Intent(context, OldFlightGroupActivity.class);
            intent.putExtra(getKeyFid(), fid);
            intent.putExtra(getKeyTitle(), title);
            context.startActivity(intent);
        }
    }
}
