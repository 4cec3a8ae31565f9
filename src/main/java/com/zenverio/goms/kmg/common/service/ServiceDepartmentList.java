/*
 * Fetches the department list for the session user from the department-list URL. It passes the
 * parsed ModelDepartmentParent list to DepartmentListCallback for caching and broadcast.
 */
package com.zenverio.goms.kmg.common.service;

import android.content.Intent;

import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelDepartmentParent;
import com.zenverio.goms.session.SessionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.google.gson.reflect.TypeToken;

public class ServiceDepartmentList extends BaseUploadService {

    public ServiceDepartmentList() {
        super("ServiceDepartmentList");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        super.onHandleIntent(intent);

        Map<String, String> params = new HashMap<>();
        // Only the uid is sent; unlike the flight-monitor requests there is no type parameter.
        params.put("uid", SessionManager.INSTANCE.getUid());

        // The anonymous TypeToken subclass captures List<ModelDepartmentParent> for parsing, and
        // the subscription is stored in mDisposable.
        mDisposable = HttpRequests.<List<ModelDepartmentParent>>requestWithClassList(ApiUrls.departmentListUrl(), params, null,
                new TypeToken<List<ModelDepartmentParent>>() {
                })
                .subscribeWith(new DepartmentListCallback(this));
    }


}
