/*
 * Holds one seek bar setting (a name, a value, a maximum, a start indicator and a scale) and lets
 * it pass between Android components as a Parcelable.
 */
package com.mirevik.calc.study.equations;

import android.os.Parcel;
import android.os.Parcelable;

public class SeekbarParam implements Parcelable {

    private String name;
    private float value;
    private int skMax;
    private int startIndecator;
    private float scale;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing either order
     * corrupts every field after the change.
     */
    protected SeekbarParam(Parcel in) {
        name = in.readString();
        value = in.readFloat();
        skMax = in.readInt();
        startIndecator = in.readInt();
        scale = in.readFloat();
    }

    /**
     * Parcel uses this to rebuild single instances and typed arrays.
     */
    public static final Creator<SeekbarParam> CREATOR = new Creator<SeekbarParam>() {
        @Override
        public SeekbarParam createFromParcel(Parcel in) {
            return new SeekbarParam(in);
        }

        @Override
        public SeekbarParam[] newArray(int size) {
            return new SeekbarParam[size];
        }
    };

    public SeekbarParam(String name, float value, int skMax, int startIndecator, float scale) {
        this.name = name;
        this.value = value;
        this.skMax = skMax;
        this.startIndecator = startIndecator;
        this.scale = scale;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStartIndecator() {
        return startIndecator;
    }

    public void setStartIndecator(int startIndecator) {
        this.startIndecator = startIndecator;
    }

    public int getSkMax() {
        return skMax;
    }

    public void setSkMax(int skMax) {
        this.skMax = skMax;
    }


    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the order read by the Parcel constructor.
        dest.writeString(name);
        dest.writeFloat(value);
        dest.writeInt(skMax);
        dest.writeInt(startIndecator);
        dest.writeFloat(scale);
    }
}
