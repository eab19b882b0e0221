// Stand-in for xUtils 2.x HttpRequest, written for this project: only the method names it takes.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
