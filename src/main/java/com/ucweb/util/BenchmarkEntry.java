/*
 * Holds one labelled millisecond timestamp together with the logger that created it.
 */
package com.ucweb.util;

final class BenchmarkEntry
{
    BenchmarkEntry(BenchmarkLogger owner) {
        this.owner = owner;
    }
    String label;
    long timestamp;
    final BenchmarkLogger owner;
}
