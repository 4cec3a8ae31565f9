/*
 * Search screen for lost items, offering a four-column grid of common categories and a text field.
 * onCreate subscribes to the event bus, fills mItems and then builds the views around them.
 * Submitting a non-blank keyword posts a CommonLostItems event that carries the keyword. This
 * activity also subscribes to CommonLostItems, so any such event on the bus, including its own
 * post, makes it finish. The bus call in onCreate is repeated in onDestroy.
 */
package com.zenverio.goms.kmg.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.util.AndroidExtKt;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.common.adapter.DefaultAdapter;
import com.zenverio.goms.kmg.common.adapter.LostCommonItemAdapter;
import com.zenverio.goms.kmg.model.json.CommonLostItems;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.ArrayList;
import kotlin.text.StringsKt;

public final class LostSearchActivity extends ActivityBase {

    /**
     * Shared with the adapter through setItems in initView; initData runs first, so the list is
     * already full when it is handed over.
     */
    private ArrayList<Object> mItems = new ArrayList<Object>();
    /**
     * The adapter is built on the first getMAdapter call, and every later call returns that same
     * instance.
     */
    private final Lazy mAdapterDelegate = LazyKt.lazy(new Function0<DefaultAdapter>() {
        @Override
        public final DefaultAdapter invoke() {
            return new DefaultAdapter();
        }
    });

    private final DefaultAdapter getMAdapter() {
        return (DefaultAdapter) mAdapterDelegate.getValue();
    }

    /**
     * Adds eight category entries in a fixed order. Each entry pairs two code strings with a
     * localized name and an icon. In the four-column grid, the order sets the positions: the first
     * four entries form row one and the last four form row two.
     */
    private final void initData() {
        // Each local here and below points to mItems, so all eight entries end up in one list.
        ArrayList<Object> cupItems = mItems;
        String cupName = getString(R.string.lost_cup);
        Intrinsics.checkExpressionValueIsNotNull(cupName, "getString(R.string.lost_cup)");
        Drawable cupIcon = getResources().getDrawable(R.drawable.icn_cup);
        cupItems.add(new CommonLostItems("15", "", cupName, cupIcon));

        ArrayList<Object> groceriesItems = mItems;
        String groceriesName = getString(R.string.lost_groceries);
        Intrinsics.checkExpressionValueIsNotNull(groceriesName, "getString(R.string.lost_groceries)");
        Drawable groceriesIcon = getResources().getDrawable(R.drawable.icn_sundries);
        groceriesItems.add(new CommonLostItems("17", "", groceriesName, groceriesIcon));

        ArrayList<Object> walletItems = mItems;
        String walletName = getString(R.string.lost_wallet);
        Intrinsics.checkExpressionValueIsNotNull(walletName, "getString(R.string.lost_wallet)");
        Drawable walletIcon = getResources().getDrawable(R.drawable.icn_wallet);
        walletItems.add(new CommonLostItems("50", "", walletName, walletIcon));

        ArrayList<Object> backpackItems = mItems;
        String backpackName = getString(R.string.lost_backpack);
        Intrinsics.checkExpressionValueIsNotNull(backpackName, "getString(R.string.lost_backpack)");
        Drawable backpackIcon = getResources().getDrawable(R.drawable.icn_backpack);
        backpackItems.add(new CommonLostItems("20", "2001", backpackName, backpackIcon));

        ArrayList<Object> phoneItems = mItems;
        String phoneName = getString(R.string.lost_phone);
        Intrinsics.checkExpressionValueIsNotNull(phoneName, "getString(R.string.lost_phone)");
        Drawable phoneIcon = getResources().getDrawable(R.drawable.icn_phone);
        phoneItems.add(new CommonLostItems("10", "1003", phoneName, phoneIcon));

        ArrayList<Object> handBagItems = mItems;
        String handBagName = getString(R.string.lost_hand_bag);
        Intrinsics.checkExpressionValueIsNotNull(handBagName, "getString(R.string.lost_hand_bag)");
        Drawable handBagIcon = getResources().getDrawable(R.drawable.icn_reticule);
        handBagItems.add(new CommonLostItems("20", "2006", handBagName, handBagIcon));

        ArrayList<Object> idCardItems = mItems;
        String idCardName = getString(R.string.lost_Id_card);
        Intrinsics.checkExpressionValueIsNotNull(idCardName, "getString(R.string.lost_Id_card)");
        Drawable idCardIcon = getResources().getDrawable(R.drawable.icn_id_card);
        idCardItems.add(new CommonLostItems("60", "6001", idCardName, idCardIcon));

        ArrayList<Object> pullRodBoxItems = mItems;
        String pullRodBoxName = getString(R.string.lost_pull_rod_box);
        Intrinsics.checkExpressionValueIsNotNull(pullRodBoxName, "getString(R.string.lost_pull_rod_box)");
        Drawable pullRodBoxIcon = getResources().getDrawable(R.drawable.icn_draw_bar_box);
        pullRodBoxItems.add(new CommonLostItems("70", "", pullRodBoxName, pullRodBoxIcon));
    }

    private final void initView() {

        // The binder for CommonLostItems is registered before the items are set, so every entry in
        // mItems has a layout when the grid first binds.
        getMAdapter().register(CommonLostItems.class, new LostCommonItemAdapter());
        getMAdapter().setItems(mItems);

        RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.mRvLostItems);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(getMAdapter());

        TextView mTvCancel = (TextView) findViewById(ViewIds.mTvCancel);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Closes the screen without posting any event.
                finish();
            }
        });

        EditText mEtSearch = (EditText) findViewById(ViewIds.mEtSearch);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; any other editor action falls through to the
                // false return with no effect.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard is hidden before the text is checked, so it also closes when
                    // the input is blank.
                    FlightDisplayUtils.hideKeyboard(LostSearchActivity.this);
                    EditText mEtSearch = (EditText) LostSearchActivity.this.findViewById(ViewIds.mEtSearch);
                    Intrinsics.checkExpressionValueIsNotNull(mEtSearch, "mEtSearch");
                    Editable text = mEtSearch.getText();
                    Intrinsics.checkExpressionValueIsNotNull(text, "mEtSearch.text");
                    // The length is taken on trimmed text, so an input of only spaces posts
                    // nothing.
                    if ((StringsKt.trim(text).toString().length() > 0)) {
                        EditText mEtSearch2 = (EditText) LostSearchActivity.this.findViewById(ViewIds.mEtSearch);
                        Intrinsics.checkExpressionValueIsNotNull(mEtSearch2, "mEtSearch");
                        Editable text1 = mEtSearch2.getText();
                        Intrinsics.checkExpressionValueIsNotNull(text1, "mEtSearch.text");
                        String keyword = StringsKt.trim(text1).toString();
                        // The keyword travels in the name slot, with empty codes and no icon. This
                        // activity receives the same event type, so this post also closes the
                        // screen.
                        AndroidExtKt.postEvent(new CommonLostItems("", "", keyword, null));
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

    }

    /**
     * Delivered on the main thread, and it finishes the activity for any CommonLostItems event,
     * whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public final void lostSearch(CommonLostItems event) {
        Intrinsics.checkNotNullParameter(event, "event");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lost_search);
        // The same call is repeated in onDestroy; keep the two in step if either is moved.
        AndroidExtKt.toggleActivityEventBus(this);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        AndroidExtKt.toggleActivityEventBus(this);
        super.onDestroy();
    }
}
