/*
 * Mutable static endpoints; URL_GETTOKEN is built from Area_id once, so changing Area_id later
 * leaves it unchanged.
 */
package com.valmelia.request;

/**
 * 接口地址；默认指向本机，测试或运行时可改
 */
public class Myurl {

    public static String Area_id = "1";
    public static String URL_GETTOKEN = "http://localhost:8080/Interface/Token/Get_token.do?areaId=" + Area_id;
    /** 服务地址，调用方接上 "&..." */
    public static String url = "http://localhost:8080/Interface/Service.do?";
}
