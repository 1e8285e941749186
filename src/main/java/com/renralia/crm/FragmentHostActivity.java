/*
 * Shows a single fragment supplied by a subclass: initData puts provideFragment's fragment into
 * fragment_host_container, and the view and listener hooks are left empty.
 */
package com.renralia.crm;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A screen that shows one fragment in R.id.fragment_host_container of its layout.
 */
public abstract class FragmentHostActivity extends CrmBaseActivity {

    /**
     * Called only when the container holds no fragment yet, so a new instance is created once per
     * fresh screen.
     */
    protected abstract Fragment provideFragment();

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_fragment_host;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // After the activity is recreated, the fragment manager has already restored the fragment
        // into the container, so it is kept rather than replaced by a new one.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_host_container) != null) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_host_container, provideFragment()).commit();
    }
}
