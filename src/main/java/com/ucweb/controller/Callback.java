/*
 * Single method that is called when an asynchronous setup step completes.
 */
package com.ucweb.controller;

public interface Callback {
    void onFinished();
}
