/*
 * Tests PerformanceMonitor through its getters, reaching the private cpuSamples list by reflection
 * to add known samples.
 */
package org.example.jczl.vela.client.data;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.ref.Reference;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.Test;

class PerformanceMonitorTest {

    @Test
    @SuppressWarnings("unchecked")
    void averageAndPeakComeFromSamplesElseFromTheEstimate() throws Exception {
        PerformanceMonitor monitor = new PerformanceMonitor();
        double estimate = monitor.getAverageCpuUsage();
        // With no samples, the average is one of four fixed estimates and the peak equals it.
        assertTrue(List.of(45.0, 60.0, 75.0, 85.0).contains(estimate));
        assertEquals(estimate, monitor.getPeakCpuUsage());

        Field samples = PerformanceMonitor.class.getDeclaredField("cpuSamples");
        samples.setAccessible(true);
        ((List<Double>) samples.get(monitor)).addAll(List.of(20.0, 40.0));
        // Samples 20 and 40 give an average of (20 + 40) / 2 = 30 and a peak of 40.
        assertEquals(30.0, monitor.getAverageCpuUsage());
        assertEquals(40.0, monitor.getPeakCpuUsage());
    }

    @Test
    void gcAndMemoryDeltasSpanStartToStop() {
        PerformanceMonitor monitor = new PerformanceMonitor();
        System.gc();
        monitor.startMonitoring();
        // 64 << 20 is 64 MiB; the memory check below asks for only 60 MiB to leave room for other
        // changes in the heap.
        byte[] kept = new byte[64 << 20];
        System.gc();
        monitor.stopMonitoring();
        // The fence keeps the array reachable past stopMonitoring, so the collection before it
        // cannot free the array early.
        Reference.reachabilityFence(kept);

        assertTrue(monitor.getGcCount() >= 1);
        assertTrue(monitor.getGcTime() >= 0);
        assertTrue(monitor.getMemoryIncrease() >= 60L << 20, "the kept array is counted");
    }
}
