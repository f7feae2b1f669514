/*
 * Holds one video row and can be written to a Parcel for passing in a Bundle or an Intent. Setters
 * fill it column by column. Width, height, duration and the file path can be read back. Unlike
 * MediaDataImage it has no selected flag. The Parcel constructor and writeToParcel go through the
 * same twenty-one fields in the same order, so both must change together.
 */
package com.quavinor.kan.library.picker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video of the media store, with the columns MediaStoreHelper reads.
 */
public class MediaDataVideo implements Parcelable {

    private int id;
    /**
     * The size is an int, so it can hold at most 2,147,483,647 bytes.
     */
    private int size;
    private int width;
    private int height;
    private int dateAdded;
    private int dateModified;
    /** the video file's path */
    private String data;
    private String title;
    private String mimeType;
    private String displayName;
    /** the length in milliseconds */
    private int duration;
    private String artist;
    private String album;
    /**
     * The resolution is kept as a string, exactly as it was set, and is not split into numbers.
     */
    private String resolution;
    /**
     * Latitude and longitude stay 0.0 when never set, so a missing location reads as 0,0.
     */
    private double latitude;
    private double longitude;
    private long dateTaken;
    private int bookMark;
    private String bucketId;
    private String bucketDisplayName;
    /**
     * The thumbnail may stay null; the Parcel carries a null and reads it back as null.
     */
    private MediaDataThumbnail thumbnail;

    public MediaDataVideo() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Width and height stay 0 when never set, so a caller working out an aspect ratio from them
     * must handle a 0 height.
     */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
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
     * @return the video file's path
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

    /**
     * @return the length in milliseconds
     */
    public int getDuration() {
        // A 90-second video gives 90000.
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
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

    public void setBookMark(int bookMark) {
        this.bookMark = bookMark;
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

    /**
     * Reads the fields in the order writeToParcel writes them; with one field out of place, every
     * later value is wrong.
     */
    protected MediaDataVideo(Parcel in) {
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
        duration = in.readInt();
        artist = in.readString();
        album = in.readString();
        resolution = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        dateTaken = in.readLong();
        bookMark = in.readInt();
        bucketId = in.readString();
        bucketDisplayName = in.readString();
        // The MediaDataThumbnail class loader lets readParcelable find that class's CREATOR.
        thumbnail = in.readParcelable(MediaDataThumbnail.class.getClassLoader());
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
        dest.writeInt(duration);
        dest.writeString(artist);
        dest.writeString(album);
        dest.writeString(resolution);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeLong(dateTaken);
        dest.writeInt(bookMark);
        dest.writeString(bucketId);
        dest.writeString(bucketDisplayName);
        // The nested thumbnail goes last, so the constructor reads it last as well.
        dest.writeParcelable(thumbnail, flags);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the contents hold no file descriptors.
        return 0;
    }

    /**
     * Android rebuilds instances from a Parcel through the public static CREATOR field.
     */
    public static final Creator<MediaDataVideo> CREATOR = new Creator<MediaDataVideo>() {
        @Override
        public MediaDataVideo createFromParcel(Parcel in) {
            return new MediaDataVideo(in);
        }

        @Override
        public MediaDataVideo[] newArray(int size) {
            // The array holds only nulls until the Parcel fills it.
            return new MediaDataVideo[size];
        }
    };
}
