package org.example.jczl.vela.data;

import java.lang.management.ManagementFactory;

/**
 * 启动计时器，用于记录和统计 Minecraft 加载耗时
 * 
 * 通过在静态初始化时记录 JVM 启动时间，可以计算从 JVM 启动到游戏完全加载完成的总耗时
 * 
 */
public class StartupTimer {
    
    /**
     * JVM 启动时间（毫秒时间戳）
     * 在类加载时初始化
     */
    private static final long START_TIME_MILLIS;
    
    /**
     * 类加载时的 System.nanoTime() 值
     * 用于未完成时的纳秒计时
     */
    private static final long START_TIME_NANOS;
    
    /**
     * 游戏完全启动时的总耗时（毫秒）
     * 在游戏完全加载完成时设置，之前为 -1
     */
    private static volatile long elapsedMillis = -1;
    
    /**
     * 是否已经标记为完成
     */
    private static volatile boolean isFinished = false;
    
    /**
     * 静态初始化块 - 记录 JVM 启动时间
     * 在类首次被访问时执行，此时 JVM 已经启动完成
     */
    static {
        // 使用 RuntimeMXBean 获取 JVM 启动时间
        long jvmStartTime = ManagementFactory.getRuntimeMXBean().getStartTime();
        
        // 使用 JVM 启动时间作为起点
        START_TIME_MILLIS = jvmStartTime;
        // The nanosecond origin is class-load time, not JVM start, so before markFinished the
        // nanosecond and millisecond getters measure from different points.
        START_TIME_NANOS = System.nanoTime();
        
        // 输出启动信息
        System.out.println("[Vela] 启动计时器已初始化，JVM启动时间: " + jvmStartTime);
    }
    
    /**
     * 标记游戏完全启动
     * 在游戏完全加载完成时调用，此方法会记录总耗时
     * 
     */
    public static void markFinished() {
        // Only the first call records a total. Later calls change nothing and print nothing.
        if (!isFinished) {
            elapsedMillis = System.currentTimeMillis() - START_TIME_MILLIS;
            // This is set after elapsedMillis so that a reader who sees true through the volatile
            // flag also sees the stored total.
            isFinished = true;
            System.out.println("[Vela] 游戏完全启动，总耗时: " + getFormattedElapsedTime());
        }
    }
    
    /**
     * 获取程序运行总毫秒数
     * 返回从 JVM 启动开始到当前时刻（或游戏启动完成时刻）的毫秒数
     * 
     * @return 如果游戏还未完全启动，返回当前已运行时间；
     *         如果游戏已完全启动，返回总加载耗时
     */
    public static long getElapsedMillis() {
        // Until finished, the result keeps growing and follows the wall clock, so a system clock
        // change shifts it.
        if (isFinished) {
            // 游戏已完全启动，返回总加载耗时
            return elapsedMillis;
        }
        // 游戏未完全启动，返回当前运行时间
        return System.currentTimeMillis() - START_TIME_MILLIS;
    }
    
    /**
     * 获取程序运行总秒数（浮点数）
     * 返回从 JVM 启动开始到当前时刻（或游戏启动完成时刻）的秒数
     * 
     * @return 如果游戏还未完全启动，返回当前已运行时间；
     *         如果游戏已完全启动，返回总加载耗时
     */
    public static double getElapsedSeconds() {
        long millis = getElapsedMillis();
        return millis / 1000.0;
    }
    
    /**
     * 获取格式化的总耗时字符串（保留两位小数）
     * 
     * @return 如 "17.07秒"
     */
    public static String getFormattedElapsedTime() {
        double seconds = getElapsedSeconds();
        // Two decimals, so 1234 ms prints as "1.23秒".
        return String.format("%.2f秒", seconds);
    }
    
    /**
     * 获取程序运行总纳秒数
     * 
     * @return 如果游戏还未完全启动，返回自计时器初始化以来的纳秒数；
     *         如果游戏已完全启动，返回总加载耗时（由毫秒换算）
     */
    public static long getElapsedNanos() {
        // After finishing, precision drops to whole milliseconds: 17070 ms becomes 17_070_000_000
        // ns.
        if (isFinished) {
            // 游戏已完全启动，返回总加载耗时（转换为纳秒）
            return elapsedMillis * 1_000_000;
        }
        // 游戏未完全启动，返回自计时器初始化以来的时间
        return System.nanoTime() - START_TIME_NANOS;
    }
    
    /**
     * 获取启动时间戳（毫秒）
     * 返回记录的开始时间戳
     * 
     * @return JVM 启动时间戳（毫秒时间戳）
     */
    public static long getStartTimeMillis() {
        return START_TIME_MILLIS;
    }
    
    /**
     * 检查游戏是否已完全启动
     * 
     * @return 如果游戏已完全启动返回 true，否则返回 false
     */
    public static boolean isFinished() {
        return isFinished;
    }
}
