/*
 * Airport record that Android can flatten into a Parcel and rebuild from one. writeToParcel and
 * the protected Parcel constructor share one positional format: a presence byte and optional long
 * for id, then fifteen strings in a fixed order, and finally linked as a byte. Every other value,
 * including coordinates, level and time-zone data, is kept as a String with no parsing or checks.
 */
package com.zenverio.goms.kmg.model.green;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseAirport implements Parcelable {
    /**
     * Used by the Parcelable framework; createFromParcel passes the Parcel to the protected
     * constructor, which works here because CREATOR is declared inside the class.
     */
    public static final Creator<BaseAirport> CREATOR = new Creator<BaseAirport>() {
        public BaseAirport createFromParcel(Parcel parcel) {
            return new BaseAirport(parcel);
        }

        public BaseAirport[] newArray(int size) {
            return new BaseAirport[size];
        }
    };
    /**
     * The field name starts with a capital letter, while its accessors are getAptctry and
     * setAptctry; it is parceled first among the strings.
     */
    private String Aptctry;
    private String airport_name;
    private String city;
    private String en_name;
    private String iata;
    private String icao;
    private Long id;
    private String is_china;
    /**
     * Latitude and longitude are stored as raw strings, so callers must parse them and handle null
     * or malformed text themselves.
     */
    private String lat;
    private String letter;
    /**
     * Unlike the int level in the airline record, this level is a String and is parceled with
     * writeString.
     */
    private String level;
    private boolean linked;
    private String lon;
    private String pinyin;
    private String terminal;
    private String timedst;
    private String timezone;

    public BaseAirport() {
    }

    @Override
    public int describeContents() {
        // 0 means no special objects such as file descriptors are included.
        return 0;
    }

    public String getAirport_name() {
        return this.airport_name;
    }

    public String getAptctry() {
        return this.Aptctry;
    }

    public String getCity() {
        return this.city;
    }

    public String getEn_name() {
        return this.en_name;
    }

    public String getIata() {
        return this.iata;
    }

    public String getIcao() {
        return this.icao;
    }

    public Long getId() {
        return this.id;
    }

    public String getIs_china() {
        return this.is_china;
    }

    public String getLat() {
        return this.lat;
    }

    public String getLetter() {
        return this.letter;
    }

    public String getLevel() {
        return this.level;
    }

    public String getLon() {
        return this.lon;
    }

    public String getPinyin() {
        return this.pinyin;
    }

    public String getTerminal() {
        return this.terminal;
    }

    public String getTimedst() {
        return this.timedst;
    }

    public String getTimezone() {
        return this.timezone;
    }

    public boolean isLinked() {
        return this.linked;
    }

    public void setAirport_name(String airport_name) {
        this.airport_name = airport_name;
    }

    public void setAptctry(String aptctry) {
        this.Aptctry = aptctry;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public void setIata(String iata) {
        this.iata = iata;
    }

    public void setIcao(String icao) {
        this.icao = icao;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIs_china(String is_china) {
        this.is_china = is_china;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLinked(boolean linked) {
        this.linked = linked;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setTimedst(String timedst) {
        this.timedst = timedst;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * The sequence here must match the constructor below field for field; inserting a string
     * anywhere but the matching spot on both sides would corrupt every value read after it.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        // Presence byte first: a null id writes only byte 0, while id 7 writes byte 1 followed by
        // the long 7.
        if (this.id == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(this.id.longValue());
        }
        // The order of the strings is Aptctry, airport_name, city, en_name, iata, icao, is_china,
        // lat, letter, level, lon, pinyin, terminal, timedst, timezone; writeString accepts null,
        // and readString returns it.
        parcel.writeString(this.Aptctry);
        parcel.writeString(this.airport_name);
        parcel.writeString(this.city);
        parcel.writeString(this.en_name);
        parcel.writeString(this.iata);
        parcel.writeString(this.icao);
        parcel.writeString(this.is_china);
        parcel.writeString(this.lat);
        parcel.writeString(this.letter);
        parcel.writeString(this.level);
        parcel.writeString(this.lon);
        parcel.writeString(this.pinyin);
        parcel.writeString(this.terminal);
        parcel.writeString(this.timedst);
        parcel.writeString(this.timezone);
        // linked is written last, as byte 1 or 0.
        parcel.writeByte((byte) (this.linked ? 1 : 0));
    }

    /**
     * Protected so that only the CREATOR and subclasses build from a Parcel; it expects the exact
     * layout written by writeToParcel.
     */
    protected BaseAirport(Parcel parcel) {
        // A zero byte means no long follows, so id is left null and the next read is Aptctry.
        if (parcel.readByte() != 0) {
            this.id = Long.valueOf(parcel.readLong());
        }
        this.Aptctry = parcel.readString();
        this.airport_name = parcel.readString();
        this.city = parcel.readString();
        this.en_name = parcel.readString();
        this.iata = parcel.readString();
        this.icao = parcel.readString();
        this.is_china = parcel.readString();
        this.lat = parcel.readString();
        this.letter = parcel.readString();
        this.level = parcel.readString();
        this.lon = parcel.readString();
        this.pinyin = parcel.readString();
        this.terminal = parcel.readString();
        this.timedst = parcel.readString();
        this.timezone = parcel.readString();
        // Any non-zero byte counts as true.
        this.linked = parcel.readByte() != 0;
    }
}
