/*
 * Holds a success flag, an access key id, an access key secret, a security token and an
 * expiration. All are set and returned unchanged.
 */
package com.zenverio.goms.kmg.model.json;

public class StsTokenModel {
    /**
     * This is a primitive boolean, so an unset flag reads false, the same as a failed result.
     */
    private boolean success;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    /**
     * The expiration is unparsed text, so telling whether it has passed needs the caller to parse
     * it.
     */
    private String expiration;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

}
