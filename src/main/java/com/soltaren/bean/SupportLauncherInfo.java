/*
 * Serializable record of a launcher's package name, store flag, APK type and version.
 */
package com.soltaren.bean;

import java.io.Serializable;

public class SupportLauncherInfo implements Serializable {


    public String pkgName;
    public boolean inGoogle;
    public String apkType;
    public float versionCode;
}
