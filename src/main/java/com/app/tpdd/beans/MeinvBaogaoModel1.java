package com.app.tpdd.beans;

/**
 * One beauty album: address of its picture list, thumbnail and picture count; the name and size
 * it is built with are not kept, as nothing reads them.
 */
public class MeinvBaogaoModel1 {
    private String album_address;
    private String album_thumb;
    private String album_pics;

    public MeinvBaogaoModel1(String album_name, String album_address, String album_thumb, String album_pics, String album_width, String album_height) {
        this.album_address = album_address;
        this.album_thumb = album_thumb;
        this.album_pics = album_pics;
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
