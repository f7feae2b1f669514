/*
 * Pairs a version string with an install link; nothing here parses or compares versions, so
 * callers decide how the string is read.
 */
package com.quavinor.kan.model;

/**
 * Latest app version.
 */
public class AppVersionEntity {
    private String version;
    private String installUrl;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getInstallUrl() {
        return installUrl;
    }

    public void setInstallUrl(String installUrl) {
        this.installUrl = installUrl;
    }
}
