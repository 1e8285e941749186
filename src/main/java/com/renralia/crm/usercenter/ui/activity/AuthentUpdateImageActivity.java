/*
 * Lets the user pick or take a photo for each of two card sides, shrinks it to about 1 MB and
 * uploads it, then shows the local image in place of that side's placeholder. Tapping a side sets
 * typeTag and opens a camera-or-gallery dialog; takePhoto or pickPhoto starts another activity,
 * and onActivityResult passes successful results to doPhoto, which resolves the file path through
 * the media store and checks its extension. DownloadTask recompresses the image to a fixed
 * temporary file on a background thread and then posts it as multipart data. typeTag and picPath
 * are shared across these steps and choose the form field, the type value and the view that is
 * updated.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renralia.crm.R;
import com.renralia.crm.order.common.OrderActionConstants;
import com.renralia.crm.utils.BitmapUtil;
import com.renralia.gtb.customui.activity.BaseActivity;
import com.renralia.gtb.customui.dialog.CustomDialogBuilder;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.LocalBroadcasts;
import com.renralia.hllbase.base.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 类描述：上传认证图片
 */
public class AuthentUpdateImageActivity extends BaseActivity {
    /**
     * 拍照
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;

    /**
     * 相册
     */
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;

    /**
     * Marks the positive card side in typeTag; the upload then sends type "0" and attaches the
     * file as fileA.
     */
    public static final int SELECT_PIC_POSITIVE = 3;

    /**
     * Marks the negative side; the upload then sends type "1" and attaches the file as fileB.
     */
    public static final int SELECT_PIC_NEGATIVE = 4;

    public static final String KEY_PHOTO_PATH = "photo_path";

    /**
     * Camera target created in takePhoto, or the gallery result set in doPhoto; doPhoto queries it
     * for the file path.
     */
    private Uri photoUri;
    /**
     * Path of the chosen image, read again by showImage after the upload, so it must still refer
     * to the same picture at that point.
     */
    private String picPath;

    private Intent lastIntent;

    /**
     * Starts on the positive side and is overwritten by whichever card was tapped last before the
     * picker opened.
     */
    private int typeTag = SELECT_PIC_POSITIVE;

    private RelativeLayout rl_negative_tag;
    private RelativeLayout rl_positive_tag;
    private ImageView img_negative;
    private ImageView img_positive;

    @Override
    protected void initView(Bundle savedInstanceState) {
        rl_negative_tag = (RelativeLayout) findViewById(R.id.rl_negative_tag);
        rl_positive_tag = (RelativeLayout) findViewById(R.id.rl_positive_tag);
        img_negative = (ImageView) findViewById(R.id.img_negative);
        img_positive = (ImageView) findViewById(R.id.img_positive);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_authent_update_image;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.rl_card_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording the side before the dialog opens lets the later upload and showImage
                // know which side the picture belongs to.
                typeTag = SELECT_PIC_POSITIVE;
                CustomDialogBuilder dialog = new CustomDialogBuilder(AuthentUpdateImageActivity.this, true);
                dialog.title("选择图片来源")
                        .leftBtn("相机", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //请求拍照
                                takePhoto();
                            }
                        })
                        .rightBtn("相册", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //请求相册
                                pickPhoto();
                            }
                        });
                dialog.build().show();
            }
        });
        findViewById(R.id.rl_card_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeTag = SELECT_PIC_NEGATIVE;
                CustomDialogBuilder dialog = new CustomDialogBuilder(AuthentUpdateImageActivity.this, true);
                dialog.title("选择图片来源")
                        .leftBtn("相机", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //请求拍照
                                takePhoto();
                            }
                        })
                        .rightBtn("相册", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //请求相册
                                pickPhoto();
                            }
                        });
                dialog.build().show();
            }
        });
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            // An empty media store row is inserted first so the camera app has a content Uri to
            // write to; doPhoto later reads this row's DATA column to get the saved file path.
            photoUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
        } else {
            Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 相册
     */
    private void pickPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    private void doPhoto(int requestCode, Intent data) {
        // Only gallery results take their Uri from the returned intent and reject a missing one;
        // camera results reuse the photoUri created in takePhoto.
        if (requestCode == SELECT_PIC_BY_PICK_PHOTO) { //从相册取图片
            if (data == null) {
                Toast.makeText(AuthentUpdateImageActivity.this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                return;
            }
            photoUri = data.getData();
            if (photoUri == null) {
                Toast.makeText(AuthentUpdateImageActivity.this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                return;
            }
        }
        String[] pojo = {MediaStore.Images.Media.DATA};
        // managedQuery ties the cursor to the activity's lifecycle; picPath becomes null when the
        // DATA column is absent or the cursor has no rows.
        Cursor cursor = managedQuery(photoUri, pojo, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(pojo[0]);
            picPath = columnIndex >= 0 && cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
            // On older platforms the cursor is closed here; on newer ones it is left to the
            // activity that manages it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                cursor.close();
            }
        }
        // Only paths ending in .png, .PNG, .jpg or .JPG are accepted; a null path, or one such as
        // photo.jpeg or photo.Jpg, is rejected with a toast.
        if (picPath == null || !(picPath.endsWith(".png") || picPath.endsWith(".PNG") || picPath.endsWith(".jpg") || picPath.endsWith(".JPG"))) {
            Toast.makeText(AuthentUpdateImageActivity.this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
        } else {
            updatImage(picPath);
        }
    }

    public void updatImage(String imagePath) {
        // Each call starts a new task, and onPreExecute opens the progress dialog on the main
        // thread.
        new DownloadTask(imagePath).execute();
    }

    // 压缩图片后上传
    class DownloadTask extends AsyncTask<Void, Integer, Boolean> {

        private String imagePath;

        public DownloadTask(String imagePath) {
            this.imagePath = imagePath;
        }

        @Override
        protected void onPreExecute() {
            SimpleProgressDialog.show(AuthentUpdateImageActivity.this);
        }

        @Override
        protected Boolean doInBackground(Void... URL) {
            try {
                // decodeFile returns null for a file it cannot decode; the resulting exception in
                // compress is caught below and reported as a failure.
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int options = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);

                // The loop measures whole kilobytes by integer division and stops once that value
                // is at most 1024. For example, 1,049,599 bytes give 1024 and stop, while
                // 1,049,600 bytes give 1025 and lower the quality again, from 100 to 90, then 80
                // and so on.
                while (baos.toByteArray().length / 1024 > 1024 * 1) {    //循环判断压缩后图片是否大于1MB,大于继续压缩
                    baos.reset();//重置baos即清空baos
                    options -= 10;//每次都减少10
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
                }

                File bitmapPath = Environment.getExternalStorageDirectory();
                String pathUrl = bitmapPath + "/CoolImage/";
                File file1 = new File(pathUrl);
                if (!file1.exists()) {
                    file1.mkdirs();
                }

                // Every upload writes the same fixed file under the CoolImage folder whatever the
                // source format, and onPostExecute rebuilds this path to find it.
                File file = new File(pathUrl, "tsss.png");

                FileOutputStream fileOutputStream = new FileOutputStream(file.toString());
                fileOutputStream.write(baos.toByteArray());
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (!result) {
                // On failure the dialog is dismissed and nothing is uploaded.
                SimpleProgressDialog.dismiss();
                ToastUtils.showToast("处理失败，再次尝试。");
                return;
            }
            String pathUrl = Environment.getExternalStorageDirectory() + "/CoolImage/";
            final File file = new File(pathUrl, "tsss.png");

            // The progress dialog is shown for the network request, and the callbacks below
            // dismiss it.
            SimpleProgressDialog.show(AuthentUpdateImageActivity.this);
            RequestParams params = new RequestParams("http://203.0.113.10/customer/upCustomerCardImg");
            // The vipName field comes from the "App" extra of the intent that started this screen,
            // so the caller must supply that extra.
            params.addBodyParameter("vipName", AuthentUpdateImageActivity.this.getIntent().getStringExtra("App"));
            // typeTag is read when the upload starts, not when the picture was picked.
            params.addBodyParameter("type", typeTag == SELECT_PIC_POSITIVE ? "0" : "1");
            params.setMultipart(true);
            if (typeTag == SELECT_PIC_POSITIVE) {
                params.addBodyParameter("fileA", file);
            } else {
                params.addBodyParameter("fileB", file);
            }
            // The xUtils post runs asynchronously; each callback deletes the temporary file and
            // dismisses the dialog, and ignores any failure to delete.
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    SimpleProgressDialog.dismiss();
                    try {
                        file.delete();
                    } catch (Exception ignored) {

                    }
                    // The preview is loaded from the original picPath, not from the compressed
                    // file that was just deleted.
                    showImage();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    SimpleProgressDialog.dismiss();
                    try {
                        file.delete();
                    } catch (Exception ignored) {

                    }
                    // On error the exception message is used as the toast text.
                    ToastUtils.showToast(ex.getMessage());
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    try {
                        file.delete();
                    } catch (Exception ignored) {

                    }
                    SimpleProgressDialog.dismiss();
                }

                @Override
                public void onFinished() {
                    try {
                        file.delete();
                    } catch (Exception ignored) {

                    }
                    SimpleProgressDialog.dismiss();
                }

            });
        }
    }

    private void showImage() {
        if (typeTag == SELECT_PIC_POSITIVE) {
            rl_positive_tag.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage("file:///" + picPath, img_positive, BitmapUtil.setConfigOfBitmap(this));
        } else {
            rl_negative_tag.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage("file:///" + picPath, img_negative, BitmapUtil.setConfigOfBitmap(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored; only RESULT_OK reaches doPhoto, and the base
        // handler is called afterwards in every case.
        if (resultCode == RESULT_OK) {
            doPhoto(requestCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLeftClicked() {
        super.onLeftClicked();
        finish();
        // The AUTHEN_COMMUNICATE_SUCCESS broadcast is sent after finish is requested, the same as
        // on back.
        LocalBroadcasts.sendLocalBroadcast(OrderActionConstants.AUTHEN_COMMUNICATE_SUCCESS);
    }

    @Override
    public void onBackPressed() {
        // Back skips the base handler, closes the screen directly and sends the same broadcast as
        // the left button.
        finish();
        LocalBroadcasts.sendLocalBroadcast(OrderActionConstants.AUTHEN_COMMUNICATE_SUCCESS);
    }
}
