package com.zenverio.goms.kmg.util;

public class InstanceHolder {
    private static g.j.c.f_2 sInstance;

    /**
     * Created on the first call and reused on later calls.
     */
    public static g.j.c.f_2 getInstance() {
        if (sInstance == null) {
            sInstance = new g.j.c.f_2();
        }
        return sInstance;
    }
}
