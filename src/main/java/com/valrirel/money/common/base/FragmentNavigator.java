/*
 * Keeps a stack of fragments in one container and tags each fragment with its depth, so
 * getFragments can rebuild the stack by probing tags 0 up to the back-stack count. navigateTo
 * removes the current fragment and adds the new one in a single back-stack transaction, so a pop
 * restores the previous fragment. replaceWith clears the back stack and installs a new root. A
 * back press goes first to a current fragment that implements BackPressHandler and otherwise pops
 * the stack. findFragmentOfType lets a fragment reach the fragment below it, or the activity, by
 * type.
 */
package com.valrirel.money.common.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.valrirel.money.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentNavigator {
    public interface BackPressHandler {
        boolean onBackPressed();
    }

    private Activity activity;
    private FragmentManager fragmentManager;
    private int containerId;

    public FragmentNavigator(Activity activity, FragmentManager fragmentManager, int containerId) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public int getStackSize() {
        return getFragments().size();
    }

    public void navigateTo(Fragment fragment) {
        Fragment currentFragment = currentFragment();
        if (currentFragment != null) {
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                    .remove(currentFragment)
                    .add(containerId, fragment, tagFor(fragmentManager.getBackStackEntryCount() + 1))
                    .addToBackStack(null)
                    .commit();
        } else {
            // The first fragment goes in without a back-stack entry and cannot be popped. With
            // only the root showing, handleBackPress returns false and the activity handles the
            // key.
            fragmentManager.beginTransaction()
                    .add(containerId, fragment, tagFor(0))
                    .commit();
        }
        // Runs the commit at once, so currentFragment and the tag lookups see the new fragment as
        // soon as this method returns.
        fragmentManager.executePendingTransactions();
        //从客户端实现的返回键拦截BackPressHandler或者activity本身（可用findfragment找到activity，决定采用具体的回退时效果），否则移除顶层
    }

    public boolean handleBackPress() {
        Fragment currentFragment = currentFragment();
        // A handler that returns true consumes the press. A handler that returns false falls
        // through to popping the stack.
        if (currentFragment instanceof BackPressHandler && ((BackPressHandler) currentFragment).onBackPressed()) {
            return true;
        }
        return popBackStack();
    }

    //如果之前的fragment栈里面还有Fragment，tansctions
    public boolean popBackStack() {
        if (fragmentManager.getBackStackEntryCount() == 0) {
            return false;
        }
        fragmentManager.popBackStackImmediate();
        return true;
    }

    public void replaceWith(Fragment fragment) {
        fragmentManager.popBackStackImmediate(null,  FragmentManager.POP_BACK_STACK_INCLUSIVE); //出栈直接出完了，只留下一个fragment放在了最底层，在底层又塞了一个Fragment
        // After every entry has been popped, the new fragment takes tag "0" as the root, so depth
        // numbering starts again from zero.
        fragmentManager.beginTransaction().replace(containerId, fragment, tagFor(0)).commit();  //replace fragment 和传入的对象
        fragmentManager.executePendingTransactions();
    }

    public Fragment currentFragment() {
        return fragmentManager.findFragmentById(containerId);//用于在activity找到ＩＤ为此的ＩＤ的fragment
    }

    @SuppressWarnings("unchecked")
    public <T> T findFragmentOfType(Fragment fragment, Class<T> type) {  //找到fragment，检查类型，如果类型，直接返回
        Fragment previousFragment = findPreviousFragment(fragment);
        if (previousFragment != null && type.isAssignableFrom(previousFragment.getClass())) {
            return (T) previousFragment;
        }

        if (type.isAssignableFrom(activity.getClass())) {
            return (T) activity;
        }

        return null;
    }

    private Fragment findPreviousFragment(Fragment fragment) {
        List<Fragment> fragments = getFragments();  //获取当前的fragments,顺便创建一个最大的预备空间
        for (int i = fragments.size() - 1; i >= 0; i--) {
            // The i > 0 check means the root has no previous fragment. findFragmentOfType then
            // falls back to the activity.
            if (fragments.get(i) == fragment && i > 0) {  //查找到当前fragment
                return fragments.get(i - 1);        //获取当前位置的上一个Fragment
            }
        }
        return null;
    }

    private List<Fragment> getFragments() {
        // Probes one tag more than the back-stack count so the root at "0" is included. Tags with
        // no fragment are skipped, so list positions can differ from tag numbers.
        ArrayList<Fragment> fragments = new ArrayList<>(fragmentManager.getBackStackEntryCount() + 1);
        for (int i = 0; i < (fragmentManager.getBackStackEntryCount() + 1); i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(tagFor(i));
            if (fragment != null) {
                fragments.add(fragment);
            }
        }
        return fragments;
    }

    private String tagFor(int index) {
        return Integer.toString(index);
    }
}
