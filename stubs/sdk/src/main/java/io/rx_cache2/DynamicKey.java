// Stand-in for RxCache 2 (not served by any registry the build uses): the key that tells records of one
// provider apart.
package io.rx_cache2;

public final class DynamicKey {
    private final Object dynamicKey;

    public DynamicKey(Object dynamicKey) {
        this.dynamicKey = dynamicKey;
    }

    public Object getDynamicKey() {
        return dynamicKey;
    }
}
