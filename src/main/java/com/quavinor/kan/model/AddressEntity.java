/*
 * Carries one address between screens as a Parcelable: writeToParcel and the Parcel constructor
 * move all twelve fields in one fixed order, and CREATOR rebuilds objects from that stream.
 * Getters and setters do no checking, so strings stay null and numbers 0 until set.
 */
package com.quavinor.kan.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Delivery address; isDefault is 0/1, selected is kept on the client only.
 */
public class AddressEntity implements Parcelable {
    private int id;
    private String man;
    private String contact;
    private String province;
    private String city;
    private String area;
    private String street;
    /**
     * The three codes sit beside the province, city and area names, but nothing here keeps a code
     * in step with its name; setting one leaves the other as it was.
     */
    private int provinceCode;
    private int cityCode;
    private int areaCode;
    private int isDefault;
    /**
     * Travels through the parcel like the other fields, written as a single byte.
     */
    private boolean selected;

    /**
     * Public no-argument constructor for building an address by setters; parcel rebuilding goes
     * through the protected constructor instead.
     */
    public AddressEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMan() {
        return man;
    }

    public void setMan(String man) {
        this.man = man;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public int getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(int provinceCode) {
        this.provinceCode = provinceCode;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public int getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(int areaCode) {
        this.areaCode = areaCode;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Reads must follow exactly the order writeToParcel writes; a field added or moved on one side
     * only shifts every later read onto the wrong value.
     */
    protected AddressEntity(Parcel in) {
        this.id = in.readInt();
        this.man = in.readString();
        this.contact = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.area = in.readString();
        this.street = in.readString();
        this.provinceCode = in.readInt();
        this.cityCode = in.readInt();
        this.areaCode = in.readInt();
        this.isDefault = in.readInt();
        // The byte comes back as a boolean, and any nonzero value reads as true.
        this.selected = in.readByte() != 0;
    }

    /**
     * 0 means the flattened contents hold no special objects such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used; every field is written the same way whatever is passed.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.man);
        dest.writeString(this.contact);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.area);
        dest.writeString(this.street);
        dest.writeInt(this.provinceCode);
        dest.writeInt(this.cityCode);
        dest.writeInt(this.areaCode);
        dest.writeInt(this.isDefault);
        // The flag is written as one byte, 1 for true and 0 for false, which the Parcel
        // constructor turns back into a boolean.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    /**
     * Android finds this through a public static field named CREATOR, so renaming it or making it
     * non-static stops the class being read back from a Parcel.
     */
    public static final Creator<AddressEntity> CREATOR = new Creator<AddressEntity>() {
        public AddressEntity createFromParcel(Parcel source) {
            return new AddressEntity(source);
        }

        // Returns an array of the given size filled with nulls, for the platform to fill.
        public AddressEntity[] newArray(int size) {
            return new AddressEntity[size];
        }
    };
}
