/*
 * Shows one HFE bill, chosen by a fid passed in the starting Intent, as a multi-type RecyclerView,
 * and lets the user submit edits. obtainViewModel supplies the HfeBillViewModel, then onCreate
 * builds the screen in initView and asks the view model to load the bill. The bill LiveData
 * observer redraws the list each time a bill arrives. mDisplayMode switches between a default item
 * list and a linked-item list, both taken from the same HfeBillModel. Each edit check, submit and
 * reset passes whether default mode is active. A successful submit reloads the bill, sets
 * RESULT_OK and marks mSubmitted, so the next mode switch reloads it again.
 */
package com.zenverio.goms.kmg.module.hfebill.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.viewmodel.HfeBillViewModel;
import com.zenverio.goms.kmg.module.hfebill.data.BillCountModel;
import com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: HfeBillActivity
 * @Description: HFE计价单据Activity
 */
public final class HfeBillActivity extends BaseActivity<HfeBillViewModel> {
    /**
     * These Intent extra keys are shared by the companion's start methods and initView. fid is
     * required, while fnum only fills the title.
     */
    private static final String KEY_FID = "fid";
    private static final String KEY_FNUM = "fnum";
    public static final Companion Companion = new Companion(null);

    /**
     * defaultModel and linkMode are the only values mDisplayMode ever takes; every mode test
     * compares against them with Intrinsics.areEqual.
     */
    private final String defaultModel = "default";

    private final String linkMode = "link";
    private MultiTypeAdapter mAdapter;
    /**
     * Set in obtainViewModel. initView and onCreate dereference it, and several listeners use it
     * with no null guard, so it must be assigned before initView runs.
     */
    private HfeBillViewModel mBViewModel;
    private String mDisplayMode;
    private String mFid;
    /**
     * Becomes true after a successful submit and stays true until the next onSwitchMode, which
     * reloads the bill and clears it.
     */
    private boolean mSubmitted;

    /**
     * Both back paths end here. If the current bill reports edits for the active mode, a dialog
     * opens and only its confirm button finishes the activity. With no bill loaded, or no edits,
     * the activity finishes at once.
     */
    private final void checkEditedWhileBack() {
        HfeBillViewModel hfeBillViewModel = this.mBViewModel;
        if (hfeBillViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBViewModel");
        }
        HfeBillModel value = hfeBillViewModel.getMBillModel().getValue();
        if (value != null) {
            String displayMode = this.mDisplayMode;
            if (displayMode == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mDisplayMode");
            }
            if (value.isEdited(Intrinsics.areEqual(displayMode, this.defaultModel))) {
                new AlertDialog.Builder(this).setMessage(getString(R.string.have_change)).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override // android.content.DialogInterface.OnClickListener
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        HfeBillActivity.this.finish();
                    }
                }).create().show();
                // Returning here keeps the finish() below from closing the screen before the user
                // answers the dialog.
                return;
            }
        }
        finish();
    }

    private final void initView() {
        // getStringExtra returns null when no fid was passed, and the check then throws, so this
        // activity needs a fid extra like the one the companion's start methods put.
        String stringExtra = getIntent().getStringExtra(KEY_FID);
        Intrinsics.checkExpressionValueIsNotNull(stringExtra, "intent.getStringExtra(KEY_FID)");
        this.mFid = stringExtra;
        String fnum = getIntent().getStringExtra(KEY_FNUM);
        TextView textView = (TextView) findViewById(ViewIds.titleName);
        Intrinsics.checkExpressionValueIsNotNull(textView, "titleName");
        if (fnum == null) {
            fnum = "--";
        }
        textView.setText(fnum);
        this.mAdapter = new MultiTypeAdapter();
        MultiTypeAdapter multiTypeAdapter = this.mAdapter;
        if (multiTypeAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        // Each model class gets its own binder. setupDataByMode later supplies mixed lists of
        // these types, and MultiTypeAdapter cannot bind an item whose class was never registered.
        multiTypeAdapter.register(HfeBillModel.FlightMsgModel.class, new HfeBillFlightMessageViewBinder());
        MultiTypeAdapter multiTypeAdapter2 = this.mAdapter;
        if (multiTypeAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        multiTypeAdapter2.register(HfeBillModel.LinkFlightModel.class, new HfeBillLinkFlightMessageViewBinder());
        MultiTypeAdapter multiTypeAdapter3 = this.mAdapter;
        if (multiTypeAdapter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.billRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "billRecyclerView");
        // Unlike the other binders, the parent binder receives the bill RecyclerView itself.
        multiTypeAdapter3.register(HfeBillModel.DisplayItemModel.class, new HfeBillParentViewBinder(recyclerView));
        MultiTypeAdapter multiTypeAdapter4 = this.mAdapter;
        if (multiTypeAdapter4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        multiTypeAdapter4.register(HfeBillModel.CellModel.class, new TimeViewBinder());
        MultiTypeAdapter multiTypeAdapter5 = this.mAdapter;
        if (multiTypeAdapter5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        multiTypeAdapter5.register(BillCountModel.class, new HfeCountViewBinder());
        ((MyPtrFrameLayout) findViewById(ViewIds.refreshLayout)).setPtrHandler(new PtrHandler() {
            @Override // in.srain.cube.views.ptr.PtrHandler
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // A pull starts a refresh only when billRecyclerView can no longer scroll up; the
                // check uses the RecyclerView, not the content view that is passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, (RecyclerView) HfeBillActivity.this.findViewById(ViewIds.billRecyclerView), header);
            }

            @Override // in.srain.cube.views.ptr.PtrHandler
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull refresh passes true as the second argument, while the first load, the
                // reload after a submit and the reload on a mode switch pass false.
                HfeBillActivity.this.mBViewModel.getBill(HfeBillActivity.this.mFid, true);
            }
        });
        // mDisplayMode gets its first value here, before the observers below can call
        // setupDataByMode, which reads it on every bill change.
        this.mDisplayMode = this.defaultModel;
        RecyclerView recyclerView2 = (RecyclerView) findViewById(ViewIds.billRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "billRecyclerView");
        MultiTypeAdapter multiTypeAdapter6 = this.mAdapter;
        if (multiTypeAdapter6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        recyclerView2.setAdapter(multiTypeAdapter6);
        HfeBillViewModel hfeBillViewModel = this.mBViewModel;
        if (hfeBillViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBViewModel");
        }
        // Each new bill redraws the list for the current mode and ends the pull-to-refresh
        // spinner.
        hfeBillViewModel.getMBillModel().observe(this, new Observer<HfeBillModel>() {
            @Override // androidx.lifecycle.Observer
            public final void onChanged(HfeBillModel hfeBillModel) {
                HfeBillActivity.this.setupDataByMode();
                ((MyPtrFrameLayout) HfeBillActivity.this.findViewById(ViewIds.refreshLayout)).refreshComplete();
            }
        });
        // A load error only stops the refresh indicator, and the list keeps what it last showed.
        this.mBViewModel.getException().observe(this, new Observer<Throwable>() {
            @Override // androidx.lifecycle.Observer
            public final void onChanged(Throwable e) {
                ((MyPtrFrameLayout) HfeBillActivity.this.findViewById(ViewIds.refreshLayout)).refreshComplete();
            }
        });
        ((Button) findViewById(ViewIds.btnSubmit)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                CharSequence charSequence;
                HfeBillModel value = HfeBillActivity.this.mBViewModel.getMBillModel().getValue();
                if (value != null) {
                    charSequence = value.getSubmitParams(Intrinsics.areEqual(HfeBillActivity.this.mDisplayMode, HfeBillActivity.this.defaultModel));
                } else {
                    charSequence = null;
                }
                // getSubmitParams returns the edited values for the active mode. A null or empty
                // result means nothing changed, so a toast is shown and no request is sent.
                if (charSequence == null || charSequence.length() <= 0) {
                    Toast.makeText(HfeBillActivity.this, R.string.no_node_changed, Toast.LENGTH_LONG).show();
                    return;
                }
                Map params = new HashMap();
                params.put("uid", SessionManager.getUid());
                HfeBillModel billModel = HfeBillActivity.this.mBViewModel.getMBillModel().getValue();
                // The payload is rebuilt from the current bill, and "data" falls back to an empty
                // string when the bill or its params are null.
                Object submitData = "";
                if (billModel != null) {
                    String submitParams = billModel.getSubmitParams(Intrinsics.areEqual(HfeBillActivity.this.mDisplayMode, HfeBillActivity.this.defaultModel));
                    if (submitParams != null) {
                        submitData = submitParams;
                    }
                }
                params.put("data", submitData);
                // The body holds the session uid and the edit data; RxUtils.applySchedulers wraps
                // the call, and any failure is passed to ErrorHandler with this activity.
                RxUtils.applySchedulers(HttpManager.Companion.getRetrofit().create(IFlightApi.class).submitHFEBill(RequestParams.build(params, null, true, null))).subscribe(new LoadingObserver<Object>(HfeBillActivity.this, true) {
                    @Override // com.zenverio.goms.net.LoadingObserver
                    public void onFailure(Throwable e) {
                        Intrinsics.checkParameterIsNotNull(e, "e");
                        ErrorHandler.handle(HfeBillActivity.this, e);
                    }

                    @Override // com.zenverio.goms.net.LoadingObserver
                    public void onSuccess(Object obj) {
                        // After asking for a reload, resetEditedStatus clears the edit state for
                        // the active mode on the bill now held, so checkEditedWhileBack stops
                        // prompting for the work just sent.
                        HfeBillActivity.this.mBViewModel.getBill(HfeBillActivity.this.mFid, false);
                        HfeBillModel value = HfeBillActivity.this.mBViewModel.getMBillModel().getValue();
                        if (value != null) {
                            value.resetEditedStatus(Intrinsics.areEqual(HfeBillActivity.this.mDisplayMode, HfeBillActivity.this.defaultModel));
                        }
                        Toast.makeText(HfeBillActivity.this, R.string.send_succeed, Toast.LENGTH_LONG).show();
                        // RESULT_OK tells the caller started via
                        // startActivityForResult that something was submitted.
                        HfeBillActivity.this.setResult(Activity.RESULT_OK);
                        // This flag makes the next onSwitchMode reload the bill once.
                        HfeBillActivity.this.mSubmitted = true;
                    }
                });
            }
        });
    }

    /**
     * Null or empty data shows the no-data layout and leaves the
     * adapter's previous items unchanged while the list is hidden.
     */
    private final void setupDataByMode() {
        // Default mode shows getItems from the current bill, and link mode shows getLinkItems,
        // called with this activity. Either way the list is null when no bill is loaded yet.
        ArrayList<Object> arrayList = null;
        if (Intrinsics.areEqual(this.mDisplayMode, this.defaultModel)) {
            HfeBillViewModel hfeBillViewModel = this.mBViewModel;
            if (hfeBillViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBViewModel");
            }
            HfeBillModel value = hfeBillViewModel.getMBillModel().getValue();
            if (value != null) {
                arrayList = value.getItems();
            }
        } else {
            HfeBillViewModel hfeBillViewModel2 = this.mBViewModel;
            if (hfeBillViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBViewModel");
            }
            HfeBillModel value2 = hfeBillViewModel2.getMBillModel().getValue();
            if (value2 != null) {
                arrayList = value2.getLinkItems(this);
            }
        }
        boolean hasData = arrayList != null && !arrayList.isEmpty();
        View noDataLayout = findViewById(ViewIds.noDataLayout);
        Intrinsics.checkExpressionValueIsNotNull(noDataLayout, "noDataLayout");
        // Exactly one of noDataLayout and billRecyclerView is visible; for example, an empty list
        // shows noDataLayout and hides the RecyclerView.
        noDataLayout.setVisibility(hasData ? View.GONE : View.VISIBLE);
        RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.billRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "billRecyclerView");
        recyclerView.setVisibility(hasData ? View.VISIBLE : View.GONE);
        if (hasData) {
            MultiTypeAdapter multiTypeAdapter = this.mAdapter;
            if (multiTypeAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            }
            if (arrayList != null) {
                // setItems only swaps the backing list, so notifyDataSetChanged is needed to
                // redraw the rows.
                multiTypeAdapter.setItems(arrayList);
                MultiTypeAdapter multiTypeAdapter2 = this.mAdapter;
                if (multiTypeAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                }
                multiTypeAdapter2.notifyDataSetChanged();
            } else {
                // This branch cannot run, because hasData has already ensured the list is
                // non-null.
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * fid is checked for null, while fnum may be null and then shows "--" as the title.
         * Starting for a result lets the caller get RESULT_OK after a successful submit.
         */
        public final void start(Activity activity, String fid, String fnum, int requestCode) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(fid, HfeBillActivity.KEY_FID);
            Intent intent = new Intent(activity, HfeBillActivity.class);
            intent.putExtra(HfeBillActivity.KEY_FID, fid);
            intent.putExtra(HfeBillActivity.KEY_FNUM, fnum);
            activity.startActivityForResult(intent, requestCode);
        }

        /**
         * Puts the same extras as start, but Fragment.startActivityForResult sends the result to
         * the fragment's onActivityResult.
         */
        public final void startFromFragment(Fragment fragment, String fid, String fnum, int requestCode) {
            Intrinsics.checkParameterIsNotNull(fragment, "fragment");
            Intrinsics.checkParameterIsNotNull(fid, HfeBillActivity.KEY_FID);
            Intent intent = new Intent(fragment.getContext(), HfeBillActivity.class);
            intent.putExtra(HfeBillActivity.KEY_FID, fid);
            intent.putExtra(HfeBillActivity.KEY_FNUM, fnum);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Back from the view goes through the edit check instead of finishing directly.
     */
    @Override
    public void onBack(View view) {
        checkEditedWhileBack();
    }

    /**
     * super is not called, so system back only finishes through checkEditedWhileBack.
     */
    @Override
    public void onBackPressed() {
        checkEditedWhileBack();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_hfe_bill);
        // initView needs the layout set just above for its lookups, and needs mBViewModel already
        // assigned.
        initView();
        HfeBillViewModel hfeBillViewModel = this.mBViewModel;
        if (hfeBillViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBViewModel");
        }
        String fid = this.mFid;
        if (fid == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFid");
        }
        // The first load uses false for the refresh flag, and its result reaches the screen
        // through the bill observer registered in initView.
        hfeBillViewModel.getBill(fid, false);
    }

    /**
     * Toggles the display mode; for example, default becomes link, the list is redrawn from
     * getLinkItems, and btnSwitchLink shows as selected. After a submit the bill is also reloaded
     * once, then mSubmitted is cleared.
     */
    public final void onSwitchMode(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        String displayMode = this.mDisplayMode;
        if (displayMode == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDisplayMode");
        }
        this.mDisplayMode = Intrinsics.areEqual(displayMode, this.defaultModel) ? this.linkMode : this.defaultModel;
        // The list is redrawn at once from the bill already held; if a reload follows, the
        // observer redraws it again when the new bill arrives.
        setupDataByMode();
        ImageButton imageButton = (ImageButton) findViewById(ViewIds.btnSwitchLink);
        Intrinsics.checkExpressionValueIsNotNull(imageButton, "btnSwitchLink");
        String newDisplayMode = this.mDisplayMode;
        if (newDisplayMode == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDisplayMode");
        }
        imageButton.setSelected(Intrinsics.areEqual(newDisplayMode, this.linkMode));
        if (this.mSubmitted) {
            HfeBillViewModel hfeBillViewModel = this.mBViewModel;
            if (hfeBillViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBViewModel");
            }
            String fid = this.mFid;
            if (fid == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mFid");
            }
            hfeBillViewModel.getBill(fid, false);
        }
        this.mSubmitted = false;
    }

    @Override // com.zenverio.goms.appfmk.base.BaseActivity
    protected HfeBillViewModel obtainViewModel() {
        // ViewModelProviders scopes the view model to this activity, so the same instance survives
        // configuration changes; it is also stored in mBViewModel for the rest of the class.
        ViewModel viewModel = ViewModelProviders.of(this).get(HfeBillViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(th\u2026illViewModel::class.java)");
        HfeBillViewModel hfeBillViewModel = (HfeBillViewModel) viewModel;
        this.mBViewModel = hfeBillViewModel;
        if (hfeBillViewModel != null) {
            return hfeBillViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mBViewModel");
        throw null;
    }
}
