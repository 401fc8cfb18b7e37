package com.app.tpdd.beans;

/**
 * The web tab list: {"result":{"aa":[{title, videoUrl}]}}, the featured list's shape; videoUrl is
 * the page of the tab.
 */
public class ModleJordan extends DisanfanModel {
}
