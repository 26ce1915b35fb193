/*
 * Holds two lazily created, process-wide TaskExecutor pools, built with arguments 5 and 3, the
 * second serving downloads. Each getter rechecks its field under the class lock, so first calls
 * that arrive together share one pool instead of creating two.
 */
package com.valrirel.money.common.factory;

import com.valrirel.money.task.TaskExecutor;

public class ExecutorHolder {
    static TaskExecutor defaultPool;
    static TaskExecutor downloadPool;
//    拿线程池 (保证唯一性 )
    public  static TaskExecutor getDefaultPool(){
        if (defaultPool==null){
            synchronized (ExecutorHolder.class){
                if (defaultPool==null){
                    defaultPool=new TaskExecutor(5);
                }
            }
        }
        return defaultPool;
    }
//    下载的线程池
    public  static  TaskExecutor getDownloadPool(){
        if (downloadPool==null){
            synchronized (ExecutorHolder.class){
                if (downloadPool==null){
                    downloadPool=new TaskExecutor(3);
                }
            }
        }
        return downloadPool;
    }

}
