/*
 * Unwraps a ResultBean to its results, except for four error codes that it raises as exceptions
 * for HttpExceptionHandle to recognize.
 */
package com.valrirel.money.network;

import com.valrirel.money.data.model.ResultBean;

import io.reactivex.functions.Function;

/**
 * 服务器返回数据的解析，按给定的数据类型进行解析，返回的就是指定的数据类型或者抛出异常
 */

public class ResultFunction<T> implements Function<ResultBean<T>, T> {
    @Override
    public T apply(ResultBean<T> tResultBean) throws Exception {
        return extractResult(tResultBean);
    }

    public T extractResult(ResultBean<T> tResultBean) {
        // For SV002, SV003, M003 and L006 the code itself becomes the exception message, which
        // handleException matches to choose the error code. Any other code value still returns
        // getResults().
        if (tResultBean.getErrorCode().equals("SV002"))
            throw new RuntimeException(tResultBean.getErrorCode());
        if (tResultBean.getErrorCode().equals("SV003"))
            throw new RuntimeException(tResultBean.getErrorCode());
        if (tResultBean.getErrorCode().equals("M003"))
            throw new RuntimeException(tResultBean.getErrorCode());
        if (tResultBean.getErrorCode().equals("L006"))
            throw new RuntimeException(tResultBean.getErrorCode());
        return tResultBean.getResults();
    }
}
