/*
 * Tab fragment that shows the title given to createInstance: the title is stored in the arguments
 * under "BUNDLE_KEY_TYPE", and initViews reads it back into the title view.
 */
package com.valrirel.money.module.main.join;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseFragment;

/**
 * The join tab of MainActivity (also opened from the me tab's "开通代理"); it shows its title.
 */
public class JoinFragment extends BaseFragment {

    public static JoinFragment createInstance(String title) {
        JoinFragment fragment = new JoinFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TYPE", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_join;
    }

    @Override
    protected void initViews(View rootView) {
        TextView titleView = (TextView) rootView.findViewById(R.id.fragment_join_title);
        // Needs arguments, so the fragment must be created through createInstance rather than its
        // constructor.
        titleView.setText(getArguments().getString("BUNDLE_KEY_TYPE"));
    }
}
