/*
 * Loads event definitions from the bundled asset bonree_event.json into a static map keyed by
 * event_id. readEventJson reads the whole asset into one string and parses it. loadEvents then
 * walks the RECORDS array and builds a BonreeEventModel from each object. loadEvents must run
 * before any lookup in eventModels, because the map starts empty and only loadEvents fills it
 * here.
 */
package com.lanrelor.bonreeeventhelper;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.bonree.agent.android.instrumentation.Instrumented;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class BonreeHelper{
    /**
     * Shared by every caller. A later record with the same event_id replaces an earlier one, and
     * an object without event_id is stored under the empty string.
     */
    public static HashMap<String,BonreeEventModel> eventModels=new HashMap<>();

    public static void loadEvents(Context context){
        JSONObject data=readEventJson(context);
        JSONArray array=data.optJSONArray("RECORDS");
        for(int i=0;i<array.length();i++){
            // An entry that is not an object makes getJSONObject throw, which leaves eventObj
            // null. That entry is then logged and skipped instead of ending the loop.
            JSONObject eventObj=null;
            try {
                eventObj=array.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(eventObj!=null){
                String eventId=eventObj.optString("event_id");
                BonreeEventModel model = new BonreeEventModel(eventObj);
                eventModels.put(eventId,model);
            }else {
                Log.e("bonree","bonree_event解析出错");
            }
        }

    }
    private static JSONObject readEventJson(Context context) {
        AssetManager assetManager = context.getAssets();
        StringBuilder sb = new StringBuilder();
        try (InputStream in = assetManager.open("bonree_event.json")) {
            InputStreamReader inputStreamReader = new InputStreamReader(in);

            BufferedReader br = new BufferedReader(inputStreamReader);// 读取文件
            String info = "";
            // readLine strips line breaks, so the lines are joined directly, which JSON tolerates
            // between tokens.
            while((info = br.readLine())!=null)
                sb.append(info);


        } catch (IOException e) {
            e.printStackTrace();
        }
        JSONObject obj = null;
        try {
            obj = JSONObjectInstrumentation.init(sb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
