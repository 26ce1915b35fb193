/*
 * Runs tasks on at most poolSize threads fed by an unbounded queue, so execute never turns a task
 * away for lack of room.
 */
package com.valrirel.money.task;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 固定线程数的线程池
 * 任务本身排进队列（不包一层 Future），所以 remove 能取消还在等待的任务
 */
public class TaskExecutor {
    private final ThreadPoolExecutor executor;

    public TaskExecutor(int poolSize) {
        // Core and maximum sizes are equal and the queue has no bound, so the pool never grows
        // past poolSize. A poolSize below 1 makes the constructor throw.
        executor = new ThreadPoolExecutor(poolSize, poolSize, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        // 空闲时线程退出，不让进程一直挂着
        executor.allowCoreThreadTimeOut(true);
    }

    //    执行任务 线程都忙时排队等待
    public void execute(Runnable task) {
        executor.execute(task);
    }

    //    移除还没开始的任务 已经在执行的不受影响
    public boolean remove(Runnable task) {
        return task != null && executor.remove(task);
    }
}
