package com.zenverio.goms.util;

/**
 * Fragment返回监听
 */
public interface OnBackPressListener {
    /**
     * 返回键处理
     *
     * @return true：已消费按返回键，false：不消费
     */
    boolean onBackPressed();
}
