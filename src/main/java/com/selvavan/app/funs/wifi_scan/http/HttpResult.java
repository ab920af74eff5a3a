/*
 * Generic response envelope for HTTP calls: a string status code, a message and a typed payload,
 * with a success test and a log-friendly text form that writes the payload as JSON.
 */
package com.selvavan.app.funs.wifi_scan.http;

import app.json.JsonCodec;
import app.text.format.utils.TextFormat;

import java.io.Serializable;

public class HttpResult<D> implements Serializable {
    public static final String SUCCESS = "1";
    public String code;
    public String message;
    public D data;

    /**
     * Case-insensitive match against "1"; a null code gives false rather than throwing, because
     * the constant is the receiver.
     */
    public boolean isSuccess() {
        return SUCCESS.equalsIgnoreCase(code);
    }

    @Override
    public String toString() {
        return TextFormat.start("code = ").append(code).append(" message = ").append(message).append(" data = ").append(JsonCodec.toJsonString(data)).toString();
    }
}
