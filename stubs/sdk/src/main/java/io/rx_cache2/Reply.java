// Stand-in for RxCache 2 (not served by any registry the build uses): the wrapper a provider method hands back
// around the data it was given.
package io.rx_cache2;

/**
 * Unlike RxCache's Reply, this holds no Source or isEncrypted flag.
 */
public final class Reply<T> {
    private final T data;

    public Reply(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Reply{data=" + data + '}';
    }
}
