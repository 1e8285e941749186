/*
 * Downloads a URL into a file in the app's external files dir, reporting progress, success and
 * failure to an OnDownloadListener on the main thread. download enqueues the call on RequestUtil's
 * shared client, tagged with DownloadUtil.class so that DownLoadInterceptor asks for an
 * uncompressed body. The network callback streams the body to disk through save, and every outcome
 * is posted with RequestUtil.runOnMainThread.
 */
package com.renralia.crm.base.api;

import com.renralia.hllbase.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：GET url，保存为 saveDir()/fileName + suffix，回调在主线程
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;

    /**
     * Creates the shared instance on first use; synchronized so two threads calling at once still
     * get the same object.
     */
    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * The app's external files dir.
     */
    public static String saveDir() {
        return BaseApplication.getAppContext().getExternalFilesDir(null).getAbsolutePath();
    }

    /**
     * @param suffix the file name's ending with its dot, e.g. ".pdf"
     */
    public void download(String url, String fileName, String suffix, final OnDownloadListener listener) {
        // A file with the same name is overwritten, because FileOutputStream truncates an existing
        // file.
        final File file = new File(saveDir() + "/" + fileName + suffix);
        // The tag keyed by DownloadUtil.class is what DownLoadInterceptor checks to ask for an
        // uncompressed body, so the response can carry a usable content length for progress.
        RequestUtil.client().newCall(RequestUtil.newRequest().url(url).tag(DownloadUtil.class, this).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        RequestUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onDownloadFailed();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // An answer outside 2xx goes down the same failure path as a network
                            // error, so no error page is written as the file.
                            if (!response.isSuccessful()) {
                                throw new IOException("HTTP " + response.code());
                            }
                            save(response.body(), file, listener);
                        } catch (IOException e) {
                            // Reuses onFailure so the listener hears onDownloadFailed on the main
                            // thread; the return stops onDownloadSuccess from being posted as
                            // well.
                            onFailure(call, e);
                            return;
                        } finally {
                            // Runs on both the success and the failure path, closing the body
                            // after save has finished with it.
                            response.close();
                        }
                        // Posted only after save has returned, and the main handler runs posts in
                        // order, so success comes after every progress report of this download.
                        RequestUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onDownloadSuccess(file);
                            }
                        });
                    }
                });
    }

    /**
     * Writes the body to the file, reporting each new whole percent when the length is known.
     */
    private void save(ResponseBody body, File file, final OnDownloadListener listener) throws IOException {
        // contentLength is -1 when the server gives no length; total > 0 then fails and no
        // progress is reported, though the file is still written.
        long total = body.contentLength();
        long done = 0;
        int lastProgress = -1;
        byte[] buffer = new byte[8192];
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                // Starting from lastProgress -1 makes 0 the first reported value. Example with
                // total 2000 and 8-byte reads: done 8 gives 0 (reported), 16 gives 0 (skipped), 24
                // gives 1 (reported), so each whole percent is posted at most once.
                if (total > 0 && (int) (done * 100 / total) != lastProgress) {
                    lastProgress = (int) (done * 100 / total);
                    // A final copy for the Runnable, because lastProgress keeps changing while the
                    // post waits to run.
                    final int progress = lastProgress;
                    RequestUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloading(progress);
                        }
                    });
                }
            }
        } finally {
            // Only the file stream is closed here; the body's input stream is released when
            // download closes the response.
            out.close();
        }
    }

    /**
     * All three are called on the main thread; onDownloading receives whole percents from 0 to
     * 100.
     */
    public interface OnDownloadListener {

        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
