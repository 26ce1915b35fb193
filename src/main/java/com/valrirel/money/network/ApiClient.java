/*
 * Builds one Retrofit client for the service: a shared OkHttpClient with 6-second timeouts and a
 * Gson converter back the ApiService proxy, which callers reach through getInstance().apiService.
 * The two transformers are applied with compose() to request Observables. Both replace any error
 * with the result of HttpExceptionHandle.handleException, run the request on an io thread and
 * deliver values and errors on the Android main thread.
 */
package com.valrirel.money.network;

import com.valrirel.money.data.api.ApiService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 访问 AppBaseService.svc 的客户端：路径式接口（{Name}/{...}/{md5}），返回的 bean 不包在
 * ResultBean 里。
 */
public class ApiClient {

    private static final String BASE_URL = "http://api.service.example:927/AppBaseService.svc/";
    private static final int CONNECT_TIMEOUT_SECONDS = 6;

    private Retrofit retrofit;

    public ApiService apiService;

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialisation makes that happen once even with concurrent callers.
     */
    private static class SingletonHolder {
        private static final ApiClient INSTANCE = new ApiClient();
    }

    private ApiClient() {
        // serializeNulls writes null fields of request beans as JSON null instead of leaving them
        // out.
        Gson gson = new GsonBuilder().serializeNulls().create();

        retrofit = new Retrofit.Builder()
                .client(createOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build();

        apiService = retrofit.create(ApiService.class);
    }

    public static ApiClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private OkHttpClient createOkHttpClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        return new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .retryOnConnectionFailure(true)
                .build();
    }

    /**
     * 应用Scheduler：io 线程请求，主线程回调；错误转换为 ResponeThrowable
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        // observeOn comes last so both onNext and the converted onError run on the main thread;
        // unsubscribeOn moves the upstream dispose work to an io thread.
        return upstream -> upstream
                .onErrorResumeNext(new ErrorHandler<T>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 应用来自 svc 的结果（不包装的 bean）：原样交出，错误转换为 ResponeThrowable
     */
    public static <T> ObservableTransformer<T, T> getTransformer() {
        // Same as applySchedulers, except that each value first passes through IdentityFunction
        // and there is no unsubscribeOn, so disposal runs on whichever thread disposes.
        return upstream -> upstream
                .map(new IdentityFunction<T>())
                .onErrorResumeNext(new ErrorHandler<T>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 把错误转换为ResponeThrowable
     */
    private static class ErrorHandler<T> implements Function<Throwable, Observable<T>> {

        @Override
        public Observable<T> apply(Throwable throwable) throws Exception {
            return Observable.error(HttpExceptionHandle.handleException(throwable));
        }
    }
}
