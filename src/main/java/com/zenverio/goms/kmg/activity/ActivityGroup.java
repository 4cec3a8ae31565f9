/*
 * getIntent packs an optional title, the group type and the group id. onCreate reads them back and
 * takes the screen title from the extra, or from the type when no title is given. On first
 * creation it places FragmentGroup for the group id. The type sets only the title and is never
 * passed to the fragment.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.kmg.common.fragment.FragmentGroup;

/**
 * 群聊: hosts FragmentGroup for one group. type is one of FragmentGroup.GROUP_TYPE_* (1 the current
 * bloc group, 2 a flight's group, 5000 the airport's public group); without a title the type names
 * the screen.
 */
public class ActivityGroup extends ActivityBase {

    /**
     * Extra keys shared by getIntent and onCreate.
     */
    private static final String KEY_TITLE = "key_title";
    private static final String KEY_TYPE = "key_type";
    private static final String KEY_GROUP_ID = "key_group_id";

    TextView tvTitle;

    public static Intent getIntent(Context context, int type, String groupId) {
        // Without a title, onCreate names the screen after the type.
        return getIntent(context, null, type, groupId);
    }

    public static Intent getIntent(Context context, String title, int type, String groupId) {
        Intent intent = new Intent(context, ActivityGroup.class);
        // A null title leaves the extra absent, so getStringExtra returns null and the fallback
        // applies.
        if (title != null) intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_GROUP_ID, groupId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        ButterKnife.bind(this);

        // A missing type counts as a flight group.
        int type = getIntent().getIntExtra(KEY_TYPE, FragmentGroup.GROUP_TYPE_FLIGHT);
        String title = getIntent().getStringExtra(KEY_TITLE);
        // An empty title falls back as well, not only a missing one.
        if (TextUtils.isEmpty(title)) {
            // For example, type 5000 shows airport_group, and any type that is neither 5000 nor
            // the bloc type shows flight_group.
            title = getString(type == FragmentGroup.GROUP_TYPE_AIRPORT ? R.string.airport_group
                    : type == FragmentGroup.GROUP_TYPE_BLOC ? R.string.bloc_group : R.string.flight_group);
        }
        tvTitle.setText(title);

        // A recreated activity keeps the fragment the manager restored.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Only the group id reaches the fragment.
            transaction.replace(R.id.layoutFragment, FragmentGroup.getInstance(getIntent().getStringExtra(KEY_GROUP_ID)));
            transaction.commit();
        }
    }
}
