/*
 * Static helpers that derive file names from a download URL and run chmod as a separate process.
 */
package com.soltaren.download;

import java.io.IOException;

public final class FileUtils
{
    public static String getFileName(String path)
    {
        String fileName = path;
        int index = fileName.lastIndexOf('/');
        if (index > 0)
            fileName = fileName.substring(index);
        return fileName;
    }

    /**
     * Returns true only when the chmod process exits with 0; an IOException or an interrupt leaves
     * the status at -1, which gives false.
     */
    public static boolean chmod(String permissions, String path)
    {
        int status = -1;
        try
        {
            status = Runtime.getRuntime().exec(new String[] {"chmod", permissions, path}).waitFor();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        return status == 0;
    }

    /**
     * Cuts at the last dot, e.g. "/t.apk" becomes "/t"; input that is null, empty or has no dot is
     * returned unchanged.
     */
    public static String stripExtension(String fileName)
    {
        if ((fileName != null) && (fileName.length() > 0))
        {
            int index = fileName.lastIndexOf('.');
            if ((index >= 0) && (index < fileName.length()))
                return fileName.substring(0, index);
        }
        return fileName;
    }
}
