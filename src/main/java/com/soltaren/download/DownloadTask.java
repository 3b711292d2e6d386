/*
 * Downloads one byte range of the service's URL with an HTTP Range request and writes it into that
 * range of the shared .tmp file. While it reads, it periodically records its byte count in its
 * .cfg record so a later run can resume. Reading continues only while the service status is 1, and
 * every run ends with a call to onTaskFinished.
 */
package com.soltaren.download;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadTask
        implements Runnable
{
    /**
     * Inclusive last byte of the range; 0 means the range runs to the end of the file.
     */
    private final int end;
    /**
     * Bytes already written for this range, relative to start; it is restored from the .cfg file
     * and grows as data arrives.
     */
    private int downloaded;
    private final int index;
    private final int start;
    final DownloadService service;

    public DownloadTask(DownloadService service, int index, int start, int end, int downloaded)
    {
        this.service = service;
        this.index = index;
        this.start = start;
        this.end = end;
        this.downloaded = downloaded;
    }

    @Override
    public final void run()
    {
        HttpURLConnection conn = null;
        InputStream input = null;
        RandomAccessFile tmpRaf = null;
        RandomAccessFile cfgRaf = null;

        try
        {
            URL url = new URL(this.service.strDownloadUrl);
            conn = (HttpURLConnection)url.openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("GET");

            // Requests from the resume point, e.g. start 3 with 1 byte done and end 5 gives
            // "bytes=4-5".
            StringBuilder sbHTTPRangeHeader = new StringBuilder();
            sbHTTPRangeHeader.append("bytes=");
            sbHTTPRangeHeader.append(this.start + this.downloaded);
            sbHTTPRangeHeader.append("-");
            if (this.end > 0){
                sbHTTPRangeHeader.append(Integer.toString(this.end));
            }
            conn.setRequestProperty("Range", sbHTTPRangeHeader.toString());

            input = conn.getInputStream();
            cfgRaf = new RandomAccessFile(this.service.cfgFile, "rwd");
            tmpRaf = new RandomAccessFile(this.service.tmpFile, "rwd");
            // The write position matches the requested offset, so the response bytes land in their
            // place in the file.
            tmpRaf.seek(this.start + this.downloaded);

            // Offset of this thread's downloaded byte count in the config file
            int position = 8 + this.index * 12;

            byte[] bytes = new byte[8192];
            // A pause, a clear, or an IOException in any task changes the status, and this ends
            // every task's loop.
            while (this.service.status == 1)
            {
                int size = input.read(bytes);
                if (size == -1){
                    break;
                }
                tmpRaf.write(bytes, 0, size);
                this.downloaded += size;

                long currentTime = System.currentTimeMillis();
                // Throttled through the shared timestamp; bytes written after the last saved count
                // are fetched again on resume and simply overwrite the same positions.
                if (currentTime - this.service.lastProgressTime > 1000L)
                {
                    cfgRaf.seek(position);
                    cfgRaf.writeInt(this.downloaded);
                    this.service.updateNotification();
                    this.service.lastProgressTime = System.currentTimeMillis();
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // Status 5 stops the other tasks and makes onTaskFinished save a paused state instead
            // of finalizing.
            this.service.setStatus(5);
        }
        finally
        {
            // Runs on success, pause and failure alike, so the finished count always reaches
            // threadCount.
            this.service.onTaskFinished();
            try
            {
                if (input != null)
                    input.close();
                if (tmpRaf != null)
                    tmpRaf.close();
                if (cfgRaf != null)
                    cfgRaf.close();
                if (conn != null)
                    conn.disconnect();
            }
            catch (IOException ignored) {}
        }
    }
}
