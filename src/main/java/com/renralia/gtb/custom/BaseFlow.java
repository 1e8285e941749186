/*
 * Starts an Activity of the target class from the given context, copying extras into the Intent
 * only when they are non-null; the two-argument form passes none.
 */
package com.renralia.gtb.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 流程基类：页面跳转
 */
public class BaseFlow {

    protected void enterActivity(Context context, Class<?> target) {
        enterActivity(context, target, null);
    }

    protected void enterActivity(Context context, Class<?> target, Bundle extras) {
        Intent intent = new Intent(context, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }
}
