/*
 * Binder returned from the service's onBind, holding a reference to that service.
 */
package com.soltaren.download;

import android.os.Binder;

public final class DownloadBinder extends Binder
{
    final DownloadService service;

    public DownloadBinder(DownloadService service)
    {
        this.service = service;
    }
}
