/*
 * Runs a multi-threaded, resumable HTTP download as an Android service, driven by an integer
 * "action" extra on each start intent. A new download splits the file into threadCount byte ranges
 * and runs one DownloadTask per range on a cached thread pool. Each task writes into a
 * preallocated .tmp file and records its byte count in a .cfg file made of 12-byte records. The
 * volatile status field ties this together: tasks keep reading only while it is 1, and
 * onTaskFinished acts once every task has ended, either renaming and MD5-checking the result or
 * saving the paused state to SharedPreferences. Progress goes to a notification and, while it is
 * set, to the static handler.
 */
package com.soltaren.download;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.soltaren.Txiaomimia1redminoteredmi4note4redmi4ami4maxmi5redmi3smi6themelauncher;
import com.soltaren.theme.ThemePreviewActivity;
import com.soltaren.utils.Md5Utils;
import com.soltaren.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import xiaomi.mi.a1.redmi.note.redmi4.note4.redmi4a.mi4.max.mi5.redmi3s.mi6.theme.launcher.R;

public class DownloadService extends Service
{
  /**
   * Receives status and progress messages when non-null; onUnbind clears it, after which messages
   * are simply not sent.
   */
  private static Handler handler;
  private final IBinder binder = new DownloadBinder(this);
  File cfgFile;
  private ExecutorService executor;
  private int fileSize;
  /**
   * Counts tasks that have ended in the current run; it is only changed inside synchronized
   * methods and reset to 0 when a run starts or completes.
   */
  private volatile int finishedTasks;
  /**
   * Shared by all tasks, so progress is persisted and reported at most about once per second
   * across every thread rather than once per thread.
   */
  volatile long lastProgressTime;
  private String md5;
  private NotificationCompat.Builder notificationBuilder;
  private NotificationManager notificationManager;
  private int notificationId;
  private SharedPreferences prefs;
  /**
   * Codes used here: 1 running, 2 paused by action 3, 3 cleared, 4 finished and verified, 5 a task
   * hit an IOException; tasks poll it to decide whether to keep reading.
   */
  volatile int status;
  String strDownloadUrl;
  File tmpFile;
  private int threadCount;
  private File dstFile;

  /**
   * Checks connectivity and free space, then marks the run as started and submits one task per
   * range; each failed check shows a toast and returns without changing state.
   */
  private void startDownload()
  {
    ConnectivityManager connMgr = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
    boolean isConnected = false;
    if (connMgr != null)
    {
      NetworkInfo info = connMgr.getActiveNetworkInfo();
      if ((info != null) && (info.isConnected()))
        isConnected = true;
    }
    if (!isConnected)
    {
      Toast.makeText(this, getString(R.string.tip_newtwork_unavailable), Toast.LENGTH_LONG).show();
      return;
    }
    String directory = dstFile.getParent();
    int fileSize = this.fileSize;

    File file = new File(directory);
    long usableSpace = file.getUsableSpace();
    long totalSpace = file.getTotalSpace();

    // Keeps 2% of the volume in reserve, e.g. total 1000 and usable 30 gives 30 - 20 = 10 free
    // bytes, so a 10-byte file is refused because 10 - 10 <= 0.
    long bytesSpaceFree = usableSpace - totalSpace / 50; // Reserve 2%
    // A negative result is pinned to -1 so the following check always refuses the download.
    if (bytesSpaceFree < 0)
      bytesSpaceFree = -1;

    if(bytesSpaceFree - fileSize <= 0)
    {
      Toast.makeText(this, R.string.tip_space_insufficient, Toast.LENGTH_LONG).show();
      return;
    }
    // Prevents a second set of tasks from being submitted while one run is still active.
    if (this.status == 1)
      return;
    this.finishedTasks = 0;
    // Status must be 1 before the tasks start, because each task's read loop exits as soon as
    // status is anything else.
    setStatus(1);
    updateNotification();
    for (DownloadTask task : createTasks())
      this.executor.execute(task);
  }

  /**
   * Cancels and wipes the download: setting status 3 first makes running tasks stop reading, then
   * saved preferences and both working files are removed.
   */
  private void clearDownload()
  {
    setStatus(3);
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.clear();
    editor.commit();
    updateNotification();
    if ((this.tmpFile != null) && (this.tmpFile.exists()))
      this.tmpFile.delete();
    if ((this.cfgFile != null) && (this.cfgFile.exists()))
      this.cfgFile.delete();
  }

  /**
   * Splits the file into equal ranges and starts each task from its saved offset within its range;
   * for example, a 10-byte file with 3 threads gives ranges 0-2, 3-5 and 6 onward.
   */
  private List<DownloadTask> createTasks()
  {
    List<DownloadTask> tasks = new ArrayList<>(this.threadCount);
    List<Integer> downloadedBytes = loadProgress();
    int averageBytes = this.fileSize / this.threadCount;
    for (int i = 0; i < this.threadCount; i++)
    {
      int start = i * averageBytes;
      // The last range gets end 0, which DownloadTask turns into an open-ended Range header, so
      // that task also picks up the remainder left by the integer division.
      int end = i + 1 < this.threadCount ? averageBytes * (i + 1) - 1 : 0;
      int downloaded = downloadedBytes.get(i);
      tasks.add(i, new DownloadTask(this, i, start, end, downloaded));
    }
    return tasks;
  }

  /**
   * Reads each thread's downloaded byte count from the .cfg file, at offset 8 + i * 12 for thread
   * i.
   */
  private List<Integer> loadProgress()
  {
    List<Integer> downloadedBytes = new ArrayList<>(this.threadCount);
    boolean isLoaded = false;
    if ((this.cfgFile != null) && (this.cfgFile.exists()))
        try
        {
          RandomAccessFile raf = new RandomAccessFile(this.cfgFile, "r");

          // Each thread has a 12-byte record; the downloaded byte count is its last int
          int offset = 8;
          for (int i = 0; i < this.threadCount; i++)
          {
            raf.seek(offset + i * 12);
            downloadedBytes.add(i, raf.readInt());
          }

          raf.close();
          isLoaded = true;
        } catch (IOException e) {
        	
        }
    // When the config file is missing or unreadable, every thread starts from 0.
    if (!isLoaded)
      for (int i = 0; i < this.threadCount; i++)
        downloadedBytes.add(i, 0);
    return downloadedBytes;
  }

  /**
   * Synchronized so status changes are serialized with the other synchronized methods.
   */
  final synchronized void setStatus(int status)
  {
    this.status = status;
  }

  /**
   * Creates the .tmp and .cfg files, sizes the .tmp file to the full download, and zeroes one
   * record per thread; it returns false if any IOException occurs.
   */
  private boolean prepareFiles()
  {
    RandomAccessFile tmpRaf = null;
    RandomAccessFile cfgRaf = null;

    boolean result = true;
    try
    {
      this.tmpFile.createNewFile();

      tmpRaf = new RandomAccessFile(this.tmpFile, "rwd");
      // Preallocating lets each task seek to its own range and write independently of the others.
      tmpRaf.setLength(this.fileSize);

      this.cfgFile.createNewFile();

      cfgRaf = new RandomAccessFile(this.cfgFile, "rwd");
      cfgRaf.setLength(this.threadCount * 12);

      // Writes three zero ints per thread, which resets every saved progress count to 0.
      for (int i = 0; i < this.threadCount; i++)
        for (int j = 0; j < 3; j++)
          cfgRaf.writeInt(0);
    }
    catch (IOException e) {
      result = false;
    }
    finally
    {
      try
      {
        if (tmpRaf != null)
          tmpRaf.close();
        if (cfgRaf != null)
          cfgRaf.close();
      }
      catch (IOException ignored) {
    	  
      }

    }
    return result;
  }

  /**
   * Computes the percentage from the persisted counts, sends it to the handler, and then updates
   * the notification to match the status.
   */
  final synchronized void updateNotification()
  {
    int progress = 0;
    if (((this.status == 1) || (this.status == 2) || (this.status == 5)) && (this.fileSize != 0))
    {
      int total = 0;
      for (int downloaded : loadProgress())
        total += downloaded;
      // Uses 100L so the multiplication is done in long; for example, 5,000,000 of 10,000,000
      // bytes gives 50.
      progress = (int) (100L * total / this.fileSize);
    }
    // The message carries the notification id as what, the status as arg1 and the percentage as
    // arg2.
    if (handler != null)
      handler.sendMessage(handler.obtainMessage(this.notificationId, this.status, progress));
    // Status 1 keeps the service in the foreground with a progress bar, statuses 2 and 5 post a
    // paused notification, and any other status drops foreground mode.
    switch (this.status)
    {
    case 0:
      Intent intent = new Intent(this, ThemePreviewActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      this.notificationBuilder.setSmallIcon(R.drawable.ic_launcher_home).setContentTitle(Txiaomimia1redminoteredmi4note4redmi4ami4maxmi5redmi3smi6themelauncher.getInstance().appName).setContentText(getString(R.string.notification_pending_content)).setAutoCancel(true).setContentIntent(pendingIntent);
      break;
    case 1:
      this.notificationBuilder.setProgress(100, progress, false).setContentTitle("CLauncher Download").setContentText("Download in progress " + progress + "%");
      startForeground(this.notificationId, this.notificationBuilder.build());
      break;
    case 5:
    case 2:
      this.notificationBuilder.setContentTitle("Download paused");
      this.notificationManager.notify(this.notificationId, this.notificationBuilder.build());
      break;
    default:
      stopForeground(true);
    }
  }

  /**
   * Called once by each task when it ends; only the last of the threadCount calls does any work,
   * and what it does depends on why the tasks stopped.
   */
  final synchronized void onTaskFinished()
  {
    this.finishedTasks += 1;
    if (this.finishedTasks >= this.threadCount)
    {
      this.finishedTasks = 0;

      // Status still 1 means no task was paused or failed, so every range reached end of stream.
      if (this.status == 1)
      {
        boolean success = false;

        if ((this.dstFile != null) && (this.dstFile.exists()))
          this.dstFile.delete();
        // The existing destination is deleted first so the rename can take its place, and the MD5
        // check runs only when the rename succeeds.
        if (this.tmpFile.renameTo(this.dstFile))
        {
          if ((this.dstFile != null) && (this.dstFile.exists()))
            success = this.md5.equals(Md5Utils.getFileMd5(this.dstFile));
        }
        if (success)
        {
          setStatus(4);
          saveState();
          updateNotification();
          // Sends an extra message with arg1 6 after the completed notification.
          if (handler != null)
            handler.sendMessage(handler.obtainMessage(this.notificationId, 6, 0));

          if ((this.cfgFile != null) && (this.cfgFile.exists()))
          {
            this.cfgFile.delete();
          }
          return;

        }

        // A failed rename or an MD5 mismatch discards everything, including progress and the file.
        if (this.dstFile.exists())
          this.dstFile.delete();
        clearDownload();
      }
      else if ((this.status == 2) || (this.status == 5))
      {
        // Saves the state so that a later action 2 can resume from the counts stored in the .cfg
        // file.
        saveState();
        updateNotification();
      }
    }
  }

  /**
   * Stores the status and the three file paths in the download_record preferences; commit writes
   * them synchronously.
   */
  private void saveState() {
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putInt("status", this.status);
    editor.putString("tmp_file", this.tmpFile.getPath());
    editor.putString("cfg_file", this.cfgFile.getPath());
    editor.putString("dst_file", this.dstFile.getPath());
    editor.commit();
  }

  @Override
  public IBinder onBind(Intent intent)
  {
    return this.binder;
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    // The notification id is fixed, so each update replaces the same notification.
    this.notificationId = 30808;
    this.threadCount = 3;
    // A cached pool gives each of the threadCount tasks its own thread.
    this.executor = Executors.newCachedThreadPool();
    this.notificationManager = ((NotificationManager)getSystemService(NOTIFICATION_SERVICE));
    this.notificationBuilder = new NotificationCompat.Builder(this);
    this.prefs = getSharedPreferences("download_record", MODE_PRIVATE);
  }

  @Override
  public void onDestroy()
  {
    // Shutdown accepts no new tasks but lets running ones continue until their loops exit.
    if (this.executor != null) {
      this.executor.shutdown();
    }
    super.onDestroy();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    if (intent != null)
    {
      // Actions: 0 refreshes the notification, 1 starts a new download from the url, size and md5
      // extras, 2 resumes, 3 pauses, and 4 cancels and clears.
      switch (intent.getIntExtra("action", 0))
      {
      case 0:
        updateNotification();
        break;
      case 1:
        this.strDownloadUrl = intent.getStringExtra("url");
        this.fileSize = intent.getIntExtra("size", 0);
        this.md5 = intent.getStringExtra("md5");

        String baseName = new File(FileUtils.getFileName(this.strDownloadUrl)).getName();
        // Ignores URLs whose last path segment is empty, "." or "..", so no file is created for
        // them.
        if ((baseName.length() == 0) || (".".equals(baseName)) || ("..".equals(baseName)))
          break;

        // The .tmp and .cfg names share the URL's file name with its extension removed, e.g. a URL
        // ending in theme.apk gives theme.tmp and theme.cfg.
        this.tmpFile = StorageUtils.getFile(this, Environment.DIRECTORY_DOWNLOADS, FileUtils.stripExtension(FileUtils.getFileName(this.strDownloadUrl)) + ".tmp");
        this.cfgFile = StorageUtils.getFile(this, Environment.DIRECTORY_DOWNLOADS, FileUtils.stripExtension(FileUtils.getFileName(this.strDownloadUrl)) + ".cfg");
        this.dstFile = StorageUtils.getFile(this, Environment.DIRECTORY_DOWNLOADS, FileUtils.getFileName(this.strDownloadUrl));

        // If either file is missing, both are recreated and all progress restarts at 0; otherwise
        // the saved progress is reused.
        if ((!this.tmpFile.exists()) || (!this.cfgFile.exists()))
          prepareFiles();
        startDownload();
        break;
      case 2:
        startDownload();
        break;
      case 3:
        // Pausing only changes the status; tasks notice it on their next loop check, and the last
        // one to end triggers saveState.
        setStatus(2);
        break;
      case 4:
        clearDownload();
        break;
      }
    }

    // The system does not restart the service with a null intent.
    return START_NOT_STICKY;
  }

  @Override
  public boolean onUnbind(Intent intent)
  {
    // Stops handler messages once the client unbinds.
    handler = null;
    return super.onUnbind(intent);
  }
}
