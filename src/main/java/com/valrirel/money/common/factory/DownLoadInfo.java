/*
 * Mutable, serializable record of one package's download: its URL, bytes written, total size, a
 * state code from DownloadManager and the task running it.
 */
package com.valrirel.money.common.factory;

import java.io.Serializable;

public class DownLoadInfo implements Serializable {
    /**
     * 下载链接
     */
    public String downloadUrl;
    /**
     * 当前进度
     */
    public long progress;
    /**
     * 文件总大小
     */
    public long max;
    /**
     *  当前状态值
     */
    public int curState;
    /**
     * 包名
     */
    public  String packageName;
    /**
     * 下载的任务
     */
    public  DownloadManager.DownloadTask downLoadTask;

}
