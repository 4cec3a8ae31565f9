/*
 * Holds a user's notification settings as six lists of Option entries, each carrying an integer
 * key, an integer status and a name, on top of the fields inherited from ModelHttpResponseMsg. The
 * lists start empty, so a freshly built instance returns non-null lists until a setter stores
 * null. The Parcelable part lets the object travel in Intents and Bundles: writeToParcel writes
 * the lists and the Parcel constructor reads them back through Option.CREATOR.
 */
package com.zenverio.goms.kmg.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenverio.goms.kmg.model.json.ModelHttpResponseMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通信 设置
 *
 */
public class ModelNotifcationSetting extends ModelHttpResponseMsg implements Parcelable {

    private List<Option> message = new ArrayList<>();
    private List<Option> vip_flight = new ArrayList<>();
    private List<Option> warning_notice = new ArrayList<>();
    private List<Option> maintain = new ArrayList<>();
    private List<Option> flight = new ArrayList<>();
    private List<Option> platform = new ArrayList<>();

    public ModelNotifcationSetting() {
    }

    public List<Option> getFlight() {
        return flight;
    }

    public List<Option> getVip_flight() {
        return vip_flight;
    }

    /**
     * Returns the field named maintain; the getter and setter names differ from the field name, so
     * search for both spellings when renaming.
     */
    public List<Option> getMaintenance_plan() {
        return maintain;
    }

    public List<Option> getMessage() {
        return message;
    }

    public List<Option> getPlatform() {
        return platform;
    }

    public List<Option> getWarning_notice() {
        return warning_notice;
    }

    public void setFlight(List<Option> flight) {
        this.flight = flight;
    }

    public void setVip_flight(List<Option> vip_flight) {
        this.vip_flight = vip_flight;
    }

    public void setMaintenance_plan(List<Option> maintain) {
        this.maintain = maintain;
    }

    public void setMessage(List<Option> message) {
        this.message = message;
    }

    public void setPlatform(List<Option> platform) {
        this.platform = platform;
    }

    public void setWarning_notice(List<Option> warning_notice) {
        this.warning_notice = warning_notice;
    }

    /**
     * Reads the lists in exactly the order writeToParcel wrote them (message, vip_flight,
     * warning_notice, maintain, flight); inserting or reordering a list on only one side shifts
     * every later read. A list written as null comes back as null, not empty.
     */
    protected ModelNotifcationSetting(Parcel in) {
        message = in.createTypedArrayList(Option.CREATOR);
        vip_flight = in.createTypedArrayList(Option.CREATOR);
        warning_notice = in.createTypedArrayList(Option.CREATOR);
        maintain = in.createTypedArrayList(Option.CREATOR);
        flight = in.createTypedArrayList(Option.CREATOR);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(message);
        dest.writeTypedList(vip_flight);
        dest.writeTypedList(warning_notice);
        dest.writeTypedList(maintain);
        dest.writeTypedList(flight);
    }

    /**
     * Android looks this field up by name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<ModelNotifcationSetting> CREATOR = new Creator<ModelNotifcationSetting>() {
        @Override
        public ModelNotifcationSetting createFromParcel(Parcel in) {
            return new ModelNotifcationSetting(in);
        }

        @Override
        public ModelNotifcationSetting[] newArray(int size) {
            return new ModelNotifcationSetting[size];
        }
    };

    /**
     * One entry of a setting group: key identifies it, status is its integer state and name is its
     * label.
     */
    public static class Option implements Parcelable {
        private int status;

        private int key;
        private String name;

        public Option() {
        }

        public int getKey() {
            return key;
        }

        public int getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Reads status, key, name in the same order writeToParcel writes them; readString yields
         * null for a name written as null.
         */
        protected Option(Parcel in) {
            status = in.readInt();
            key = in.readInt();
            name = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(status);
            dest.writeInt(key);
            dest.writeString(name);
        }

        public static final Creator<Option> CREATOR = new Creator<Option>() {
            @Override
            public Option createFromParcel(Parcel in) {
                return new Option(in);
            }

            @Override
            public Option[] newArray(int size) {
                return new Option[size];
            }
        };
    }
}
