/*
 * Holds the three string fields that MyParse.Parser_version reads from a JSON reply; any field
 * missing from the reply arrives here as an empty string.
 */
package com.valmelia.bean;

/**
 * 接口返回结果
 */
public class UpdateInfo {

    private String vnResult;
    private String vsOutData0;
    private String vsOutData1;

    public UpdateInfo(String vnResult, String vsOutData0, String vsOutData1) {
        this.vnResult = vnResult;
        this.vsOutData0 = vsOutData0;
        this.vsOutData1 = vsOutData1;
    }

    public String getVnResult() {
        return vnResult;
    }

    public String getVsOutData0() {
        return vsOutData0;
    }

    public String getVsOutData1() {
        return vsOutData1;
    }
}
