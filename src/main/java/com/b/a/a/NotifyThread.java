/*
 * Reports one LocationFix on its own thread using the owner's reportOptions: reportMode 1 reports
 * with "base" and mode 2 with "all". Any other mode does nothing, and errors are swallowed.
 */
package com.b.a.a;

final class NotifyThread extends Thread {
    final LocationFix fix;
    final WeakHandler handler;
    final LocationReporter owner;

    NotifyThread(WeakHandler weakHandler, LocationReporter reporter, LocationFix locationFix) {
        super();
        this.handler = weakHandler;
        this.owner = reporter;
        this.fix = locationFix;
    }

    @Override
    public final void run() {
        try {
            if (this.owner.reportMode == 1) {
                this.owner.report(this.fix, "base", this.owner.reportOptions);
            }
            if (this.owner.reportMode == 2) {
                this.owner.report(this.fix, "all", this.owner.reportOptions);
            }
        } catch (Throwable th) {
        }
    }
}
