/*
 * Airline record that Android can flatten into a Parcel and rebuild from one. writeToParcel and
 * the Parcel constructor must handle fields in exactly the same order: a presence byte and
 * optional long for id, then seven strings, level as an int, two more strings, and linked as a
 * byte. The public isSelected and weight fields are outside that sequence, so a copy rebuilt from
 * a Parcel has them false and 0.
 */
package com.zenverio.goms.kmg.model.green;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseAirline implements Parcelable {
    /**
     * The Parcelable machinery calls this to rebuild single instances or to size arrays of them;
     * it delegates to the Parcel constructor.
     */
    public static final Creator<BaseAirline> CREATOR = new Creator<BaseAirline>() {
        public BaseAirline createFromParcel(Parcel parcel) {
            return new BaseAirline(parcel);
        }

        public BaseAirline[] newArray(int size) {
            return new BaseAirline[size];
        }
    };
    private String airline_name;
    private String code;
    private String country;
    private String english_name;
    private String icao;
    private Long id;
    /**
     * Public and not parceled; it is reset to false on any Parcel round trip.
     */
    public boolean isSelected;
    private String is_china;
    private String letter;
    private int level;
    private boolean linked;
    private String pinyin;
    private String short_name;
    /**
     * Public and not parceled; it comes back as 0 after a Parcel round trip.
     */
    public int weight;

    public BaseAirline() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are written into the Parcel.
        return 0;
    }

    public String getAirline_name() {
        return this.airline_name;
    }

    public String getCode() {
        return this.code;
    }

    public String getCountry() {
        return this.country;
    }

    public String getEnglish_name() {
        return this.english_name;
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

    public String getLetter() {
        return this.letter;
    }

    public int getLevel() {
        return this.level;
    }

    public String getPinyin() {
        return this.pinyin;
    }

    public String getShort_name() {
        return this.short_name;
    }

    public boolean isLinked() {
        return this.linked;
    }

    public void setAirline_name(String airline_name) {
        this.airline_name = airline_name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEnglish_name(String english_name) {
        this.english_name = english_name;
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

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLinked(boolean linked) {
        this.linked = linked;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    /**
     * Write order is the wire format; any field added or moved here must be read at the same
     * position in the Parcel constructor, or every later field shifts.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        // A Parcel has no null long, so a leading byte marks presence: id null writes byte 0 and
        // no long, while id 42 writes byte 1 and then 42.
        if (this.id == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(this.id.longValue());
        }
        parcel.writeString(this.code);
        parcel.writeString(this.icao);
        parcel.writeString(this.airline_name);
        parcel.writeString(this.english_name);
        parcel.writeString(this.short_name);
        parcel.writeString(this.country);
        parcel.writeString(this.is_china);
        // level is an int in this class and is written as a four-byte int, not as a string.
        parcel.writeInt(this.level);
        parcel.writeString(this.pinyin);
        parcel.writeString(this.letter);
        // The boolean goes out as one byte, 1 or 0, and is read back as "non-zero means true".
        parcel.writeByte((byte) (this.linked ? 1 : 0));
    }

    /**
     * Reads in the same order as writeToParcel; reading out of order would place strings into the
     * wrong fields without raising any error.
     */
    public BaseAirline(Parcel parcel) {
        // A zero marker skips the long entirely, so id stays null, matching a writer that had no
        // id.
        if (parcel.readByte() != 0) {
            this.id = Long.valueOf(parcel.readLong());
        }
        this.code = parcel.readString();
        this.icao = parcel.readString();
        this.airline_name = parcel.readString();
        this.english_name = parcel.readString();
        this.short_name = parcel.readString();
        this.country = parcel.readString();
        this.is_china = parcel.readString();
        this.level = parcel.readInt();
        this.pinyin = parcel.readString();
        this.letter = parcel.readString();
        this.linked = parcel.readByte() != 0;
    }
}
