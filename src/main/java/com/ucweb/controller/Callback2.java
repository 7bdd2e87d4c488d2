package com.ucweb.controller;

/**
 * Listener type held by {@link RetryScheduler}.
 */
public interface Callback2 {
}
