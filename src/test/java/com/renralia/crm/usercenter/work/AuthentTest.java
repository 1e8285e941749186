/*
 * A Robolectric test that runs customer real-name verification from the work area: a lookup by
 * phone, the name and ID form, then the photo screen. The photo step runs without a real picker: a
 * small PNG is written to the cache dir, the content resolver's shadow is given PathCursor for a
 * content Uri so a query yields the file's path, and the picker intent is answered with that Uri
 * through receiveResult. Leaving the photo screen must send exactly one AUTHEN_COMMUNICATE_SUCCESS
 * local broadcast.
 */
package com.renralia.crm.usercenter.work;

import static com.renralia.crm.usercenter.work.WorkArea.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.renralia.crm.Backend;
import com.renralia.crm.R;
import com.renralia.crm.order.common.OrderActionConstants;
import com.renralia.crm.usercenter.ui.activity.AuthentUpdateImageActivity;
import com.renralia.crm.usercenter.ui.activity.AuthentUserInfoActivity;
import com.renralia.hllbase.base.LocalBroadcasts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** 客户实名认证: a customer's name and ID number, then the front photo of the ID card uploaded. */
@RunWith(RobolectricTestRunner.class)
public class AuthentTest {

    @Test
    public void nameAndIdThenThePhoto() throws Exception {
        Activity home = open("13900000003", "abc123");
        tap(home, "客户实名认证");
        assertEquals("未查询到该客户", toastAfter(() -> answer("13600000099")));
        tap(home, "客户实名认证");
        answer("13700000002");
        // Peeking leaves the started intent queued for next to read.
        Backend.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        AuthentUserInfoActivity info = next(home, AuthentUserInfoActivity.class);
        click(info, R.id.btn_next);
        assertEquals("未填写姓名", toast());
        typeIn(info, R.id.ct_name, "李强");
        click(info, R.id.btn_next);
        assertEquals("未填写身份证号", toast());
        typeIn(info, R.id.ct_card, "320104198807074321");
        click(info, R.id.btn_next);
        // Saving name and ID asks whether to go on to the ID photo; the right button accepts,
        // finishing the form and starting the photo screen with the phone under the App extra.
        Backend.await(() -> dialogTitle().equals("要继续完成信息，上传身份证照片吗"));
        ShadowDialog.getLatestDialog().findViewById(R.id.sdk_dialog_right_btn).performClick();
        assertTrue(info.isFinishing());
        AuthentUpdateImageActivity photos = next(info, AuthentUpdateImageActivity.class);
        assertEquals("13700000002", photos.getIntent().getStringExtra("App"));

        File png = new File(photos.getCacheDir(), "card_front.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A71");
        // setCursor ties the Uri to PathCursor, so a query on it yields the PNG's path.
        shadowOf(photos.getContentResolver()).setCursor(picked, new PathCursor(png.getPath()));
        click(photos, R.id.rl_card_positive);
        ShadowDialog.getLatestDialog().findViewById(R.id.sdk_dialog_right_btn).performClick();
        // The confirm starts an ACTION_GET_CONTENT request for a result; answering it with
        // RESULT_OK and the Uri completes the pick, and rl_positive_tag going GONE shows the image
        // was taken.
        ShadowActivity.IntentForResult pick = shadowOf(photos).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(photos).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Backend.await(() -> photos.findViewById(R.id.rl_positive_tag).getVisibility() == View.GONE);

        List<String> sent = new ArrayList<>();
        // The receiver is registered before onBackPressed so it records the broadcast; idle lets
        // it run before the count is checked.
        LocalBroadcasts.registerLocalReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getAction());
            }
        }, OrderActionConstants.AUTHEN_COMMUNICATE_SUCCESS);
        photos.onBackPressed();
        idle();
        assertEquals(1, sent.size());
    }

    /** The media store's answer for one picked image: its file path. */
    private static final class PathCursor extends BaseCursor {
        private final String path;

        PathCursor(String path) {
            this.path = path;
        }

        @Override
        public int getColumnIndex(String column) {
            // Only MediaStore's DATA column is known, at index 0; any other name gets -1.
            return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1;
        }

        @Override
        public boolean moveToFirst() {
            // moveToFirst always reports a row, and getString below returns the path whatever
            // column is asked for.
            return true;
        }

        @Override
        public String getString(int column) {
            return path;
        }
    }
}
