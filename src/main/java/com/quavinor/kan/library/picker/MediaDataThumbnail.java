/*
 * Holds one thumbnail row and can be written to a Parcel, so MediaDataImage and MediaDataVideo can
 * carry it inside their own parcels. Of the two source ids, an unset one stays 0. The Parcel
 * constructor and writeToParcel keep the same field order.
 */
package com.quavinor.kan.library.picker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of the media store's thumbnail table: the thumbnail file and the image or video it was
 * made from.
 */
public class MediaDataThumbnail implements Parcelable {

    private int id;
    private int imageId;
    private int videoId;
    private int kind;
    private int width;
    private int height;
    private String data;

    public MediaDataThumbnail() {
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * getImageId and getVideoId are the only getters, so the source ids are the only values
     * readable here.
     */
    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * The fields are read in the order writeToParcel writes them; changing one side alone shifts
     * every later field.
     */
    protected MediaDataThumbnail(Parcel in) {
        id = in.readInt();
        imageId = in.readInt();
        videoId = in.readInt();
        kind = in.readInt();
        width = in.readInt();
        height = in.readInt();
        data = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(imageId);
        dest.writeInt(videoId);
        dest.writeInt(kind);
        dest.writeInt(width);
        dest.writeInt(height);
        // The file path goes last, after the six ints.
        dest.writeString(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parent parcels read this object back through this CREATOR.
     */
    public static final Creator<MediaDataThumbnail> CREATOR = new Creator<MediaDataThumbnail>() {
        @Override
        public MediaDataThumbnail createFromParcel(Parcel in) {
            return new MediaDataThumbnail(in);
        }

        @Override
        public MediaDataThumbnail[] newArray(int size) {
            return new MediaDataThumbnail[size];
        }
    };
}
