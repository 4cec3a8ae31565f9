package com.zenverio.goms.util;

/**
 * 以固定参数 (5, 1500ms) 构造的 SingleClickListener 抽象基类
 */
abstract public class RetryTask extends SingleClickListener {

    public RetryTask() {
        // Every subclass uses 5 and 1500 ms and cannot pass other values.
        super(5, 1500L);
    }

}
