// Stand-in for RxCache 2 (not served by any registry the build uses): builds a provider interface whose methods
// pass the observable they are given through, wrapping each item in a Reply where the method returns
// Observable<Reply<...>>.
package io.rx_cache2.internal;

import io.reactivex.Observable;
import io.rx_cache2.Reply;
import io.victoralbertos.jolyglot.GsonSpeaker;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

public final class RxCache {
    private RxCache() {
    }

    @SuppressWarnings("unchecked")
    public <T> T using(final Class<T> providers) {
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return providers.getName() + " provider";
                    }
                }
                Observable<Object> source = null;
                if (args != null) {
                    for (Object arg : args) {
                        if (arg instanceof Observable) {
                            source = (Observable<Object>) arg;
                            break;
                        }
                    }
                }
                if (source == null) {
                    throw new IllegalArgumentException(method.getName() + " needs an Observable argument");
                }
                if (returnsReply(method)) {
                    return source.map(data -> new Reply<>(data));
                }
                return source;
            }
        };
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers}, handler);
    }

    private static boolean returnsReply(Method method) {
        Type type = method.getGenericReturnType();
        if (!(type instanceof ParameterizedType)) {
            return false;
        }
        Type item = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (item instanceof ParameterizedType) {
            item = ((ParameterizedType) item).getRawType();
        }
        return item == Reply.class;
    }

    public static final class Builder {
        /**
         * Only checks for nulls; unlike RxCache, nothing is ever read from or written to the
         * directory.
         */
        public RxCache persistence(File cacheDirectory, GsonSpeaker jolyglot) {
            if (cacheDirectory == null) {
                throw new IllegalArgumentException("cacheDirectory == null");
            }
            if (jolyglot == null) {
                throw new IllegalArgumentException("jolyglot == null");
            }
            return new RxCache();
        }
    }
}
