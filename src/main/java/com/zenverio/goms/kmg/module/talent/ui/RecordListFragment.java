/*
 * Paged record list shared by the score and training tabs. A subclass supplies the row class, the
 * LiveData of loaded pages and the load call, and this class wires them to a MultiTypeAdapter over
 * one shared items list. mPage tracks the page last asked for: pull-to-refresh sets it to 1,
 * reaching the list end adds 1, and the records observer uses it to decide whether a delivered
 * page replaces or extends items.
 */
package com.zenverio.goms.kmg.module.talent.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.drakeet.multitype.MultiTypeAdapter;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreScrollListener;
import com.zenverio.goms.kmg.databinding.PagedListBinding;
import com.zenverio.goms.kmg.module.talent.data.model.LoadMore;
import com.zenverio.goms.kmg.module.talent.ui.adapter.RecordItemBinder;
import com.zenverio.goms.kmg.talent.task.viewmodel.TalentViewModel;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The user centre's record lists (score, training), page by page. Pull down reloads page 1, scrolling to the end
 * asks for the next page.
 */
public abstract class RecordListFragment<T> extends BaseFragment<TalentViewModel> {

    /**
     * Set by obtainViewModel and read in onCreateView, so that call must come before the view is
     * created; subclasses load and observe through it.
     */
    protected TalentViewModel mViewModel;
    private PagedListBinding binding;
    private MultiTypeAdapter mAdapter;
    /**
     * The adapter holds this same list, so it is changed in place and the adapter is notified,
     * never replaced.
     */
    private final List<Object> items = new ArrayList<>();
    private LoadMoreScrollListener mLoadMoreListener;
    private int mPage = 1;

    @Override
    public TalentViewModel obtainViewModel() {
        mViewModel = ViewModelProviders.of(this).get(TalentViewModel.class);
        return mViewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.score_and_training_record_fragment, container, false);
        binding.setItems(mViewModel);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(recordClass(), new RecordItemBinder<T>());
        mAdapter.setItems(items);
        binding.listView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.listView.setAdapter(mAdapter);

        // For example, after page 1 shows ten rows and the user scrolls to the end, mPage becomes
        // 2 and that page's rows are appended; a null delivery on page 1 leaves the list empty.
        records().observe(getViewLifecycleOwner(), new Observer<List<T>>() {
            @Override
            public void onChanged(List<T> list) {
                // Page 1 replaces the rows, later pages are appended.
                if (mPage == 1) {
                    items.clear();
                }
                if (list != null) {
                    items.addAll(list);
                }
                // Ends the pull-to-refresh indicator on every delivery, including pages fetched by
                // scrolling.
                binding.refreshLayout.refreshComplete();
                mAdapter.notifyDataSetChanged();
            }
        });
        mViewModel.getLoadMore().observe(getViewLifecycleOwner(), new Observer<LoadMore>() {
            @Override
            public void onChanged(LoadMore loadMore) {
                mLoadMoreListener.finishLoadMore(loadMore.getHaveMoreData());
            }
        });

        binding.refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checked against listView rather than the content view passed in, so a pull
                // starts only when the list is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, binding.listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                // Re-enabled here so that a list which had reached its end can page again after a
                // reload.
                mLoadMoreListener.setLoadMoreEnabled(true);
                load(mPage, false);
            }
        });
        // Assigned before the first load below, because the loadMore observer and the refresh
        // handler both call it.
        mLoadMoreListener = new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                mPage++;
                load(mPage, false);
            }
        };
        binding.listView.addOnScrollListener(mLoadMoreListener);

        // Only this first load asks for the loading indicator; refresh and paging pass false.
        load(mPage, true);
    }

    protected abstract Class<T> recordClass();

    protected abstract LiveData<List<T>> records();

    protected abstract void load(int page, boolean showLoading);
}
