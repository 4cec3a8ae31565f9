/*
 * Prints the stack trace of each error it receives; TaskManager's polling subscription uses the
 * shared INSTANCE as its error consumer.
 */
package com.zenverio.goms.task;

import io.reactivex.functions.Consumer;

final class ErrorPrinter implements Consumer<Throwable> {
    public static final ErrorPrinter INSTANCE;

    @Override
    public final void accept(Throwable e) {
        e.printStackTrace();
    }

    static {
        INSTANCE = new ErrorPrinter();
    }
}
