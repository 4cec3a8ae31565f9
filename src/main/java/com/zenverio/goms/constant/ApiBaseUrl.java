/*
 * Builds the API base URL from the signed-in user's domain, which is captured once when the class
 * initializes.
 */
package com.zenverio.goms.constant;

import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.session.SessionManager;

public final class ApiBaseUrl {
    public static final ApiBaseUrl INSTANCE = new ApiBaseUrl();

    private ApiBaseUrl(){ }

    private static String apiDomain;

    public static final String getBaseUrl() {
        return apiDomain + "/";
    }

    static {
        // Runs only once per class load, so a user stored in the session afterwards does not
        // change apiDomain.
        AcdmLoginModel user = SessionManager.INSTANCE.getUser();
       apiDomain =  user != null ? user.getApi_domain() : null;
    }
}
