// Stand-in for RxCache 2 (not served by any registry the build uses): asks a provider to drop what it holds.
package io.rx_cache2;

public class EvictProvider {
    private final boolean evict;

    public EvictProvider(boolean evict) {
        this.evict = evict;
    }

    public boolean evict() {
        return evict;
    }
}
