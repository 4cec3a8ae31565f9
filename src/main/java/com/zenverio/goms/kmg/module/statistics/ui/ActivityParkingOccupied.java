/*
 * Shows parking-stand occupancy: a vertical list of progress rows and a horizontal timeline of
 * hourly entries with the peak hours highlighted. onCreate binds views, then initView builds the
 * widgets and adapters, then getHttpData(1) starts the first request. Pulling to refresh calls
 * getHttpData(2), and tapping the no-data view calls getHttpData(1). Each success goes through
 * display, which refills both lists from one ModelDAParking. Each failure puts an error message on
 * the no-data view.
 */
package com.zenverio.goms.kmg.module.statistics.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.kmg.common.adapter.ParkingTimeAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.ModelDAParking;
import com.zenverio.goms.kmg.model.json.ModelDAParkingProgress;
import com.zenverio.goms.kmg.model.json.ModelDAParkingWithTime;
import com.zenverio.goms.kmg.module.statistics.adapter.ParkingOccupiedAdapter;
import com.zenverio.goms.kmg.view.custom.MyRecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ActivityParkingOccupied extends ActivityBase {

    @BindView(R.id.layoutTitle)
    RelativeLayout layoutTitle;

    //通用请求标记
    boolean booleanRequestNormal = false;

    //是否显示缓存
    boolean isCacheData = true;

    /**
     * Passed to the pull-to-refresh check in initView, so a pull only starts a refresh when this
     * scroll view is at its top.
     */
    ScrollView scrollView;

    TextView tvTitleName;
    TextView tvTime;
    ImageButton imageBack;
    ImageButton btnSetting;

    LinearLayout layoutShowOne;

    LinearLayout layoutShowTwo;

    /**
     * Holds -1 when the intent has no STATUS_COLOR extra, and then the default title and
     * status-bar colours are kept.
     */
    int statusColor = -1;

    RecyclerView recyclerViewProgressBar;

    MyRecyclerView mRecyclerView;

    /**
     * The same list object is handed to mAdapter in initView, so display only clears and refills
     * it in place and then notifies the adapter.
     */
    ArrayList items;
    MultiTypeAdapter mAdapter;

    private LinearLayoutManager mLayoutManagerProgressBar;

    private LinearLayoutManager mLayoutManager;
    /**
     * Created lazily by display. It is set back to null when a response has no hourly entries, so
     * the next non-empty response creates and attaches a fresh adapter.
     */
    private ParkingTimeAdapter listViewAdapter;


    /**
     * Stamps the update time with the current clock, not a server time, and ends any running
     * pull-to-refresh. It then replaces the progress rows and rebuilds the hourly timeline.
     */
    private void display(ModelDAParking forecast, boolean isLocal) {
        this.tvTime.setText(getString( R.string.last_update ) + DateUtil.formatTime( "yyyy/MM/dd HH:mm", System.currentTimeMillis() ));
        mPtrFrameLayout.refreshComplete();

        items.clear();
        items.addAll( forecast.getProgress() );
        mAdapter.notifyDataSetChanged();

        // This is the response's own list, so the header inserted below changes the model object
        // as well.
        List<ModelDAParkingWithTime> modelDAParkingWithTimeList = forecast.getList();

        if (modelDAParkingWithTimeList != null && modelDAParkingWithTimeList.size() > 0) {



            // In every call shown here isLocal is false, because onSuccess sets isCacheData to
            // false first. So a blank entry is always put at index 0, and every real entry moves
            // up by one.
            if (!isLocal) {
                modelDAParkingWithTimeList.add( 0,new ModelDAParkingWithTime() );
            }

            if (listViewAdapter == null) {
                listViewAdapter = new ParkingTimeAdapter( this );
                mRecyclerView.setAdapter( listViewAdapter );
            } else {
                listViewAdapter.clear();

            }
            // The peak positions are set before the items are added, and they index the list after
            // the header was inserted.
            listViewAdapter.setSelectedPositions( getPeakHour( modelDAParkingWithTimeList ) );

            listViewAdapter.addItems( modelDAParkingWithTimeList );
        } else {
            mRecyclerView.setAdapter( null );
            // the detached adapter is recreated and attached again on the next data
            listViewAdapter = null;
        }
    }

    /**
     * Type 1 is the initial load or a tap on the no-data view, and type 2 is a pull-to-refresh.
     * Only type 1 sets the flag that goes to LoadingObserver and that decides the failure layout.
     */
    private void getHttpData(int type) {
        booleanRequestNormal = false;
        if (type == 1) {
            booleanRequestNormal = true;
        }

        Map<String, Object> params  = new HashMap<>();
        params.put("uid", SessionManager.getUid());
        params = HttpRequests.buildParams(params, new HashMap<String, Object>());

        HttpManager.getRetrofit().create(IFlightApi.class)
                .getParkingInfo( params )
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new LoadingObserver<ModelDAParking>(this,booleanRequestNormal) {

                    @Override
                    public void onSuccess(final ModelDAParking modelDAParking) {
                        isCacheData = false;
                        // Saves the success time in the per-user config under this activity's TAG.
                        ConfigStore.INSTANCE.updateUserValue(ActivityParkingOccupied.this.TAG, System.currentTimeMillis());
                        display( modelDAParking, isCacheData );
                        mLayoutNoData.setVisibility( View.GONE );
                        mPtrFrameLayout.setVisibility( View.VISIBLE );
                        // Both content sections stay hidden from initView until the first
                        // successful response.
                        layoutShowOne.setVisibility( View.VISIBLE );
                        layoutShowTwo.setVisibility( View.VISIBLE );
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        isCacheData = true;

                        mPtrFrameLayout.refreshComplete();
                        //显示提示语
                        ViewHelper.setTextViewText( mLayoutNoData, ErrorHandler.getNetErrorMessage( BaseApplication.getContext(), e ) );

                        // When a pull-to-refresh (type 2) fails, the content already shown stays
                        // visible. The error text is still written into the hidden no-data view.
                        if (booleanRequestNormal) {
                            mPtrFrameLayout.setVisibility( View.GONE );
                            mLayoutNoData.setVisibility( View.VISIBLE );
                        }
                    }
                } );
    }



    // 获得高峰节点
    private ArrayList<Integer> getPeakHour(List<ModelDAParkingWithTime> modelDAParkingWithTimeList) {
        // Returns the indexes whose in+out total is the largest. Ties are all kept, and an empty
        // list comes back if every checked total is zero.
        ArrayList<Integer> peakHours = new ArrayList<>();

        int listCount = modelDAParkingWithTimeList.size();
        int peakHour = 0;
        // Skips index 0 (the inserted header), index 1 and the last entry. Example: totals [h, 4,
        // 5, 7, 7, 2] give listCount 6, so i runs 2..4: 5 gives [2], 7 replaces it with [3], and
        // the tie 7 gives [3, 4].
        for (int i = 2; i < listCount - 1; i++) {
            ModelDAParkingWithTime modelDAParkingWithTime = modelDAParkingWithTimeList.get( i );
            int limit = modelDAParkingWithTime.getIn() + modelDAParkingWithTime.getOut();
            if (peakHour < limit) {
                peakHours.clear();
                peakHour = limit;
                peakHours.add( i );
            } else if (peakHour == limit && peakHour != 0) {
                peakHours.add( i );
            }
        }
        return peakHours;
    }

    private void initView() {

        // layoutTitle is filled by ButterKnife.bind, so onCreate has to bind before calling this
        // method.
        statusColor =  getIntent().getIntExtra( "STATUS_COLOR", -1 );
        if(statusColor!=-1){
            layoutTitle.setBackgroundColor( statusColor );
            setStatusBarColor( statusColor );
        }

        mLayoutNoData = findViewById( R.id.layout_no_data );
        mLayoutNoData.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHttpData(1);
            }
        } );
        scrollView = findViewById( R.id.scroll_view );

        //标题
        tvTitleName = findViewById( R.id.tvTitleName );
        tvTitleName.setText( getString( R.string.position_occupancy ) );
        //时间
        tvTime = findViewById( R.id.tvTime );
        tvTime.setVisibility( View.VISIBLE );
        tvTime.setText( getString( R.string.last_update_none ) );

        //返回按钮
        imageBack = findViewById( R.id.btnBack );
        imageBack.setVisibility( View.VISIBLE );
        imageBack.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityParkingOccupied.this.finish();
            }
        } );

        //右侧按钮
        btnSetting = findViewById( R.id.btnSetting );
        btnSetting.setVisibility( View.GONE );


        layoutShowOne = findViewById( R.id.layout_show_one );
        layoutShowOne.setVisibility( View.GONE );
        layoutShowTwo = findViewById( R.id.layout_show_two );
        layoutShowTwo.setVisibility( View.GONE );
        mPtrFrameLayout = findViewById( R.id.list_view_ptr_frame );
        mPtrFrameLayout.setLastUpdateTimeKey(TAG);
        // The pull handler and the lists below must be set up before onCreate's first request,
        // because display and its callbacks use them.
        mPtrFrameLayout.setPtrHandler( new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown( frame, scrollView, header );
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                getHttpData(2);
            }


        } );

        recyclerViewProgressBar = findViewById( R.id.recycler_view_progressbar );

        mRecyclerView = findViewById( R.id.recycler_view );

        // Vertical scrolling is turned off for both lists, so a vertical drag scrolls the
        // surrounding scroll view and not the list.
        mLayoutManager = new LinearLayoutManager( this ) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mLayoutManager.setOrientation( LinearLayoutManager.HORIZONTAL );
        mRecyclerView.setLayoutManager( mLayoutManager );
        mRecyclerView.setHasFixedSize( true );

        mLayoutManagerProgressBar = new LinearLayoutManager( this ) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mLayoutManagerProgressBar.setOrientation( LinearLayoutManager.VERTICAL );
        recyclerViewProgressBar.setLayoutManager( mLayoutManagerProgressBar );
        recyclerViewProgressBar.setHasFixedSize( true );

        // Only ModelDAParkingProgress is registered, so the progress list from the response must
        // contain only that type.
        items = new ArrayList();
        mAdapter = new MultiTypeAdapter();
        mAdapter.setItems( items );
        mAdapter.register( ModelDAParkingProgress.class, new ParkingOccupiedAdapter() );
        recyclerViewProgressBar.setAdapter( mAdapter );


    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_parking_occupied );
        // Binding has to come before initView, which uses layoutTitle. The request comes last,
        // because its callbacks use the views set up in initView.
        ButterKnife.bind( this );
        initView();
        getHttpData(1);

    }



}
