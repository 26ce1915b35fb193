/*
 * Gates an action behind runtime permissions. Each request method first asks the
 * PermissionCallback whether the permission is already held, or both permissions for storage plus
 * camera. If so, it calls the listener's onGranted at once on the caller's thread. Otherwise it
 * subscribes to the callback's request stream and calls onGranted only when the emitted Boolean is
 * true; a false result is only logged at debug level, so callers get no denial signal. Every
 * method follows this check-then-request shape and differs only in the permissions it names.
 */
package com.valrirel.money.util;

import android.Manifest;
import android.util.Log;

import com.valrirel.money.common.rxjava.permission.PermissionCallback;

import io.reactivex.functions.Consumer;

public class PermissionUtils {


    /**
     * Log tag for the grant and denial messages below.
     */
    public static final String TAG = "Permission";

    /**
     * Both permissions are requested together even when one is already held; onGranted then waits
     * for a single true from the combined request.
     */
    public static void requestStorageAndCamera(PermissionGrantedListener listener, PermissionCallback permissionCallback) {


        boolean hasStoragePermission = permissionCallback.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean hasCameraPermission= permissionCallback.hasPermission(Manifest.permission.CAMERA);

        boolean hasAllPermissons = hasStoragePermission && hasCameraPermission;
        if (hasAllPermissons) {

            listener.onGranted();

        } else {

            // The consumer captures the listener, and every true emission calls onGranted, so a
            // stream that emits true more than once triggers more than one call.
            permissionCallback.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {

                    if (aBoolean){
                        Log.d(TAG,"request WRITE_EXTERNAL_STORAGE and CAMERA success");
                        listener.onGranted();
                    }else {

                        Log.d(TAG,"request permissons failure");
                    }

                }
            });

        }

    }

    /**
     * Same flow for WRITE_EXTERNAL_STORAGE alone.
     */
    public static void requestStorage(PermissionGrantedListener listener, PermissionCallback permissionCallback) {


        boolean hasStoragePermission = permissionCallback.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (hasStoragePermission) {

            listener.onGranted();

        } else {

            permissionCallback.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {

                    if (aBoolean){
                        Log.d(TAG,"request WRITE_EXTERNAL_STORAGE success");
                        listener.onGranted();
                    }else {

                        Log.d(TAG,"request permissons failure");
                    }

                }
            });

        }

    }



    /**
     * Same flow for SEND_SMS.
     */
    public static void requestSendSms(PermissionGrantedListener listener, PermissionCallback permissionCallback) {


        boolean hasSendSmsPermission = permissionCallback.hasPermission(Manifest.permission.SEND_SMS);

        if (hasSendSmsPermission) {

            listener.onGranted();

        } else {

            permissionCallback.request(Manifest.permission.SEND_SMS).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {

                    if (aBoolean){
                        Log.d(TAG,"request SEND_SMS success");
                        listener.onGranted();
                    }else {

                        Log.d(TAG,"request permissons failure");
                    }

                }
            });

        }

    }

    /**
     * Same flow for CALL_PHONE.
     */
    public static void requestCallPhone(PermissionGrantedListener listener, PermissionCallback permissionCallback) {


        boolean hasCallPhonePermission= permissionCallback.hasPermission(Manifest.permission.CALL_PHONE);

        if (hasCallPhonePermission) {

            listener.onGranted();

        } else {

            permissionCallback.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {

                    if (aBoolean){
                        Log.d(TAG,"request CALL_PHONE success");
                        listener.onGranted();
                    }else {

                        Log.d(TAG,"request permissons failure");
                    }

                }
            });

        }

    }


    /**
     * Same flow for READ_PHONE_STATE.
     */
    public static void requestReadPhoneState(PermissionGrantedListener listener,PermissionCallback permissionCallback){


        boolean hasReadPhoneStatePermission = permissionCallback.hasPermission(Manifest.permission.READ_PHONE_STATE);

        if (hasReadPhoneStatePermission) {

            listener.onGranted();

        } else {


            permissionCallback.request(Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {

                    if (aBoolean){
                        Log.d(TAG,"request READ_PHONE_STATE success");
                        listener.onGranted();
                    }else {

                        Log.d(TAG,"request permissons failure");

                    }
                }
            });


        }


    }

    /**
     * Callback for the granted path only; nothing on this interface is invoked on denial.
     */
    public interface PermissionGrantedListener {

        void onGranted();
    }
}
