/*
 * Checks two stages of the network error path: ResultFunction, which unwraps a ResultBean and
 * throws its error code, and HttpExceptionHandle.handleException, which turns any throwable into a
 * ResponeThrowable with a code and a user-facing message. The first test chains the two, so each
 * server code is traced from the thrown exception to the text shown.
 */
package com.valrirel.money.network;

import com.google.gson.JsonParseException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.valrirel.money.data.model.ResultBean;
import com.valrirel.money.network.HttpExceptionHandle.ErrorCode;
import com.valrirel.money.network.HttpExceptionHandle.ResponeThrowable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** The server's error codes in ResultFunction, and HttpExceptionHandle's mapping of failures to codes and texts. */
@RunWith(RobolectricTestRunner.class)
public class NetworkErrorsTest {

    /**
     * Builds a server reply with only the error code and data set.
     */
    private static ResultBean<String> result(String code, String data) {
        ResultBean<String> bean = new ResultBean<>();
        bean.setErrorCode(code);
        bean.setResults(data);
        return bean;
    }

    @Test
    public void resultFunctionReturnsDataOnSuccessAndThrowsTheErrorCodes() throws Exception {
        // 000 is the success code, for which apply returns the data itself.
        assertEquals("data", new ResultFunction<String>().apply(result("000", "data")));
        String[][] cases = {
                {"SV002", "登录无效，请重新登录"},
                {"SV003", "登录已过期"},
                {"M003", "验证码错误"},
                {"L006", "账号或密码错误"}};
        for (String[] c : cases) {
            // fail throws an AssertionError, which is not a RuntimeException, so the catch below
            // cannot swallow a missing throw.
            try {
                new ResultFunction<String>().apply(result(c[0], "data"));
                fail(c[0] + " should throw");
            } catch (RuntimeException e) {
                // The exception message is the raw server code, e.g. SV003.
                assertEquals(c[0], e.getMessage());
                // The thrown code is what HttpExceptionHandle turns into the text the user sees.
                assertEquals(c[1], HttpExceptionHandle.handleException(e).message);
            }
        }
    }

    @Test
    public void mapsNetworkParseAndHttpErrors() {
        // ConnectException and UnknownHostException both map to ERROR_NETWORK but with different
        // messages.
        ResponeThrowable connect = HttpExceptionHandle.handleException(new ConnectException("refused"));
        assertEquals(ErrorCode.ERROR_NETWORK, connect.code);
        assertEquals("连接失败，请检查网络", connect.message);

        ResponeThrowable unknownHost = HttpExceptionHandle.handleException(new UnknownHostException("server.example"));
        assertEquals(ErrorCode.ERROR_NETWORK, unknownHost.code);
        assertEquals("网络错误", unknownHost.message);

        ResponeThrowable parse = HttpExceptionHandle.handleException(new JsonParseException("bad json"));
        assertEquals(ErrorCode.ERROR_PARSE, parse.code);
        assertEquals("数据解析错误", parse.message);

        // Response.error rejects codes below 400; 404 with an empty body stands for any HTTP
        // failure, which maps to ERROR_HTTP.
        Response<Object> notFound = Response.error(404, ResponseBody.create(null, ""));
        ResponeThrowable http = HttpExceptionHandle.handleException(new HttpException(notFound));
        assertEquals(ErrorCode.ERROR_HTTP, http.code);
        assertEquals("网络错误", http.message);
    }
}
