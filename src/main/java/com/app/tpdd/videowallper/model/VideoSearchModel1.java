package com.app.tpdd.videowallper.model;

/**
 * One page of tag search results: {"data":{"list":[{picture, movUrl, remark}]}}, a category page's
 * shape.
 */
public class VideoSearchModel1 extends VideoWpFLMode {
}
