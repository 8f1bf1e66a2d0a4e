/*
 * Reads an article body from a JSON object; a missing "photo" or "content" key gives an empty
 * string rather than null.
 */
package com.lanrelor.rubik.article.model;

import org.json.JSONObject;

/**
 * The body of one article or news item: its picture and its HTML content.
 */
public class ArticleDetailModel {
    public String photoUrl;
    public String content;

    public ArticleDetailModel(JSONObject json) {
        photoUrl = json.optString("photo");
        content = json.optString("content");
    }
}
