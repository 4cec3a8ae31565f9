/*
 * Shows a data-entry screen: a pull-to-refresh list whose ServiceMoney rows are drawn by
 * InputDataAdapter, with a submit button below. onCreate sets the layout, wires the views in
 * initView, then calls getHttpData. Each pull gesture also calls getHttpData, which ends the
 * refresh indicator. The adapter is given mItems in initView, and rows are added to that list
 * before the adapter is notified.
 */
package com.zenverio.goms.kmg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.common.adapter.InputDataAdapter;
import com.zenverio.goms.kmg.model.json.ServiceMoney;

import com.drakeet.multitype.MultiTypeAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public final class DataEntryActivity extends ActivityBase {
    private MultiTypeAdapter adapter;
    /**
     * This list is the one passed to the adapter in initView. Rows show only after
     * notifyDataSetChanged is called.
     */
    private ArrayList<Object> mItems = new ArrayList<>();

    /**
     * Finishes the pull-to-refresh. onCreate passes 1 and onRefreshBegin passes 2.
     */
    private final void getHttpData(int pageSize) {
        ((MyPtrFrameLayout) findViewById(ViewIds.ptrFrameLayout)).refreshComplete();
    }

    private final void initView() {
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.data_input));
        ((MyPtrFrameLayout) findViewById(ViewIds.ptrFrameLayout)).setLastUpdateTimeKey(TAG);
        ((MyPtrFrameLayout) findViewById(ViewIds.ptrFrameLayout)).setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, View content, View header) {
                // Checks the RecyclerView instead of the content view passed in, so a pull starts
                // a refresh only when the list cannot scroll further up.
                return super.checkCanDoRefresh(frame,
                        (RecyclerView) DataEntryActivity.this.findViewById(ViewIds.recycle), header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                DataEntryActivity.this.getHttpData(2);
            }
        });
        ((Button) findViewById(ViewIds.btnSubmit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DataEntryActivity.this.submit();
            }
        });
        this.adapter = new MultiTypeAdapter();
        // Any item type put into mItems needs a binder registered here. ServiceMoney is the only
        // type registered.
        this.adapter.register(ServiceMoney.class, new InputDataAdapter());
        RecyclerView recycle = (RecyclerView) findViewById(ViewIds.recycle);
        recycle.setAdapter(this.adapter);
        this.adapter.setItems(this.mItems);
        // Three empty ServiceMoney entries give three blank input rows.
        this.mItems.add(new ServiceMoney());
        this.mItems.add(new ServiceMoney());
        this.mItems.add(new ServiceMoney());
        this.adapter.notifyDataSetChanged();
    }

    private final void submit() {
    }

    /**
     * Returns the same list the adapter draws from. Callers that change it must notify the
     * adapter.
     */
    public final ArrayList<Object> getMItems() {
        return this.mItems;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before initView, because every view lookup there uses findViewById on this
        // layout.
        setContentView(R.layout.activity_data_entry);
        initView();
        getHttpData(1);
    }

    /**
     * Replaces only this field. The adapter is not given the new list here.
     */
    public final void setMItems(ArrayList<Object> arrayList) {
        this.mItems = arrayList;
    }
}
