/*
 * Builds one shared Retrofit/OkHttp client for the app and exposes the generated ApiService plus
 * an RxCache-backed ReadTypeCache provider. Every request passes through an OkHttp disk cache
 * whose headers CACHE_INTERCEPTOR rewrites according to connectivity, so cached responses can
 * still be served while offline. The static transformers are meant to be composed onto service
 * Observables. They unwrap ResultBean payloads and turn every failure into a
 * HttpExceptionHandle.ResponeThrowable through ErrorHandler. They also run the work on the io
 * scheduler and deliver results on the Android main thread.
 */
package com.valrirel.money.network;

import android.content.Context;

import com.valrirel.money.GeneralizeMoneyApp;
import com.valrirel.money.data.api.ApiService;
import com.valrirel.money.data.cache.ReadTypeCache;
import com.valrirel.money.data.model.ResultBean;
import com.valrirel.money.util.NetworkUtils;
import com.valrirel.money.util.StorageUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.rx_cache2.Reply;
import io.rx_cache2.internal.RxCache;
import io.victoralbertos.jolyglot.GsonSpeaker;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient2 {

    /**
     * Built once in the constructor and used there only to create apiService.
     */
    private Retrofit retrofit;


    /**
     * Retrofit-generated implementation of ApiService, set once in the constructor, so callers
     * reach it through getInstance().apiService.
     */
    public ApiService apiService;
    /**
     * RxCache proxy for ReadTypeCache, persisted with Gson in the directory returned by
     * StorageUtils.getRxCacheDir().
     */
    public ReadTypeCache cacheProviders;
    /**
     * Rewrites cache headers around each call. It is registered as both an application and a
     * network interceptor, so it runs before OkHttp's cache lookup, where it rewrites the request,
     * and again on the network response, where it rewrites what the cache stores.
     */
    private static final Interceptor CACHE_INTERCEPTOR = chain -> {
        Request request = chain.request();
        CacheControl.Builder cacheBuilder = new CacheControl.Builder();
        // When offline, the request asks for max-age 0 but accepts entries up to 365 days stale,
        // which lets the OkHttp cache answer without the network.
        cacheBuilder.maxAge(0, TimeUnit.SECONDS);
        cacheBuilder.maxStale(365, TimeUnit.DAYS);
        CacheControl cacheControl = cacheBuilder.build();
        if (!NetworkUtils.isConnected(GeneralizeMoneyApp.getApp())) {
            request = request.newBuilder().cacheControl(cacheControl).build();
        }
        Response originalResponse = chain.proceed(request);

        // Connectivity is checked again after proceed, so the response headers reflect the state
        // at the moment the response comes back.
        if (NetworkUtils.isConnected(GeneralizeMoneyApp.getApp())) {
            int maxAge = 60 * 60 * 12;
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public ,max-age=" + maxAge).build();
        } else {
            // 60*60*24*28 = 2419200 seconds, that is 28 days; only-if-cached ties the response to
            // the cache while offline.
            int maxStale = 60 * 60 * 24 * 28;
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale).build();
        }
    };
    /**
     * One value is used for the connect, write and read timeouts alike.
     */
    private static final int CONNECT_TIMEOUT_SECONDS = 6;

    /**
     * INSTANCE is created when getInstance first touches this holder class, and JVM class
     * initialization builds it only once even with concurrent callers.
     */
    private static class SingletonHolder {
        private static final ApiClient2 INSTANCE = new ApiClient2();
    }

    /**
     * Order matters: Gson and the OkHttpClient must exist before Retrofit is built, and Retrofit
     * must exist before apiService is created from it.
     */
    private ApiClient2() {

        // Dates are parsed and written with a numeric zone offset, and null fields are written out
        // rather than omitted.
        Gson gson = new GsonBuilder().
                setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").serializeNulls().create();

        retrofit = new Retrofit.Builder()
                .client(createOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("http://server.example:930/api/")
                .build();

        cacheProviders = new RxCache.Builder()
                .persistence(StorageUtils.getRxCacheDir(), new GsonSpeaker())
                .using(ReadTypeCache.class);

        apiService = retrofit.create(ApiService.class);
    }

    public static ApiClient2 getInstance() {
        return ApiClient2.SingletonHolder.INSTANCE;
    }

    /**
     * 创建OKhttp对象
     */
    private OkHttpClient createOkHttpClient() {

        // The disk cache lives in an "OkHttpCache" subdirectory of the app cache dir and is capped
        // at 10 * 1024 * 1024 bytes (10 MiB).
        File cacheFile = new File(StorageUtils.getCacheDir(GeneralizeMoneyApp.getApp()), "OkHttpCache");

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // With Level NONE the logging interceptor stays in the chain but writes nothing; raising
        // the level here is enough to log traffic.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .cache(new Cache(cacheFile, 10 * 1024 * 1024))
                .addInterceptor(logging)
                .addNetworkInterceptor(CACHE_INTERCEPTOR)
                .addInterceptor(CACHE_INTERCEPTOR)
                .retryOnConnectionFailure(true);
        return builder.build();

    }

    /**
     * Builds a socket factory that trusts only the X.509 certificates read from the given raw
     * resource ids. Each certificate is stored in an in-memory key store under its array index as
     * alias. Any certificate, key store or TLS setup failure is rethrown as AssertionError, so
     * callers handle no checked exceptions.
     */
    private static SSLSocketFactory createSslSocketFactory(Context context, int[] certificates) {
        if (context == null) {
            throw new NullPointerException("context == null");
        }
        try {
            // 将证书转换为输入流
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty key store; setCertificateEntry requires
            // the store to be loaded first.
            keyStore.load(null, null);
            for (int i = 0; i < certificates.length; i++) {
                InputStream certificate = context.getResources().openRawResource(certificates[i]);
                keyStore.setCertificateEntry(String.valueOf(i), certificateFactory.generateCertificate(certificate));
                if (certificate != null) {
                    certificate.close();
                }
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());

            return sslContext.getSocketFactory();
        } catch (CertificateException | KeyStoreException | IOException | NoSuchAlgorithmException | KeyManagementException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * 返回一个HostnameVerifier对象，只接受给定数组中的主机名
     *
     * @param hosts 主机名数组
     */
    private static HostnameVerifier createHostnameVerifier(final String[] hosts) {
        // Accepts a hostname when it equals any entry of hosts, ignoring case. The loop keeps
        // scanning after a match, the session is never consulted, and an empty array rejects every
        // host.
        return (hostname, session) -> {
            boolean result = false;
            for (String host : hosts) {
                if (host.equalsIgnoreCase(hostname)) {
                    result = true;
                }
            }
            return result;
        };
    }

    /**
     * 应用Scheduler
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        // Subscription and disposal run on the io scheduler, while values and errors are delivered
        // on the main thread; the other transformers here compose this as their last step.
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 应用来自网络的服务器返回结果
     */
    public static <T> ObservableTransformer<ResultBean<T>, T> applyResultUnwrap() {
        // ResultFunction runs first, so the codes it throws reach ErrorHandler and are mapped to
        // ResponeThrowable before the thread switch.
        return upstream -> upstream
                .map(new ResultFunction<T>())
                .onErrorResumeNext(new ErrorHandler<T>())
                .compose(applySchedulers());
    }

    /**
     * 应用来自网络的非服务器返回结果
     */
    public static <T> ObservableTransformer<T, T> applyPlainResult() {
        // Same chain as applyResultUnwrap, for responses not wrapped in ResultBean: values pass
        // through unchanged and only errors are converted.
        return upstream -> upstream
                .map(new IdentityFunction<T>())
                .onErrorResumeNext(new ErrorHandler<T>())
                .compose(applySchedulers());
    }

    /**
     * Emits the ResultBean message instead of its results. An error code other than "000" becomes
     * a RuntimeException carrying that message, which ErrorHandler then converts.
     */
    public static ObservableTransformer<ResultBean, String> applyStringResult() {
        return new ObservableTransformer<ResultBean, String>() {
            @Override
            public ObservableSource<String> apply(Observable<ResultBean> upstream) {
                return upstream
                        .map(new Function<ResultBean, String>() {
                            @Override
                            public String apply(ResultBean tResultBean) throws Exception {
                                return extractMessage(tResultBean);
                            }

                            public String extractMessage(ResultBean tResultBean) throws Exception {
                                if (!tResultBean.getErrorCode().equals("000"))
                                    throw new RuntimeException(tResultBean.getMsg());
                                return tResultBean.getMsg();
                            }
                        })
                        .onErrorResumeNext(new ErrorHandler<String>())
                        .compose(applySchedulers());
            }
        };
    }

    /**
     * Unwraps an RxCache Reply to the data it holds, dropping the rest of the reply.
     */
    public static class DataExtractor<T> implements Function<Reply<T>, T> {
        @Override
        public T apply(@NonNull Reply<T> reply) throws Exception {
            return extractData(reply);
        }

        public T extractData(@NonNull Reply<T> listWithEvictedInfo) throws Exception {
            return listWithEvictedInfo.getData();
        }
    }

    /**
     * 把错误转换为ResponeThrowable
     */
    private static class ErrorHandler<T> implements Function<Throwable, Observable<T>> {

        @Override
        public Observable<T> apply(Throwable throwable) throws Exception {
            return toErrorResponse(throwable);
        }

        /**
         * Wraps the result of HttpExceptionHandle.handleException in Observable.error, so
         * onErrorResumeNext swaps any failure for a ResponseThrowable error and the stream still
         * ends in onError.
         */
        public Observable<T> toErrorResponse(Throwable throwable) throws Exception {
            return Observable.error(HttpExceptionHandle.handleException(throwable));
        }
    }
}
