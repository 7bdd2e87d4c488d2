/*
 * Holds two config.ini paths built with the platform separator: a relative one under "01" and an
 * absolute one under /system/etc.
 */
package com.ucweb.support;

import java.io.File;

public final class ConfigPaths {

    /** 本地配置路径 */
    public static final String LOCAL_CONFIG_PATH = "01" + File.separator + "config.ini";

    /** 系统配置路径 */
    public static final String SYSTEM_CONFIG_PATH = "/system" + File.separator + "etc"
                                                    + File.separator + "uconfig.ini";
}
