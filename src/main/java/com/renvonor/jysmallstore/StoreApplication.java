/*
 * Keeps one process-wide record of open activities on a static stack, reached through getInstance
 * once onCreate has stored the application object. Activities are added with pushActivity and
 * removed with popActivity. popAllActivityExceptOne and finishAllActivity close activities in bulk
 * from the top down, each looping on lastActivity and popAndFinishActivity.
 */
package com.renvonor.jysmallstore;

import android.app.Activity;
import android.app.Application;

import java.util.Stack;

//新建一个Application 类，用来保存一个静态的Activity堆栈，进行activity管理
public class StoreApplication extends Application {

    /**
     * Static and created lazily on the first push, so it stays null until then; the two bulk
     * methods check for that before looping.
     */
    private static Stack<Activity> activityStack;
    private static StoreApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static StoreApplication getInstance() {
        return instance;
    }

    //将activity加入栈中
    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    public Activity lastActivity() {
        // Returns the most recently pushed activity; Stack.lastElement throws
        // NoSuchElementException on an empty stack, so the loops below check size first.
        return activityStack.lastElement();
    }

    //将某activity推出栈
    public void popActivity(Activity activity) {
        if (activityStack.size() == 0) {
            return;
        }

        if (activity != null) {
            if (activityStack.contains(activity)) {
                activityStack.remove(activity);
            }

        }
    }

    //将某activity推出栈并结束它
    public void popAndFinishActivity(Activity activity) {
        if (activity != null) {
            // Removing before finishing is what lets the bulk loops advance, since each pass reads
            // the new top of the stack.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * <b>function:</b> 清除除了某个Activity之外的所有Activity
     *
     * @param exceptOneClass 某个activity的class
     */
    public void popAllActivityExceptOne(Class exceptOneClass) {
        if (activityStack == null || activityStack.size() == 0) {
            return;
        }
        while (activityStack.size() > 0) {
            Activity activity = lastActivity();
            if (activity == null) {
                break;
            }
            // Stops at the first activity of the given class counted from the top, so everything
            // below it stays open too; e.g. with A, B, C pushed and B's class given, only C is
            // finished.
            if (activity.getClass().equals(exceptOneClass)) {
                break;
            }
            popAndFinishActivity(activity);
        }
    }

    /**
     * <b>function:</b> 结束所有Activity
     */
    public void finishAllActivity() {
        if (activityStack == null || activityStack.size() == 0) {
            return;
        }
        while (activityStack.size() > 0) {
            Activity activity = lastActivity();
            if (activity == null) {
                break;
            }
            popAndFinishActivity(activity);
        }
        activityStack.clear();
    }
}
