/*
 * Holds one image row and can be written to a Parcel, so it can travel in a Bundle or an Intent.
 * Setters fill it column by column. Besides the columns it has a selected flag, which the picker
 * changes later, and an optional MediaDataThumbnail. The Parcel constructor and writeToParcel
 * handle every field in the same order, so a field added to one must be added to the other at the
 * same place.
 */
package com.quavinor.kan.library.picker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image of the media store, with the columns MediaStoreHelper reads, and whether the user has
 * picked it.
 */
public class MediaDataImage implements Parcelable {

    private int id;
    private int size;
    private int width;
    private int height;
    private int dateAdded;
    private int dateModified;
    /** the image file's path */
    private String data;
    private String title;
    private String mimeType;
    private String displayName;
    /**
     * Latitude and longitude stay 0.0 when never set, so an image without a location looks the
     * same as one at 0,0.
     */
    private double latitude;
    private double longitude;
    /**
     * dateTaken is a long, while dateAdded and dateModified are ints.
     */
    private long dateTaken;
    private int orientation;
    private String description;
    private String bucketId;
    private String bucketDisplayName;
    /**
     * The thumbnail may stay null; writeParcelable and readParcelable carry a null through the
     * Parcel.
     */
    private MediaDataThumbnail thumbnail;
    /**
     * selected is the only field with both a getter and a setter, and it is parceled too, so a
     * picked image stays picked after it is passed on.
     */
    private boolean selected;

    public MediaDataImage() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDateAdded(int dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setDateModified(int dateModified) {
        this.dateModified = dateModified;
    }

    /**
     * @return the image file's path
     */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public void setBucketDisplayName(String bucketDisplayName) {
        this.bucketDisplayName = bucketDisplayName;
    }

    public void setThumbnail(MediaDataThumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Reads each field in the order writeToParcel wrote it; if one read is out of place, every
     * later field gets the wrong value.
     */
    protected MediaDataImage(Parcel in) {
        id = in.readInt();
        size = in.readInt();
        width = in.readInt();
        height = in.readInt();
        dateAdded = in.readInt();
        dateModified = in.readInt();
        data = in.readString();
        title = in.readString();
        mimeType = in.readString();
        displayName = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        dateTaken = in.readLong();
        orientation = in.readInt();
        description = in.readString();
        bucketId = in.readString();
        bucketDisplayName = in.readString();
        // The MediaDataThumbnail class loader lets readParcelable find that class's CREATOR.
        thumbnail = in.readParcelable(MediaDataThumbnail.class.getClassLoader());
        // One byte is read back as a boolean, and any value other than 0 counts as true.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(size);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(dateAdded);
        dest.writeInt(dateModified);
        dest.writeString(data);
        dest.writeString(title);
        dest.writeString(mimeType);
        dest.writeString(displayName);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeLong(dateTaken);
        dest.writeInt(orientation);
        dest.writeString(description);
        dest.writeString(bucketId);
        dest.writeString(bucketDisplayName);
        dest.writeParcelable(thumbnail, flags);
        // selected goes into the Parcel as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances from a Parcel through the public static CREATOR field.
     */
    public static final Creator<MediaDataImage> CREATOR = new Creator<MediaDataImage>() {
        @Override
        public MediaDataImage createFromParcel(Parcel in) {
            return new MediaDataImage(in);
        }

        @Override
        public MediaDataImage[] newArray(int size) {
            // The array holds only nulls; the Parcel fills it when it reads a typed array.
            return new MediaDataImage[size];
        }
    };
}
