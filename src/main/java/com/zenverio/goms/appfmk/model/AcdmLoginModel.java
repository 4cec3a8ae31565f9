/*
 * Serializable user session model with public snake_case fields and matching accessors.
 * SessionManager returns it as the current user, and RequestParams signs requests with its
 * api_public_key when no explicit key is given. The user's airport is nested in AirportInfoBean,
 * and isTargetAirportModel compares that airport's system prefix. getTestDomainName derives a host
 * from api_domain. A second nested bean, CanSwitchAirportListBean, carries a name, a system name
 * and an api domain for an airport entry.
 */
package com.zenverio.goms.appfmk.model;

import android.text.TextUtils;

import com.zenverio.goms.util.UrlUtils;

import java.io.Serializable;

public class AcdmLoginModel implements Serializable {

    /**
     * A string user_id and an int uid are separate fields with their own accessors.
     */
    public String user_id;
    public String api_domain;
    /**
     * Only a getter exists, though the field is public and can be assigned directly; RequestParams
     * reads it to sign.
     */
    public String api_public_key;
    public String splash_screen;
    public int uid;
    /**
     * Plain ints whose values the model does not interpret; unset fields default to 0.
     */
    public int is_psw;
    public int sex;
    public String truename;
    public String mobile;

    public String image;
    public String airport_iata;
    /**
     * May be null; isTargetAirportModel checks this before reading it.
     */
    public AirportInfoBean airport_info;



    /**
     * Reached through getHeadPortrait and setHeadPortrait, whose names drop the field's "m"
     * prefix.
     */
    public String mHeadPortrait;

    /**
     * Unlike most fields, these two are private, so they are reached only through their accessors.
     */
    private String im_domain;
    private int is_weak_password;
    
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getApi_domain() {

        return api_domain;
    }
    
    
    
    /**
     * Returns null for a null or empty api_domain; otherwise it returns whatever UrlUtils.getHost
     * gives for it.
     */
    public String getTestDomainName() {
        if (TextUtils.isEmpty(api_domain)) return null;
        String ip = UrlUtils.getHost(api_domain);
        return ip;
        
    }

    public void setApi_domain(String api_domain) {
        this.api_domain = api_domain;
    }

    public String getApi_public_key() {
        return api_public_key;
    }

    /**
     * Getter only; like api_public_key, it has no setter.
     */
    public String getSplash_screen() {
        return splash_screen;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getIs_psw() {
        return is_psw;
    }

    public void setIs_psw(int is_psw) {
        this.is_psw = is_psw;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAirport_iata() {
        return airport_iata;
    }

    public void setAirport_iata(String airport_iata) {
        this.airport_iata = airport_iata;
    }

    public AirportInfoBean getAirport_info() {
        return airport_info;
    }

    public void setAirport_info(AirportInfoBean airport_info) {
        this.airport_info = airport_info;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getHeadPortrait() {
        return mHeadPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.mHeadPortrait = headPortrait;
    }

    public String getIm_domain() {
        return im_domain;
    }

    public void setIm_domain(String im_domain) {
        this.im_domain = im_domain;
    }

    public int getIs_weak_password() {
        return is_weak_password;
    }

    public void setIs_weak_password(int is_weak_password) {
        this.is_weak_password = is_weak_password;
    }
    

    
    /**
     * Nested airport details; it is Serializable so the whole login model can be serialized.
     * airport_system_prefix has no accessors and is read directly by isTargetAirportModel.
     */
    public static class AirportInfoBean implements Serializable {

        public String airport_runway;
        public String airport_icao;
        public String airport_system_name;
        public String airport_iata;
        /**
         * Coordinates default to 0.0 when absent.
         */
        public double airport_lat;
        public double airport_lon;
        public String airport_system_prefix;
        public String airport_name;
        /**
         * Kept as a String, not a boolean, so callers compare its text.
         */
        public String is_foreign;

        public String getAirport_runway() {
            return airport_runway;
        }

        public void setAirport_runway(String airport_runway) {
            this.airport_runway = airport_runway;
        }

        public String getAirport_icao() {
            return airport_icao;
        }

        public void setAirport_icao(String airport_icao) {
            this.airport_icao = airport_icao;
        }

        public String getAirport_system_name() {
            return airport_system_name;
        }

        public void setAirport_system_name(String airport_system_name) {
            this.airport_system_name = airport_system_name;
        }

        public String getAirport_iata() {
            return airport_iata;
        }

        public void setAirport_iata(String airport_iata) {
            this.airport_iata = airport_iata;
        }

        public double getAirport_lat() {
            return airport_lat;
        }

        public void setAirport_lat(double airport_lat) {
            this.airport_lat = airport_lat;
        }

        public double getAirport_lon() {
            return airport_lon;
        }

        public void setAirport_lon(double airport_lon) {
            this.airport_lon = airport_lon;
        }

        public String getAirport_name() {
            return airport_name;
        }

        public void setAirport_name(String airport_name) {
            this.airport_name = airport_name;
        }

        public String getIs_foreign() {
            return is_foreign;
        }

        public void setIs_foreign(String is_foreign) {
            this.is_foreign = is_foreign;
        }
    }

    /**
     * Case-insensitive match against airport_system_prefix; a prefix of "ABC" with arg "abc"
     * returns true. arg must be non-null whenever a prefix is present, because it is lowercased.
     */
    public boolean isTargetAirportModel(String arg) {
        if (airport_info != null) {
            String code = airport_info.airport_system_prefix;
            if (code != null && code.toLowerCase().equals(arg.toLowerCase())) {

                return true;
            }
        }
        return false;
    }
    
    /**
     * Serializable entry with its own api_domain; no field of the outer model holds one.
     */
    public static class CanSwitchAirportListBean implements Serializable {
        public String airport_name;
        public String airport_system_name;
        public String api_domain;

        public String getAirport_name() {
            return airport_name;
        }

        public void setAirport_name(String airport_name) {
            this.airport_name = airport_name;
        }

        public String getAirport_system_name() {
            return airport_system_name;
        }

        public void setAirport_system_name(String airport_system_name) {
            this.airport_system_name = airport_system_name;
        }

        public String getApi_domain() {
            return api_domain;
        }

        public void setApi_domain(String api_domain) {
            this.api_domain = api_domain;
        }
    }
}
