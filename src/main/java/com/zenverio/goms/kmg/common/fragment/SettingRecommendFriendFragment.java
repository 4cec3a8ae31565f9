/*
 * Shows a static recommend-to-friend page whose only setup is its title text; ButterKnife binds
 * the views in onCreateView and they are unbound in onDestroyView.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 设置：推荐给好友（静态页）。
 */
public class SettingRecommendFriendFragment extends SettingBaseFragment {

    @BindView(R.id.title_name)
    TextView titleName;
    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_recommend_friend, container, false);
        // Binding must happen here, before onViewCreated reads titleName.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The super call makes the page absorb clicks and wires its back button.
        super.onViewCreated(view, savedInstanceState);
        titleName.setText(getString(R.string.recommend_friend));
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view whose binding never ran.
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
