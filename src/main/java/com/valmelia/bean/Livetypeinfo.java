/*
 * One category of channels as parsed; it keeps the given list itself, in reply order.
 */
package com.valmelia.bean;

import java.util.ArrayList;

/**
 * 直播分类
 */
public class Livetypeinfo {

    private ArrayList<Liveiteminfo> channelList;

    public Livetypeinfo(ArrayList<Liveiteminfo> channelList) {
        this.channelList = channelList;
    }

    public ArrayList<Liveiteminfo> getChannelList() {
        return channelList;
    }
}
