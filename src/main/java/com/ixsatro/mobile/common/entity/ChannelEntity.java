/*
 * Carries three strings (name, type, ticketNum) that can travel as an Android Parcelable through a
 * Parcel or as a Serializable. The Parcel constructor reads the strings in the same order
 * writeToParcel writes them; the two must change together or values would land in the wrong
 * fields.
 */
package com.ixsatro.mobile.common.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * A tab of the coupon / voucher screens: its name, the list flag it asks for and the count shown.
 */
public class ChannelEntity implements Parcelable, Serializable {
    private String name;
    private String type;
    private String ticketNum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(String ticketNum) {
        this.ticketNum = ticketNum;
    }

    /**
     * Declaring this constructor removes Java's default no-argument one, so code that needs an
     * argument-free constructor cannot create this class.
     */
    public ChannelEntity(String name, String type, String ticketNum) {
        this.name = name;
        this.type = type;
        this.ticketNum = ticketNum;
    }

    /**
     * Reads name, type, then ticketNum; swapping two reads would silently swap values, since all
     * three are strings.
     */
    protected ChannelEntity(Parcel in) {
        name = in.readString();
        type = in.readString();
        ticketNum = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(ticketNum);
    }

    @Override
    public int describeContents() {
        // Zero marks that the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<ChannelEntity> CREATOR = new Creator<ChannelEntity>() {
        @Override
        public ChannelEntity createFromParcel(Parcel in) {
            return new ChannelEntity(in);
        }

        @Override
        public ChannelEntity[] newArray(int size) {
            return new ChannelEntity[size];
        }
    };
}
