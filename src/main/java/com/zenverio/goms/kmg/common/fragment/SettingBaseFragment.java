/*
 * Shared base for settings pages stacked on another page: onViewCreated wires the title bar's back
 * button, when the layout has one, to close, and subclasses may also call close.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import android.os.Bundle;

import com.zenverio.goms.acdm.R;

/**
 * 设置页基类：标题栏的返回按钮关闭本页（弹出所在的返回栈，没有时结束页面）。
 * 设置页叠在其它页面之上，所以根视图拦截点击，不让点击落到下面的页面。
 */
public class SettingBaseFragment extends Fragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Consumes touches on the empty parts of the page.
        view.setClickable(true);
        View back = view.findViewById(R.id.btn_title_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
    }

    protected void close() {
        // With an entry on the parent's back stack, only this page is removed; with none, the
        // whole activity ends.
        if (getParentFragmentManager().getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
