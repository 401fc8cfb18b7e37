package com.app.tpdd.beans;

/**
 * One beauty album: name, address of its picture list, thumbnail, picture count and size.
 */
public class MeinvBaogaoModel1 {
    private String album_name;
    private String album_address;
    private String album_thumb;
    private String album_pics;
    private String album_width;
    private String album_height;

    public MeinvBaogaoModel1(String album_name, String album_address, String album_thumb, String album_pics, String album_width, String album_height) {
        this.album_name = album_name;
        this.album_address = album_address;
        this.album_thumb = album_thumb;
        this.album_pics = album_pics;
        this.album_width = album_width;
        this.album_height = album_height;
    }

    public String getAlbum_address() {
        return album_address;
    }

    public String getAlbum_thumb() {
        return album_thumb;
    }

    public String getAlbum_pics() {
        return album_pics;
    }
}
