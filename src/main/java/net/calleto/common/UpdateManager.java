/*
 * Runs the startup update check. A background thread fetches JSON holding versionCode and url, and
 * the main-thread handler compares that versionCode with the installed one. A newer version shows
 * a dialog; accepting it downloads the file into the app's external files dir behind a progress
 * dialog and then starts the package installer. Declining, cancelling, a failed download or no
 * newer version all lead to openGame. The version fetch and the download both go through read, and
 * the dialog and the download thread share mCancelUpdate, which stops read's copy loop.
 */
package net.calleto.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.calleto.ttzsj.jallara.R;
import net.calleto.ttzsj.jallara.mainActivity;

import org.json.JSONObject;

/**
 * 软件更新：reads the newest version from the update server; a newer one is offered, downloaded
 * with its progress shown and handed to the installer. Otherwise the game opens.
 */
public class UpdateManager {

    static final String UPDATE_URL = "http://www.update-server.example/update/version.json";

    private final Context mContext;
    /**
     * Carries results from worker threads to the main thread, where dialogs and views may be
     * touched.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Written by the cancel button on the main thread or by a failed download, and read by read's
     * loop on a worker thread; volatile keeps the write visible there.
     */
    private volatile boolean mCancelUpdate = false;
    /**
     * Set by showDownloadDialog before the download thread starts. The runnables that thread posts
     * use these fields, so they are never touched before they exist.
     */
    private Dialog mDownloadDialog;
    private ProgressBar mProgress;

    public UpdateManager(Context context) {
        mContext = context;
    }

    /**
     * 检测软件更新
     */
    public void checkUpdate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If the fetch or parse fails, versionCode stays -1, which is not greater than the
                // installed code (0 when the lookup fails), so the game opens.
                int versionCode = -1;
                String apkUrl = null;
                try {
                    // read with no file returns the whole response in memory. getInt and getString
                    // throw when a key is missing, which lands in the catch.
                    JSONObject json = new JSONObject(new String(read(UPDATE_URL, null), "UTF-8"));
                    versionCode = json.getInt("versionCode");
                    apkUrl = json.getString("url");
                } catch (Exception e) {
                    android.util.Log.e("UpdateManager", "update check failed", e);
                }
                final int newest = versionCode;
                final String url = apkUrl;
                // Example: server 12 against installed 11 shows the notice, while server 11 or -1
                // opens the game.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (newest > getVersionCode()) {
                            showNoticeDialog(url);
                        } else {
                            openGame();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The installed package's versionCode, or 0 when the package manager can't find this package.
     */
    private int getVersionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Continues startup through mainActivity.ctx, which must be set before any path here reaches
     * it.
     */
    private void openGame() {
        mainActivity.ctx.initSDK();
    }

    private void showNoticeDialog(final String apkUrl) {
        // Not cancelable, so the user must pick update or later; both buttons dismiss this dialog
        // first.
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.soft_update_title)
                .setMessage(R.string.soft_update_info)
                .setCancelable(false)
                .setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showDownloadDialog(apkUrl);
                    }
                })
                .setNegativeButton(R.string.soft_update_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        openGame();
                    }
                })
                .show();
    }

    private void showDownloadDialog(final String apkUrl) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.softupdate_progress, null);
        mProgress = (ProgressBar) view.findViewById(R.id.update_progress);
        // Shown before the download thread starts, so mDownloadDialog and mProgress are set before
        // any runnable the thread posts uses them.
        mDownloadDialog = new AlertDialog.Builder(mContext)
                .setTitle(R.string.soft_updating)
                .setView(view)
                .setCancelable(false)
                .setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Makes read stop before its next chunk and makes the success runnable
                        // skip the install, since openGame already ran here.
                        mCancelUpdate = true;
                        openGame();
                    }
                })
                .show();
        // FileOutputStream replaces any earlier update.apk at this path.
        final File apkFile = new File(mContext.getExternalFilesDir(null), "update.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    read(apkUrl, apkFile);
                } catch (Exception e) {
                    android.util.Log.e("UpdateManager", "download failed", e);
                    mCancelUpdate = true;
                    // On failure the dialog closes and startup goes on to the game on the main
                    // thread; the return keeps the install runnable from being posted.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mDownloadDialog.dismiss();
                            openGame();
                        }
                    });
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the install when the user pressed cancel while the last chunks
                        // were being read.
                        if (!mCancelUpdate) {
                            mDownloadDialog.dismiss();
                            installApk(apkFile);
                        }
                    }
                });
            }
        }).start();
    }

    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // NEW_TASK lets startActivity work even when mContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Reads the URL into the file (showing the progress) or, with no file, into the returned bytes.
     */
    private byte[] read(String url, File file) throws Exception {
        // Connecting and each read wait at most 10 seconds before throwing, which sends both
        // callers to their failure paths.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try (InputStream in = conn.getInputStream()) {
            // -1 when the server sends no length; no progress is posted then.
            final int length = conn.getContentLength();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The stream writes either to the memory buffer or to the file. With a file, bytes
            // stays empty and the returned array has length 0.
            try (OutputStream out = file == null ? bytes : new FileOutputStream(file)) {
                byte[] buf = new byte[4096];
                int count = 0;
                int n;
                while (!mCancelUpdate && (n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    count += n;
                    if (file != null && length > 0) {
                        // count * 100L uses long math so a large file can't overflow int:
                        // 1,500,000 of 3,000,000 bytes gives 50.
                        final int percent = (int) (count * 100L / length);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the main thread; one such runnable is posted per chunk
                                // of at most 4096 bytes.
                                mProgress.setProgress(percent);
                            }
                        });
                    }
                }
            }
            return bytes.toByteArray();
        } finally {
            // Runs whether the copy finished, stopped on cancel or threw.
            conn.disconnect();
        }
    }
}
