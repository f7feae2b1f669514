/*
 * Holds one audio row. Each setter stores one column value as given, with no check or conversion,
 * and the class has no other behaviour. A caller fills it column by column, and nothing else in
 * the class reads the values back.
 */
package com.quavinor.kan.library.picker;

/**
 * An audio file of the media store, with the columns MediaStoreHelper reads.
 */
public class MediaDataAudio {

    private int id;
    /**
     * The size is an int, so it can hold at most 2,147,483,647 bytes.
     */
    private int size;
    private int dateAdded;
    private int dateModified;
    /** the audio file's path */
    private String data;
    private String title;
    private String mimeType;
    private String displayName;
    /** the length in milliseconds */
    private int duration;
    private int bookMark;
    private int albumId;
    private int artistId;
    private String album;
    private String artist;
    /**
     * Each of the five flags has its own setter, and nothing keeps them exclusive, so any mix can
     * be set.
     */
    private boolean music;
    private boolean podcast;
    private boolean ringtone;
    private boolean alarm;
    private boolean notification;

    /**
     * The id is stored as given; nothing checks it against the media store.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setDateAdded(int dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setDateModified(int dateModified) {
        this.dateModified = dateModified;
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

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setBookMark(int bookMark) {
        this.bookMark = bookMark;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setArtistId(int artistId) {
        this.artistId = artistId;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setMusic(boolean music) {
        this.music = music;
    }

    public void setPodcast(boolean podcast) {
        this.podcast = podcast;
    }

    public void setRingtone(boolean ringtone) {
        this.ringtone = ringtone;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }
}
