package com.zenverio.goms.appfmk.base;

import android.content.Context;

import com.zenverio.android.http.modules.NetException;

/**
 * Text to show for a failed request, for screens that put it on the page instead of a toast.
 */
public class ExceptionHandler {

    private ExceptionHandler() {
    }

    /**
     * NetException (the server's own code and message) is described as ErrorHandler's
     * getNetErrorMessage does; everything else as getErrorMessage does. Without a context the
     * throwable's own message is returned, or "" when it has none.
     */
    public static String getErrorDescription(Context context, Throwable e) {
        String description;
        if (context == null) {
            description = e == null ? null : e.getMessage();
        } else if (e instanceof NetException) {
            description = ErrorHandler.getNetErrorMessage(context, e);
        } else if (e == null) {
            description = ErrorHandler.getNetErrorMessage(context, null);
        } else {
            description = ErrorHandler.getErrorMessage(context, e);
        }
        return description == null ? "" : description;
    }
}
