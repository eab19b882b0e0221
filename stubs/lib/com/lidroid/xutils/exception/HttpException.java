// Stand-in for xUtils 2.x HttpException, written for this project.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String msg) {
        super(msg);
    }
}
