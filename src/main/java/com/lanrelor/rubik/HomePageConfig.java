/*
 * Persists the home page carousel in the "pictrue_config" preferences and rebuilds it into a
 * SparseArray of pager items. saveTopPictures writes four strings per picture, under keys suffixed
 * with the picture's index, plus the count. loadTopPictures reads the count back and builds one
 * item per index. For the first three slots it falls back to bundled drawables when no image URL
 * is stored. The static pageCount is shared by both methods.
 */
package com.lanrelor.rubik;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.baidu.navisdk.R;
import com.lanrelor.rubik.adapter.HomePagerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePageConfig {
    /**
     * Stored with the pictures as "page_count", so loadTopPictures reads it back after a restart.
     */
    private static int pageCount;

    /**
     * 保存顶部图片地址
     *
     * @param context 上下文
     * @param pictures 数组
     */
    public static void saveTopPictures(Context context, JSONArray pictures) {
        if (pictures == null || context == null) return;
        // The count includes entries that are not JSON objects; those indexes get no keys written,
        // so keys from an earlier save stay in place. For three pictures this writes top_pic0 to
        // top_pic2 and page_count 3.
        pageCount = pictures.length();

        SharedPreferences sp = context.getSharedPreferences("pictrue_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        for (int i=0; i<pageCount; i++) {
            JSONObject item = pictures.optJSONObject(i);

            if (item != null) {
                // 首页轮播
                editor.putString("top_pic" + Integer.toString(i), item.optString("imgurl"));
                editor.putString("top_text" + Integer.toString(i), item.optString("title"));
                editor.putString("top_article" + Integer.toString(i), item.optString("article_url"));
                editor.putString("lb_id" + Integer.toString(i), item.optString("id"));
            }
        }
        // page_count is written even for an empty array, so saving [] makes a later load produce
        // no items; keys beyond the new count stay stored but are never read.
        editor.putInt("page_count", pageCount);
        editor.commit();
    }

    /**
     * 读取顶部的图片配置
     * @param context 上下文
     * @param items SparseArray
     */
    public static void loadTopPictures(Context context, SparseArray<HomePagerAdapter.HomePagerItem> items) {
        if (context == null || items == null) return;

        SharedPreferences sp = context.getSharedPreferences("pictrue_config", Context.MODE_PRIVATE);
        // Falls back to the in-memory count if nothing was saved; on a fresh start that is 0, so
        // no items are built.
        pageCount = sp.getInt("page_count", pageCount);
        for (int i=0; i<pageCount; i++) {
            buildPagerItem(context, items, i, sp);
        }
    }

    private static void buildPagerItem(Context context, SparseArray<HomePagerAdapter.HomePagerItem> items, int i, SharedPreferences sp) {
        HomePagerAdapter.HomePagerItem pagerItem = new HomePagerAdapter.HomePagerItem();
        String imageUrl = sp.getString("top_pic" + Integer.toString(i), null);

        // A stored image URL means the item came from a save; summary receives the article URL and
        // linkUrl receives the id, exactly as stored.
        if (null != imageUrl) {
            pagerItem.imageUrl = imageUrl;
            pagerItem.title = sp.getString("top_text" + Integer.toString(i), null);
            pagerItem.summary = sp.getString("top_article" + Integer.toString(i), null);
            pagerItem.linkUrl = sp.getString("lb_id" + Integer.toString(i), null);
        } else {
            // Without a URL, slots 0 to 2 get a bundled drawable and the head_text title; slot 3
            // or higher is added with no image or text.
            switch (i) {
                case 0:
                    pagerItem.imageResId = R.drawable.nsdk_drawable_common_ic_set_point_white;
                    pagerItem.title = context.getString(com.lanrelor.resource.R.string.head_text, context.getString(com.lanrelor.resource.R.string.head_text));
                    break;
                case 1:
                    pagerItem.imageResId = R.drawable.nsdk_drawable_common_line_horizontal;
                    pagerItem.title = context.getString(com.lanrelor.resource.R.string.head_text, context.getString(com.lanrelor.resource.R.string.head_text));
                    break;
                case 2:
                    pagerItem.imageResId = R.drawable.nsdk_drawable_common_line_horizontal_night;
                    pagerItem.title = context.getString(com.lanrelor.resource.R.string.head_text, context.getString(com.lanrelor.resource.R.string.head_text));
                    break;
                default:
                    break;
            }
        }

        // put replaces any item already at this index, so loading twice into the same array does
        // not duplicate items.
        items.put(i, pagerItem);
    }

}
