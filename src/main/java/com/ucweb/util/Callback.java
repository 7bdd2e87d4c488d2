/*
 * Single-method interface through which a caller receives one value of type K.
 */
package com.ucweb.util;

public interface Callback<K>
{
    void accept( K obj );
}
