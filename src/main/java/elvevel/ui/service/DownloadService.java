/*
 * Downloads an APK from the URL in the start intent through the system DownloadManager, then opens
 * the platform installer when that download completes. onStartCommand stores the URL, registers a
 * completion receiver and then enqueues the request. The receiver compares the finished download's
 * id with downloadId, which startDownload sets. It rebuilds the file path from the same last URL
 * segment that the request used as its file name. onDestroy unregisters the receiver.
 */
package elvevel.ui.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.io.File;

public class DownloadService extends Service {
    private BroadcastReceiver receiver;
    private DownloadManager downloadManager;
    private String url;
    private long downloadId;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent must carry a "url" extra; both the receiver and startDownload derive the file
        // name from it.
        url = intent.getStringExtra("url");
        //下载完成监听的广播
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Completion broadcasts for other downloads are ignored; a broadcast without the
                // id extra yields -1.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) return;
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Example: for a URL ending in /files/app-2.apk the name is app-2.apk. It must
                // equal the name set in setDestinationInExternalPublicDir so the installer opens
                // the downloaded file.
                String fileName = url.substring(url.lastIndexOf("/") + 1);
                installIntent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/Download/" + fileName)),
                        "application/vnd.android.package-archive");
                startActivity(installIntent);
                stopSelf();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        };
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        startDownload();
        // With START_NOT_STICKY the system does not restart the service with a null intent after
        // killing it, which onStartCommand could not handle because it reads the url extra.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
    private void startDownload() {
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);    //得到系统下载服务对象
        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(url));        //把下载地址传入下载请求
        request.setMimeType("application/vnd.android.package-archive");    //设置apk下载mimeType
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);    //设置下载时是否显示通知栏 , 下载完成后是否显示通知栏
        request.setTitle("鸟哥笔记更新");        //设置标题
        request.setAllowedOverRoaming(false);//不允许漫游的状态下下载
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        // Saves into the public Downloads directory under the part of the URL after its last
        // slash.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        downloadId = downloadManager.enqueue(request);
    }
}
