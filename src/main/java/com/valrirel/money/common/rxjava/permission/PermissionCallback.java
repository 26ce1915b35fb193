package com.valrirel.money.common.rxjava.permission;

import io.reactivex.Observable;

/**
 * What PermissionUtils needs from a screen that can ask for runtime permissions.
 */
public interface PermissionCallback {

    /** True when the permission is already granted. */
    boolean hasPermission(String permission);

    /** Asks for the permissions; emits true once when all of them were granted, else false. */
    Observable<Boolean> request(String... permissions);
}
