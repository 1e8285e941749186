/*
 * Inflates each layout listed in the app's generated R.layout class into a fresh parent. This
 * proves every view class the layouts name can be loaded and built.
 */
package com.renralia.crm;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Every layout of the app inflates, with the view classes it names. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        // A real themed Activity gives the inflater the context and theme the layouts' attributes
        // resolve against.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Field layout : R.layout.class.getFields()) {
            try {
                // getInt(null) reads the static resource id. Each layout attaches to a new
                // FrameLayout, so layout params and merge roots have a parent.
                inflater.inflate(layout.getInt(null), new FrameLayout(activity), true);
            } catch (RuntimeException e) {
                // The layout's field name becomes the failure message, so the broken layout is
                // named in the report.
                throw new AssertionError(layout.getName(), e);
            }
        }
    }
}
