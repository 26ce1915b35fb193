/*
 * Keeps one process-wide stack of activities so that any code can read the top activity, finish
 * one activity, finish every activity of a class or finish them all, and can shut the app down.
 * The stack and the singleton are static and shared by every caller. getInstance creates both on
 * first use, and push also creates the stack if it is missing. finishActivity removes the entry
 * and then calls finish, while remove only drops the reference.
 */
package com.valrirel.money.common.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * <p/>
 * Activity的栈管理
 */
public class ActivityStack {

    private static Stack<Activity> activities = null; // 声明列表
    private static ActivityStack instance = null;

    private ActivityStack() {

    }

    // 单一实例
    public static ActivityStack getInstance() {

        if (instance == null) {
            instance = new ActivityStack();
        }

        // 判断列表是否存在，不存在创建
        if (activities == null) {
            activities = new Stack<Activity>();
        }

        return instance;

    }

    // 添加activity到列表中
    public void push(Activity activity) {

        if (activities == null) {
            activities = new Stack<Activity>();
        }

        // add appends to the end of the stack, which is the element that peek and finishCurrent
        // treat as the top.
        activities.add(activity);
    }

    // 从列表中移除activity（不结束它）
    public void remove(Activity activity) {
        if (activities != null) {
            activities.remove(activity);
        }
    }

    // 获取栈顶activity
    public Activity peek() {
        if (activities != null && activities.size() != 0) {
            return activities.lastElement();
        } else {
            return null;
        }
    }

    // 结束当前activity
    public void finishCurrent() {
        finishActivity(activities.lastElement()); // 结束栈顶的
    }

    // 结束指定的activity
    public void finishActivity(Activity object) {
        if (object != null) {
            activities.remove(object); // 移除列表中activity
            object.finish();
        }
    }

    // 结束指定类名的activity
    public void finishAllOfClass(Class<?> cls) {
        // 遍历副本，避免在遍历时移除元素
        for (Activity object : new ArrayList<Activity>(activities)) {

            // equals on Class matches the exact runtime class only, so instances of a subclass of
            // cls are left running.
            if (object.getClass().equals(cls)) {
                finishActivity(object);
            }
        }
    }

    // 结束全部activity
    public void finishAll() {
        // finish is called directly here, not through finishActivity, so the stack does not change
        // while the index loop walks it. clear then empties the stack in one step.
        for (int i = 0; i < activities.size(); i++) {
            if (null != activities.get(i)) {
                activities.get(i).finish();
            }
        }
        activities.clear();
    }

    // 结束程序
    public void exitApp(Context context) {

        try {
            // Activities are finished first. Then the package's background processes are killed
            // and the VM exits with status 0. An exception anywhere on this path is printed and
            // the method returns without exiting.
            finishAll();
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.killBackgroundProcesses(context.getPackageName());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
