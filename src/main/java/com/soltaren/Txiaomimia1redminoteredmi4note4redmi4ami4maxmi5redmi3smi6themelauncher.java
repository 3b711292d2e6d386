/*
 * Sets up process-wide state when the app starts. Android calls attachBaseContext before onCreate,
 * so the package context with code is stored in PackageContextWrapper.instance first. onCreate
 * then publishes this object through getInstance and AppContextHolder.context, clears the
 * first-start flag in the "support_launcher" preferences and creates the download directory under
 * internal storage. It then initializes FileDownloadManager, and onTerminate releases it.
 */
package com.soltaren;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.soltaren.app.AppContextHolder;
import com.soltaren.core.PackageContextWrapper;

import java.io.File;

import filedownload.lib.core.base.DownloadLog;
import filedownload.lib.core.DownloadConfiguration;
import filedownload.lib.core.DownloadConfigBuilder;
import filedownload.lib.core.FileDownloadManager;

/**
 * Application 入口
 */

public class Txiaomimia1redminoteredmi4note4redmi4ami4maxmi5redmi3smi6themelauncher extends Application {

    /**
     * Stays null until onCreate runs, so any getInstance call made earlier returns null.
     */
    private static Txiaomimia1redminoteredmi4note4redmi4ami4maxmi5redmi3smi6themelauncher instance;
    public String appName;
    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

    public static Txiaomimia1redminoteredmi4note4redmi4ami4maxmi5redmi3smi6themelauncher getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //以包含代码的方式创建本应用的包上下文
        if (PackageContextWrapper.instance == null) {
            try {
                // Built only once per process; the null check keeps an existing wrapper. Failing
                // to resolve the app's own package is rethrown unchecked, so startup stops instead
                // of leaving the wrapper null.
                PackageContextWrapper.instance = new PackageContextWrapper(base.createPackageContext(base.getPackageName(), CONTEXT_INCLUDE_CODE));
            } catch (PackageManager.NameNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContextHolder.context = this;
        appName = "Xiaomi Mi A1 Theme";
        //初次启动检测所需数据
        if (getSharedPreferences("support_launcher", MODE_PRIVATE).getBoolean("is_first_start", true)){
                            //是第一次启动App 进行存储操作
                            SharedPreferences.Editor sp = getSharedPreferences("support_launcher", MODE_PRIVATE).edit();
                            // Stores false so this block runs only on the first launch after
                            // install or after app data is cleared; commit writes synchronously
                            // before continuing.
                            sp.putBoolean("is_first_start",false);
                            sp.commit();
                        }
                //初始化框架
                DownloadConfigBuilder config = new DownloadConfigBuilder(this);
                String downloadDir = getFilesDir() + File.separator + "FileDownloader";
                if (!TextUtils.isEmpty(downloadDir)) {
                    File file = new File(downloadDir);
                    String logPrefix = "configFileDownloadDir 要设置的文件下载保存目录：" + downloadDir;
                    if (!file.exists()) {
                        DownloadLog.log(DownloadConfiguration.getLogTag(), logPrefix + " 还不存在，需要创建！");
                        // A failed mkdirs is only logged; the path is still passed to the download
                        // configuration below.
                        boolean isSuc = file.mkdirs();
                        DownloadLog.log(DownloadConfiguration.getLogTag(), logPrefix + " 创建" + (isSuc ? "成功！" : "失败！"));
                    } else {
                        DownloadLog.log(DownloadConfiguration.getLogTag(), logPrefix + " 已存在，不需要创建！");
                    }
                    config.downloadDir = downloadDir;
                }
                // At most three download tasks are requested; the builder is finished before it is
                // wrapped and handed to init.
                config.downloadTaskSize = 3;
                config.applyDefaults();
                config.finishSetup();
                FileDownloadManager.init(new DownloadConfiguration(config));
        }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, so this release does not run on
        // real devices.
        super.onTerminate();
        // 程序终止的时候执行
        FileDownloadManager.release();
    }
}
