// Stand-in for com.google.firebase.perf.metrics.Trace: a named timer; start and stop record
// the elapsed time (each only once, as the real trace allows).
package com.google.firebase.perf.metrics;

public class Trace {

    private final String name;
    private long startNanos = -1;
    private long durationNanos = -1;

    public Trace(String name) {
        this.name = name;
    }

    public synchronized void start() {
        if (startNanos < 0) {
            startNanos = System.nanoTime();
        }
    }

    public synchronized void stop() {
        if (startNanos >= 0 && durationNanos < 0) {
            durationNanos = System.nanoTime() - startNanos;
        }
    }

}
