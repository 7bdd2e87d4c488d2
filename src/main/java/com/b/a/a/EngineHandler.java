/*
 * Turns each message with code 100 into a delivered location. It records the fix on the shared
 * LocationEngine, passes it to the registered request callbacks, and drops finished one-shot
 * engine requests. It then persists the fix with LocationStore, ignores other codes and swallows
 * every failure.
 */
package com.b.a.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

import com.b.a.a.a.LocationStore;

final class EngineHandler extends Handler {
    final LocationEngine engine;

    /**
     * LocationEngine uses this when the calling thread has no looper, passing the main looper so
     * messages are handled there.
     */
    public EngineHandler(LocationEngine locationEngine, Looper looper) {
        super(looper);
        this.engine = locationEngine;
        Looper.prepare();
    }

    /**
     * Binds to the calling thread's looper; LocationEngine picks this only when that thread has
     * one.
     */
    public EngineHandler(LocationEngine locationEngine) {
        this.engine = locationEngine;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message != null) {
            try {
                if (message.what == 100 && this.engine.requests != null) {
                    try {
                        this.engine.lastFix = (LocationFix) message.obj;
                        // Only a fix with a non-empty province becomes lastDetailedFix, so that
                        // field keeps the newest fix carrying address data.
                        if (!(this.engine.lastFix == null || this.engine.lastFix.getProvince() == null || this.engine.lastFix.getProvince().length() <= 0)) {
                            this.engine.lastDetailedFix = this.engine.lastFix;
                        }
                    } catch (Exception e) {
                    }
                    // Iterates a copy so callbacks that add or remove requests during delivery
                    // cannot disturb the loop.
                    for (LocationRequest next : new ArrayList<LocationRequest>(this.engine.requests)) {
                        if (next.callback != null) {
                            // requests made outside the engine only receive fixes without an error
                            if (next.engineRequest || ((LocationFix) message.obj).getLocationExtras().getErrorCode() == 0) {
                                next.callback.onLocation((LocationFix) message.obj);
                                if (next.engineRequest && next.interval == -1L && this.engine.finishedRequests != null) {
                                    this.engine.finishedRequests.add(next);
                                }
                            }
                        }
                    }
                    if (this.engine.finishedRequests != null && this.engine.finishedRequests.size() > 0) {
                        for (int i = 0; i < this.engine.finishedRequests.size(); i++) {
                            // removeListener drops every request sharing this callback and, once
                            // none remain, stops GPS updates and the network thread.
                            this.engine.removeListener(this.engine.finishedRequests.get(i).callback);
                        }
                        this.engine.finishedRequests.clear();
                    }
                    if (this.engine.lastFix != null) {
                        LocationStore.save(this.engine.context, this.engine.lastFix);
                    }
                }
            } catch (Throwable th) {
            }
        }
    }
}
