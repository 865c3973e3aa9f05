/*
 * Holds the latest-version reply that UpdateApk parses with a default Gson, so JSON keys must
 * match the field names, and absent keys leave fields null or 0. UpdateApk reads version as an
 * integer versionCode, versionShort and changelog for the dialog text, and installUrl or
 * install_url for the download. The whole model is also passed to AppUpdateListener.onNext.
 */
package com.melrenia.myupdateapklibrary.model;

/**
 * 描述：fir.im 最新版本信息
 * GET {BASE_URL}/apps/latest/{APP_ID}?api_token={API_TOKEN}
 */

public class AppInfoModel {
    /**
     * 应用名称
     */
    private String name;
    /**
     * 版本号(versionCode)
     */
    private String version;
    /**
     * 更新日志
     */
    private String changelog;
    /**
     * 版本名称(versionName)
     */
    private String versionShort;
    /**
     * 编译号
     */
    private String build;
    /**
     * apk下载地址
     */
    private String installUrl;
    /**
     * apk下载地址
     */
    private String install_url;
    /**
     * 安装页地址
     */
    private String direct_install_url;
    /**
     * 应用页地址
     */
    private String update_url;
    /**
     * 安装包信息
     */
    private Binary binary;
    /**
     * 更新时间(秒)
     */
    private long updated_at;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Must be integer text such as "12", optionally padded with spaces; compareVersion trims and
     * parses it, and any other value turns the check into a parse error.
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Appended to the dialog message only when it is non-empty.
     */
    public String getChangelog() {
        return changelog;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }

    /**
     * Shown after "版本: " in the update dialog; a null value shows as the word null.
     */
    public String getVersionShort() {
        return versionShort;
    }

    public void setVersionShort(String versionShort) {
        this.versionShort = versionShort;
    }

    public String getBuild() {
        return build;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    /**
     * Tried first by downloadApk as the file address.
     */
    public String getInstallUrl() {
        return installUrl;
    }

    public void setInstallUrl(String installUrl) {
        this.installUrl = installUrl;
    }

    /**
     * Used by downloadApk only when installUrl is null or empty.
     */
    public String getInstall_url() {
        return install_url;
    }

    public void setInstall_url(String install_url) {
        this.install_url = install_url;
    }

    public String getDirect_install_url() {
        return direct_install_url;
    }

    public void setDirect_install_url(String direct_install_url) {
        this.direct_install_url = direct_install_url;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }

    public Binary getBinary() {
        return binary;
    }

    public void setBinary(Binary binary) {
        this.binary = binary;
    }

    /**
     * Stays 0 when the reply has no updated_at.
     */
    public long getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    @Override
    public String toString() {
        // Prints every field; binary uses its own toString and prints null when absent.
        return "AppInfoModel{name='" + name + '\'' +
                ", version='" + version + '\'' +
                ", changelog='" + changelog + '\'' +
                ", versionShort='" + versionShort + '\'' +
                ", build='" + build + '\'' +
                ", installUrl='" + installUrl + '\'' +
                ", install_url='" + install_url + '\'' +
                ", direct_install_url='" + direct_install_url + '\'' +
                ", update_url='" + update_url + '\'' +
                ", binary=" + binary +
                ", updated_at=" + updated_at +
                '}';
    }

    /**
     * 安装包信息
     */
    public static class Binary {
        /**
         * 文件大小(字节)
         */
        private long fsize;

        /**
         * Stays 0 when the binary object has no fsize.
         */
        public long getFsize() {
            return fsize;
        }

        public void setFsize(long fsize) {
            this.fsize = fsize;
        }

        @Override
        public String toString() {
            return "Binary{fsize=" + fsize + '}';
        }
    }
}
