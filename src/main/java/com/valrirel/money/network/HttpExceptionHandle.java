/*
 * Maps any throwable from a network call to a ResponeThrowable that carries a numeric ErrorCode
 * and a user-facing message read from the app's string resources. handleException checks types in
 * a fixed order: Retrofit HttpException, ServerException, parse errors, then connection, SSL,
 * timeout and unknown-host errors. After those it compares the exception's message text against
 * server codes, and anything left falls back to ERROR_UNKNOWN. The message-text checks work
 * together with ResultFunction, which throws a RuntimeException whose message is the server's
 * error code.
 */
package com.valrirel.money.network;

import android.net.ParseException;

import com.valrirel.money.GeneralizeMoneyApp;
import com.valrirel.money.R;
import com.google.gson.JsonParseException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

public class HttpExceptionHandle {
    /**
     * HTTP status codes named for the switch in handleException.
     */
    private static final int HTTP_UNAUTHORIZED = 401;
    private static final int HTTP_FORBIDDEN = 403;
    private static final int HTTP_NOT_FOUND = 404;
    private static final int HTTP_TIMEOUT = 408;
    private static final int HTTP_INTERNAL_ERROR = 500;
    private static final int HTTP_BAD_GATEWAY = 502;
    private static final int HTTP_UNAVAILABLE = 503;
    private static final int HTTP_GATEWAY_TIMEOUT = 504;

    public static ResponeThrowable handleException(Throwable e) {
        ResponeThrowable ex;
        if (e instanceof HttpException) {
            HttpException httpExc = (HttpException) e;
            ex = new ResponeThrowable(e, ErrorCode.ERROR_HTTP);
            // Every case falls through to default, so any status, listed or not, yields ERROR_HTTP
            // with the same network_error text.
            switch (httpExc.code()) {
                case HTTP_UNAUTHORIZED:
                case HTTP_FORBIDDEN:
                case HTTP_NOT_FOUND:
                case HTTP_TIMEOUT:
                case HTTP_INTERNAL_ERROR:
                case HTTP_BAD_GATEWAY:
                case HTTP_UNAVAILABLE:
                case HTTP_GATEWAY_TIMEOUT:
                default:
                    ex.message = GeneralizeMoneyApp.getApp().getString(R.string.network_error);
                    break;
            }
            return ex;
        } else if (e instanceof ServerException) {
            ServerException resultException = (ServerException) e;
            // ServerException carries its own code and message, which are copied as they stand
            // instead of coming from a string resource.
            ex = new ResponeThrowable(e, resultException.code);
            ex.message = resultException.message;
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ResponeThrowable(e, ErrorCode.ERROR_PARSE);
            ex.message = GeneralizeMoneyApp.getApp().getString(R.string.network_error_parse);
            return ex;
        } else if (e instanceof ConnectException) {
            ex = new ResponeThrowable(e, ErrorCode.ERROR_NETWORK);
            ex.message = GeneralizeMoneyApp.getApp().getString(R.string.network_error_connect);
            return ex;
        } else if (e instanceof SSLHandshakeException) {
            ex = new ResponeThrowable(e, ErrorCode.ERROR_SSL);
            ex.message = GeneralizeMoneyApp.getApp().getString(R.string.network_error_ssl);
            return ex;
        } else if (e instanceof ConnectTimeoutException) {
            // ConnectTimeoutException and SocketTimeoutException both map to ERROR_TIMEOUT with
            // the same text.
            ex = new ResponeThrowable(e, ErrorCode.ERROR_TIMEOUT);
            ex.message = GeneralizeMoneyApp.getApp().getString(R.string.network_error_timeout);
            return ex;
        } else if (e instanceof SocketTimeoutException) {
            ex = new ResponeThrowable(e, ErrorCode.ERROR_TIMEOUT);
            ex.message = GeneralizeMoneyApp.getApp().getString(R.string.network_error_timeout);
            return ex;
        } else if (e instanceof UnknownHostException) {
            ex = new ResponeThrowable(e, ErrorCode.ERROR_NETWORK);
            ex.message = GeneralizeMoneyApp.getApp().getString(R.string.network_error);
            return ex;
        } else if ("SV003".equals(e.getMessage())) {
            ex = new ResponeThrowable(e, ErrorCode.ERROR_ACCESS_TOKEN);
            ex.message = GeneralizeMoneyApp.getApp().getString(R.string.network_error_accesstoken);
            return ex;
        } else if ("SV002".equals(e.getMessage())) {
            ex = new ResponeThrowable(e, ErrorCode.ERROR_UNACCESS_TOKEN);
            ex.message = GeneralizeMoneyApp.getApp().getString(R.string.network_error_unaccesstoken);
            return ex;
        } else if ("L006".equals(e.getMessage())) {
            // L006 and M003 share ERROR_LOGIN but get different messages, so a caller that must
            // tell them apart has to read message, not code.
            ex = new ResponeThrowable(e, ErrorCode.ERROR_LOGIN);
            ex.message = GeneralizeMoneyApp.getApp().getString(R.string.login_error_password);
            return ex;
        } else if ("M003".equals(e.getMessage())) {
            ex = new ResponeThrowable(e, ErrorCode.ERROR_LOGIN);
            ex.message = GeneralizeMoneyApp.getApp().getString(R.string.code_error);
            return ex;
        } else {
            ex = new ResponeThrowable(e, ErrorCode.ERROR_UNKNOWN);
            ex.message = GeneralizeMoneyApp.getApp().getString(R.string.network_error_unknown);
            return ex;
        }
    }

    /**
     * 约定错误码
     */
    public class ErrorCode {
        /**
         * 未知错误
         */
        public static final int ERROR_UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int ERROR_PARSE = 1001;
        /**
         * 网络错误
         */
        public static final int ERROR_NETWORK = 1002;
        /**
         * 协议出错
         */
        public static final int ERROR_HTTP = 1003;

        /**
         * 证书出错
         */
        public static final int ERROR_SSL = 1005;

        /**
         * 连接超时
         */
        public static final int ERROR_TIMEOUT = 1006;

        /**
         * 服务器返回 SV003
         */
        public static final int ERROR_ACCESS_TOKEN = 1007;

        /**
         * 服务器返回 SV002
         */
        public static final int ERROR_UNACCESS_TOKEN = 1008;

        /**
         * 服务器返回 L006 或 M003
         */
        public static final int ERROR_LOGIN = 1009;
    }

    /**
     * 约定异常
     */
    public class ServerException extends RuntimeException {
        /**
         * Read by handleException, which copies both into the ResponeThrowable.
         */
        public int code;
        public String message;
    }

    /**
     * 错误异常
     */
    public static class ResponeThrowable extends Exception {
        /**
         * code holds an ErrorCode constant or a ServerException code. message stays null unless
         * handleException or a caller sets it, as in ErrorHandlingObserver's wrapping.
         */
        public int code;
        public String message;

        /**
         * The original throwable is kept as the cause, so getCause() reaches the underlying
         * failure.
         */
        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }
}
