/*
 * Keeps one lazily created logger that appends labelled millisecond timestamps to a start list or
 * an end list. The two lists fill independently and are only emptied together by clear(). A start
 * and an end entry share nothing but the label the caller passes, so pairing them is left to
 * whoever reads the lists.
 */
package com.ucweb.util;

import com.ucweb.base.TaskRunner;

import java.util.ArrayList;

public final class BenchmarkLogger
{
    static BenchmarkLogger instance;

    /**
     * The instance is built on first use, and a reset task is registered with TaskRunner only at
     * that moment, so each created instance gets one task.
     */
    public static BenchmarkLogger getInstance() {
        if(instance == null) {
            instance = new BenchmarkLogger();
            TaskRunner.register(new BenchmarkLoggerReset());
        }
        return instance;
    }

    public BenchmarkLogger() {
        logDir = "/benchmark/";
        logFileName = "benchmarklog.txt";
        startRecords = new ArrayList<BenchmarkEntry>(20);
        endRecords = new ArrayList<BenchmarkEntry>(10);
    }
    public final void recordStart(String tag) {
        BenchmarkEntry e = new BenchmarkEntry(this);
        e.timestamp = System.currentTimeMillis();
        e.label = tag;
        startRecords.add(e);
    }
    public final void recordEnd(String tag) {
        BenchmarkEntry e = new BenchmarkEntry(this);
        e.timestamp = System.currentTimeMillis();
        e.label = tag;
        endRecords.add(e);
    }
    public final void clear() {
        startRecords.clear();
        endRecords.clear();
    }

    private ArrayList<BenchmarkEntry> startRecords;
    private ArrayList<BenchmarkEntry> endRecords;
    private final String logDir;
    private final String logFileName;
}
