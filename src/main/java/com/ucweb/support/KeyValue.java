/*
 * Mutable pair of a string key and an untyped value. Both start as null.
 */
package com.ucweb.support;

/**
 * 支持key-value为单位的数据传输
 */
public final class KeyValue {

    public String key = null;
    
    public Object value = null;
}
