package com.ucweb.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TaskRunnerTest {
    static String log = "";

    static final class StoreReset extends Task {
        @Override
        public boolean execute() {
            log += "reset;";
            return true;
        }

        @Override
        public boolean cleanup() {
            log += "cleanup;";
            return false;
        }
    }

    static final class CacheReset extends Task {
        @Override
        public boolean run() {
            log += "run;";
            return true;
        }

        @Override
        public boolean onTrim() {
            log += "trim;";
            return false;
        }
    }

    @Test
    public void stopRunsCleanupHooksAndReleaseRunsResetHooksOnce() {
        TaskRunner.init();
        TaskRunner.register(new StoreReset());
        TaskRunner.post(new CacheReset());
        TaskRunner.start();
        TaskRunner.stop();
        TaskRunner.stop(); // already stopped: nothing runs again
        assertEquals("cleanup;trim;", log);

        TaskRunner.release();
        TaskRunner.release(); // both reset hooks reported done, so the tasks are gone
        assertEquals("cleanup;trim;reset;run;", log);
    }
}
