/*
 * Combines a weekly article's body, read from the news object, with its sub-article rows, which
 * ParseUtil.parseList builds from the separate JSON array as ListItemActicleModel instances.
 * Missing keys in the news object become empty strings.
 */
package com.lanrelor.rubik.article.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import zj.health.patient.utils.ParseUtil;

/**
 * A weekly article: its picture, its HTML content and the rows of its sub-articles.
 */
public class ArticleWeekDetailModel {
    public String imageUrl;
    public String content;
    public ArrayList<ListItemActicleModel> subArticles;

    public ArticleWeekDetailModel(JSONObject news, JSONArray list) {
        imageUrl = news.optString("photo");
        content = news.optString("content");
        subArticles = ParseUtil.parseList(null, list, ListItemActicleModel.class);
    }
}
