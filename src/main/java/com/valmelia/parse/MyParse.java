/*
 * Turns CMS JSON replies into beans: a flat result record, or a list of channel categories each
 * holding its channels in reply order.
 */
package com.valmelia.parse;

import com.valmelia.bean.Liveiteminfo;
import com.valmelia.bean.Livetypeinfo;
import com.valmelia.bean.UpdateInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyParse {

    /** 接口返回结果，缺少的字段为空串 */
    public static UpdateInfo Parser_version(String result) throws JSONException {
        // Malformed JSON throws JSONException to the caller; missing keys do not.
        JSONObject object = new JSONObject(result);
        return new UpdateInfo(object.optString("vnResult"),
                object.optString("vsOutData0"), object.optString("vsOutData1"));
    }

    /** 直播分类及其频道 */
    public static ArrayList<Livetypeinfo> Parser_live(String result) throws JSONException {
        ArrayList<Livetypeinfo> list = new ArrayList<Livetypeinfo>();
        // A missing "data" or "channelList" array throws JSONException, while absent channel
        // fields become empty strings. For example, {"data":[{"channelList":[{"name":"A"}]}]}
        // yields one category with one channel named "A" and an empty id, url and path.
        JSONArray data = new JSONObject(result).getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            JSONArray channels = data.getJSONObject(i).getJSONArray("channelList");
            ArrayList<Liveiteminfo> channelList = new ArrayList<Liveiteminfo>();
            for (int j = 0; j < channels.length(); j++) {
                JSONObject channel = channels.getJSONObject(j);
                channelList.add(new Liveiteminfo(channel.optString("chaId"),
                        channel.optString("name"), channel.optString("url"),
                        channel.optString("path")));
            }
            list.add(new Livetypeinfo(channelList));
        }
        return list;
    }
}
