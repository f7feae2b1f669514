package com.quavinor.kan.library.picker;

import java.util.ArrayList;

/**
 * One folder (album) of media: its name, the path of its cover item, its items and how many there
 * are. T is MediaDataImage, MediaDataVideo or MediaDataAudio.
 */
public class MediaData<T> {

    /** the folder's display name */
    public String mediaName;

    /** the file path of the item shown as the folder's cover */
    public String mediaCover;

    /** the folder's items */
    public ArrayList<T> mediaList;

    /** the number of items in mediaList */
    public int count;
}
