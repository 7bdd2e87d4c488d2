/*
 * Holder for one page entry filled by PageRepository. The name, url, title and key fields are set
 * directly, and two TimeWindowFlag objects carry timed integer values. Some getters resolve their
 * keys on demand: getCdList goes through PageRepository.getPageValue and getImage through
 * FaviconCache. isWebCoreEnabled combines a ConfigManager setting, extraKey and a PageRepository
 * flag lookup.
 */
package com.ucweb.service;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ucweb.prefs.ConfigManager;

public final class PageInfo {
    
    TimeWindowFlag primaryFlag;
    TimeWindowFlag secondaryFlag;
    
    String name = null;
    String url = null;
    String title = null;
    String cdKey = null;
    String cfgKey = null;
    String imageKey = null;
    String thumbKey = null;
    /** 如果字段不是空, 则 isWebCoreEnabled() 返回 false */
    String extraKey = null;
    
    public PageInfo() {
        super();
    }
    
    public final String getName() {
        return name;
    }
    
    public final String getUrl() {
        return url;
    }
    
    public final String getTitle() {
        return title;
    }
    
    public final String getCdList() {
        return PageRepository.getPageValue(cdKey);
    }
    
    public final String getCfgKey() {
        return cfgKey;
    }
    
    public final String getIconKey() {
        // Returns thumbKey, not imageKey; imageKey is used only by getImage.
        return thumbKey;
    }
    
    public final Bitmap getImage() {
        return FaviconCache.getInstance().loadBitmap(imageKey, 7);
    }
    
    public final int getPrimaryFlagValue() {
    	// A missing flag counts as 0, the same value that getActiveValue gives outside its time
    	// window.
    	return (null == primaryFlag ? 0 : primaryFlag.getActiveValue());
    }
    
    public final int getSecondaryFlagValue() {
    	return (null == secondaryFlag ? 0 : secondaryFlag.getActiveValue());
    }
    
    public final boolean isWebCoreEnabled() {
        boolean result = false;
        
        // The result is true only when web_core_type is 2, extraKey is empty and isFlagEnabled
        // reports the cfgKey flag as 1; every other case returns false.
        if (2 == ConfigManager.getInstance().getInt("web_core_type")) {
            if (TextUtils.isEmpty(extraKey)) {
                result = PageRepository.isFlagEnabled(cfgKey);
            }
        }
        
        return result;
    }
}
