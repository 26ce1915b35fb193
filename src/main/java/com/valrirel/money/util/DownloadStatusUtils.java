/*
 * Turns the numeric curState of a DownLoadInfo into a Chinese status label and writes it to the
 * log; nothing is returned.
 */
package com.valrirel.money.util;

import com.valrirel.money.common.factory.DownLoadInfo;

public class DownloadStatusUtils {

    public static void showDownloadState(DownLoadInfo downLoadInfo){
        String state = "";
        switch (downLoadInfo.curState) {
            case 0:
                state = "未下载";
                break;
            case 1:
                state = "下载中";
                break;
            case 2:
                state = "暂停下载";
                break;
            // Cases 3 and 4 log the same label.
            case 3:
                state = "等待下载";
                break;
            case 4:
                state = "等待下载";
                break;
            case 5:
                state = "下载完成";
                break;
            case 6:
                state = "已安装";
                break;

            // A state outside 0 to 6 leaves the label empty, so an empty string is logged.
            default:
                break;
        }

        LogUtils.log(state);

    }
}
