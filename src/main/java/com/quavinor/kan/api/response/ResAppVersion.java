/*
 * Version-check response pairing the latest version entity with an int flag; since an int field
 * starts at 0, an unset flag reads as HAS_NOT_NEW.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.AppVersionEntity;

/**
 * 最新版本信息
 */

public class ResAppVersion {
    public static final int HAS_NOT_NEW = 0;    //没有新版本
    public static final int HAS_NEW = 1;    //有新版本

    private AppVersionEntity version;
    /**
     * 是否有新版本
     * 可取本类中的常量HAS_NEW和HAS_NOT_NEW
     */
    private int hasNew;

    /**
     * The setter accepts any int, so callers compare against HAS_NEW rather than testing for
     * nonzero.
     */
    public int getHasNew() {
        return hasNew;
    }

    public void setHasNew(int hasNew) {
        this.hasNew = hasNew;
    }

    public AppVersionEntity getVersion() {
        return version;
    }

    public void setVersion(AppVersionEntity version) {
        this.version = version;
    }
}
