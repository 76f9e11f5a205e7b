/*
 * Holds process-wide SDK settings in one eagerly created instance reached through getInstance:
 * directory paths, app name, version and channel, and flags for test, log, splash, ready and
 * release modes. Values live only in memory except the cache path. setCachePath also persists it
 * through LoginPreferenceUtils, so getCachePath can recover it once the field is empty, for
 * example in a new process. The integer flag setters treat only 1 as true.
 */
package com.meltavio.sdk.library.handler;

import android.content.Context;
import android.text.TextUtils;

import com.meltavio.sdk.library.utils.LoginPreferenceUtils;

import java.io.IOException;

public class CacheHandler {
    private String tag = CacheHandler.class.getSimpleName();
    private String logDir;
    private String cachePath;
    private String downloadDir;
    private String backupDir;
    private boolean testMode;
    private boolean ready;
    private boolean logEnabled;
    private boolean showSplash;
    private String rootDir;
    private String subDir;
    private String tempDir;
    private String appName;
    private String appVersion;
    private String appChannel;
    private boolean releaseMode;

    /**
     * Private so that the static field below stays the only instance.
     */
    private CacheHandler(){
    }

    public static CacheHandler getInstance() {
        return cacheHandler;
    }

    public String getCachePath(Context context) {
        // TextUtils.isEmpty treats null and an empty string alike, so a path never set in this
        // process falls back to the stored preference.
        if (TextUtils.isEmpty(cachePath)){
            return LoginPreferenceUtils.readCachePath(context);
        }
        return cachePath;
    }

    public String getLogDir() {
        return logDir;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public String getRootDir() {
        return rootDir;
    }

    public String getSubDir() {
        return subDir;
    }

    public String getTempDir() {
        return tempDir;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public void setLogDir(String logDir) {
        this.logDir = logDir;
    }

    /**
     * The field is assigned before the preference is saved, so if saving throws IOException this
     * instance still reports the new path while the stored value keeps the old one.
     */
    public void setCachePath(Context context,String cachePath) throws IOException {
        this.cachePath = cachePath;
        LoginPreferenceUtils.saveCachePath(context,cachePath);
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isTestMode() {
        return testMode;
    }

    /**
     * Any value other than 1, such as 0, 2 or -1, yields false; setLogEnabled and setReleaseMode
     * use the same rule.
     */
    public void setTestMode(int i) {
        this.testMode = i == 1;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setLogEnabled(int i) {
        this.logEnabled = i == 1;
    }

    public boolean isShowSplash() {
        return showSplash;
    }

    public void setShowSplash(boolean showSplash) {
        this.showSplash = showSplash;
    }

    public void setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
    }

    public void setRootDir(String rootDir) {
        this.rootDir = rootDir;
    }

    public void setSubDir(String subDir) {
        this.subDir = subDir;
    }

    public void setTempDir(String tempDir) {
        this.tempDir = tempDir;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setReleaseMode(int type) {
        this.releaseMode = 1 == type;
    }

    public void setBackupDir(String backupDir) {
        this.backupDir = backupDir;
    }

    public String getBackupDir() {
        return backupDir;
    }

    /**
     * Created during class initialization, so getInstance never returns null even though this
     * field is declared last.
     */
    private static CacheHandler cacheHandler = new CacheHandler();



}
