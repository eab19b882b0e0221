// Stand-in for xUtils 2.x ResponseInfo, written for this project: the answer's body.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
