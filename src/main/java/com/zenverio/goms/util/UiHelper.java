/*
 * UI helpers. showLoadingDialog ties cancelling a loading dialog to disposing an Rx subscription.
 * showFragment switches a container to the fragment tagged with its class's simple name, reusing
 * one already found under that tag. Each switch is one transaction that adds or shows the target
 * and hides every other visible fragment in the manager.
 */
package com.zenverio.goms.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * des:通用的UI 类提取,方便调用
 */
public class UiHelper {
    /**
     * 显示等待框
     */
    public static void showLoadingDialog(Activity context, final Disposable disposable) {
        LoadingDialog.getInstance().show(context, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling stops the subscription if it is still active, then dismisses the
                // dialog.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                dialog.dismiss();

            }
        });
    }

    //方便fragment切换调用
    private static Fragment switchFragment(FragmentManager fragmentManager, int containerViewId, Class<? extends Fragment> fragmentClass, Bundle args, boolean isMenu) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment;
        // Because the tag is the simple class name, later calls find and reuse the instance
        // created here.
        final String targetTag = fragmentClass.getSimpleName();
        fragment = fragmentManager.findFragmentByTag(targetTag);
        if (fragment == null) {
            try {
                // newInstance needs a public no-argument constructor. If it fails, a toast is
                // shown and null is returned with no commit.
                fragment = fragmentClass.newInstance();
                if (args != null) {
                    fragment.setArguments(args);
                }
                transaction.add(containerViewId, fragment, targetTag);
                if (isMenu) {
                    // With isMenu the fragment is added but left hidden.
                    transaction.hide(fragment);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(BaseApplication.getContext(), "get fragment instance error", Toast.LENGTH_LONG).show();
                return null;
            }
        } else {
            if (args != null) {
                if (fragment.getArguments() == null) {
                    fragment.setArguments(args);
                } else {
                    // New arguments are merged into the existing bundle, replacing matching keys
                    // and keeping the others.
                    fragment.getArguments().putAll(args);
                }
            }
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                // A fragment found by tag but no longer added is added to the container again.
                transaction.add(containerViewId, fragment, targetTag);
            }
            if (isMenu) {
                transaction.hide(fragment);
            }
        }
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList != null && fragmentList.size() > 0) {
            for (Fragment op_fragment : fragmentList) {
                // This hides every other visible fragment in the manager, not only those in
                // containerViewId.
                if (op_fragment != null && !op_fragment.isHidden() && !fragment.equals(op_fragment)) {

                    transaction.hide(op_fragment);
                }
            }
        }
        // commitAllowingStateLoss runs after onSaveInstanceState without throwing, but the change
        // may be lost on restore.
        transaction.commitAllowingStateLoss();
        return fragment;
    }

    public static Fragment showFragment(FragmentManager fragmentManager, int fragContainerviewId, Class<? extends Fragment> fragmentClass, Bundle arguments, boolean isMenu) {
        // The empty bundle means the target ends up with non-null arguments.
        if (arguments == null) {
            arguments = new Bundle();
        }
        return switchFragment(fragmentManager, fragContainerviewId, fragmentClass, arguments, isMenu);
    }
}
