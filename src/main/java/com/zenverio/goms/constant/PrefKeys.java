/*
 * Key strings for the user id and the API domain, held in reassignable static fields.
 */
package com.zenverio.goms.constant;

public final class PrefKeys {
    public static final PrefKeys INSTANCE = new PrefKeys();
    private PrefKeys(){
    }
    public static String userIdKey = "user_id";
    public static String apiDomainKey = "api_domain";
}
