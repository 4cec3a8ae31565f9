/*
 * Supplies temporary OSS credentials to the SDK. It requests an STS token from the app's API with
 * the current session uid and keeps the response in mToken. That stored model is then converted
 * into an OSSFederationToken.
 */
package com.zenverio.goms.kmg.oss;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.ICommonApi;
import com.zenverio.goms.kmg.model.json.StsTokenModel;

import java.util.HashMap;
import java.util.Map;

public class StsCredentialProvider extends OSSFederationCredentialProvider {

    /**
     * Holds the last token stored by the request callbacks: set on success, cleared to null on
     * failure.
     */
    private StsTokenModel mToken;

    @Override
    public OSSFederationToken getFederationToken() {

        Map<String,Object> params = new HashMap<>();
        // The uid from SessionManager is the only parameter; HttpRequests.buildParams turns the
        // map into the request body.
        params.put("uid", SessionManager.INSTANCE.getUid());

        HttpManager.getRetrofit()
                   .create(ICommonApi.class)
                   .getStsToken(HttpRequests.buildParams(params, null))
                   .subscribe(new LoadingObserver<StsTokenModel>() {
                       @Override
                       public void onSuccess(StsTokenModel stsTokenModel) {

                           mToken = stsTokenModel;

                       }

                       @Override
                       public void onFailure(Throwable e) {
                           mToken = null;
                       }
                   });


        // mToken is read right after subscribe returns, holding whatever the callbacks stored by
        // then. A token is returned only when that model is non-null and reports success;
        // otherwise null goes back to the SDK.
        if(mToken!=null && mToken.isSuccess()) {
            return new OSSFederationToken(mToken.getAccessKeyId(), mToken.getAccessKeySecret(), mToken.getSecurityToken(), mToken.getExpiration());
        }

        return null;
    }

}
