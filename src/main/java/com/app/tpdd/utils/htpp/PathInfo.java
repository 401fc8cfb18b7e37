package com.app.tpdd.utils.htpp;



// SKELETON: replace with the real class.
public class PathInfo {
    public static String getRootPath() { return null; }
    public static void createAllPath() { }
}
