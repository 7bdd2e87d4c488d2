/*
 * Declares four lifecycle callbacks for observers: pause, resume, start and stop.
 */
package com.ucweb.model;

public interface ModelObserver {
    void onPause();

    void onResume();

    void onStart();

    void onStop();
}
