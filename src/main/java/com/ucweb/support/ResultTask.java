/*
 * Runnable that also hands back a typed value through getResult.
 */
package com.ucweb.support;

public interface ResultTask<T> extends Runnable {

    public T getResult();
}
