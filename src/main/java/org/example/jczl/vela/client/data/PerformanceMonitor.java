/*
 * Collects startup statistics for one client run. startMonitoring snapshots used heap, GC count
 * and GC time. startCpuSampling runs a daemon thread that adds the process CPU load every 500 ms.
 * stopMonitoring takes the end snapshot and stops that thread. The getters then report start/end
 * differences, the average and peak of the samples, and system properties. The delta getters are
 * only meaningful after stopMonitoring has filled the end fields.
 */
package org.example.jczl.vela.client.data;

import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.util.ArrayList;
import java.util.List;

import org.example.jczl.vela.data.StartupTimer;

/**
 * 性能监控器
 * 
 * <p>收集并管理启动过程中的性能数据，包括：
 * <ul>
 *   <li>CPU 使用率</li>
 *   <li>内存使用情况</li>
 *   <li>垃圾回收统计</li>
 *   <li>系统信息</li>
 * </ul>
 */
public class PerformanceMonitor {
    
    
    private static final OperatingSystemMXBean OS_BEAN = 
        ManagementFactory.getOperatingSystemMXBean();
    
    // CPU 和内存数据
    private List<Double> cpuSamples = new ArrayList<>();
    private long endTime;
    private long startMemory;
    private long endMemory;
    
    // 垃圾回收数据
    private int gcCountStart;
    private int gcCountEnd;
    private long gcTimeStart;
    private long gcTimeEnd;
    
    // 采样线程状态
    private volatile boolean samplingEnabled = true;
    private Thread samplingThread;
    
    /**
     * 在启动初始化时调用，记录初始状态
     */
    public void startMonitoring() {
        this.startMemory = getUsedMemory();
        this.gcCountStart = getTotalGcCount();
        this.gcTimeStart = getTotalGcTime();
    }
    
    /**
     * 在启动完成时调用，记录最终状态
     */
    public void stopMonitoring() {
        this.endTime = System.currentTimeMillis();
        this.endMemory = getUsedMemory();
        this.gcCountEnd = getTotalGcCount();
        this.gcTimeEnd = getTotalGcTime();
        
        stopCpuSampling();
    }
    
    /**
     * 启动 CPU 采样线程（后台定期采样）
     */
    public void startCpuSampling() {
        // Reset to true so that sampling can be restarted after a stop.
        samplingEnabled = true;
        
        samplingThread = new Thread(() -> {
            // The loop ends either on the flag or on an interrupt. The interrupt from
            // stopCpuSampling also wakes sleep, so stopping doesn't wait out the 500 ms pause.
            while (samplingEnabled && !Thread.currentThread().isInterrupted()) {
                try {
                    sampleCpu();
                    Thread.sleep(500); // 每 500ms 采样一次
                } catch (InterruptedException e) {
                    break;
                }
            }
        });
        
        // A daemon thread never keeps the JVM alive at exit.
        samplingThread.setDaemon(true);
        samplingThread.setName("Vela-CPU-Monitor");
        samplingThread.start();
    }
    
    /**
     * 停止 CPU 采样线程
     */
    public void stopCpuSampling() {
        samplingEnabled = false;
        if (samplingThread != null) {
            samplingThread.interrupt();
            try {
                // Waits at most one second for the thread to finish, then returns anyway.
                samplingThread.join(1000);
            } catch (InterruptedException e) {
                // 忽略中断异常
            }
        }
    }
    
    /**
     * 采样当前 CPU 使用率
     */
    public void sampleCpu() {
        // getProcessCpuLoad exists only on the com.sun extension interface. On other JVMs no
        // samples are ever added, and the average and peak fall back to estimateCpuUsage.
        if (OS_BEAN instanceof com.sun.management.OperatingSystemMXBean) {
            double cpuLoad = ((com.sun.management.OperatingSystemMXBean) OS_BEAN)
                .getProcessCpuLoad() * 100;
            
            // A negative reading means the load is unavailable. For example, -1 × 100 = -100 is
            // dropped instead of pulling the average down.
            if (cpuLoad >= 0) {
                cpuSamples.add(cpuLoad);
            }
        }
    }
    
    /**
     * 获取启动耗时（毫秒）
     */
    public long getStartupDuration() {
        return StartupTimer.getElapsedMillis();
    }
    
    /**
     * 获取启动耗时（格式化字符串）
     */
    public String getFormattedStartupTime() {
        return StartupTimer.getFormattedElapsedTime();
    }
    
    /**
     * 获取平均 CPU 使用率（百分比）
     */
    public double getAverageCpuUsage() {
        // With no samples, average and peak both return the same estimate.
        if (cpuSamples.isEmpty()) {
            return estimateCpuUsage();
        }
        
        return cpuSamples.stream()
            .mapToDouble(Double::doubleValue)
            .average()
            .orElse(0);
    }
    
    /**
     * 获取峰值 CPU 使用率（百分比）
     */
    public double getPeakCpuUsage() {
        if (cpuSamples.isEmpty()) {
            return estimateCpuUsage();
        }
        
        return cpuSamples.stream()
            .mapToDouble(Double::doubleValue)
            .max()
            .orElse(0);
    }
    
    /**
     * 根据启动耗时估算 CPU 使用率
     */
    private double estimateCpuUsage() {
        // Buckets the total startup time. For example, 12000 ms is not below 10000 but is below
        // 20000, so it returns 75. Anything 20000 ms or longer returns 85.
        long duration = getStartupDuration();
        if (duration < 5000) {
            return 45;
        } else if (duration < 10000) {
            return 60;
        } else if (duration < 20000) {
            return 75;
        }
        return 85;
    }
    
    /**
     * 获取内存使用情况（格式化字符串）
     */
    public String getMemoryUsage() {
        // Integer division truncates. For example, 1610612736 bytes ÷ 1048576 = 1536 MB, and any
        // remainder below 1 MB is dropped.
        long MB = 1024 * 1024;
        return String.format("%d MB / %d MB", endMemory / MB, 
                           Runtime.getRuntime().maxMemory() / MB);
    }
    
    /**
     * 获取内存增长量（字节）
     */
    public long getMemoryIncrease() {
        // This can be negative when garbage collection freed more than was allocated since the
        // start snapshot.
        return endMemory - startMemory;
    }
    
    /**
     * 获取内存增长量（格式化字符串）
     */
    public String getFormattedMemoryIncrease() {
        long MB = 1024 * 1024;
        return String.format("%d MB", getMemoryIncrease() / MB);
    }
    
    /**
     * 获取垃圾回收次数
     */
    public int getGcCount() {
        // Both counts are sums over every collector bean, so this is the number of collections
        // across all collectors during startup.
        return gcCountEnd - gcCountStart;
    }
    
    /**
     * 获取垃圾回收耗时（毫秒）
     */
    public long getGcTime() {
        return gcTimeEnd - gcTimeStart;
    }
    
    /**
     * 获取垃圾回收耗时（格式化字符串）
     */
    public String getFormattedGcTime() {
        return String.format("%d ms (%d 次)", getGcTime(), getGcCount());
    }
    
    private long getUsedMemory() {
        Runtime runtime = Runtime.getRuntime();
        // Used heap means committed heap minus free heap, not the maximum heap.
        return runtime.totalMemory() - runtime.freeMemory();
    }
    
    private int getTotalGcCount() {
        int count = 0;
        for (GarbageCollectorMXBean gcBean : ManagementFactory.getGarbageCollectorMXBeans()) {
            long gcCount = gcBean.getCollectionCount();
            // A value of -1 means the collector doesn't report a count, so it is skipped rather
            // than subtracting one.
            if (gcCount != -1) {
                count += gcCount;
            }
        }
        return count;
    }
    
    private long getTotalGcTime() {
        long time = 0L;
        for (GarbageCollectorMXBean gcBean : ManagementFactory.getGarbageCollectorMXBeans()) {
            long gcTime = gcBean.getCollectionTime();
            if (gcTime != -1) {
                time += gcTime;
            }
        }
        return time;
    }
    
    public String getJavaVersion() {
        return System.getProperty("java.version");
    }
    
    public String getOsInfo() {
        String osName = System.getProperty("os.name");
        String osArch = System.getProperty("os.arch");
        return String.format("%s (%s)", osName, osArch);
    }
    
    /**
     * 获取当前已使用的内存（字节）
     */
    public long getCurrentMemory() {
        // Same calculation as getUsedMemory, but read live instead of from the start or end
        // snapshot.
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }
}
