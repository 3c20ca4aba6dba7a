/*
 * Detects the end of client startup from tick events. On the first END-phase tick where no loading
 * overlay is up and a screen is open, it marks the startup timer finished and stops the shared
 * monitor. If the config asks for it and it hasn't been done yet, it also opens the analytics
 * screen. The static hasRecordedFinish flag makes this finish work run at most once per run.
 */
package org.example.jczl.vela.client.compat;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraftforge.event.TickEvent;

import org.example.jczl.vela.client.VelaClient;
import org.example.jczl.vela.client.config.VelaConfig;
import org.example.jczl.vela.data.StartupTimer;

/**
 * 客户端 Tick 事件兼容处理器
 * 
 * <p>使用反射访问 {@code event.phase}。
 * <p>在客户端启动完成后，记录启动完成时间，并在需要时显示分析界面。
 */
public class ClientTickCompat {
    
    /**
     * This flag is set before any of the finish work runs, so every later tick skips the block,
     * even if that work throws.
     */
    private static boolean hasRecordedFinish = false;

    /**
     * 事件处理器
     * 
     * @param event 客户端 Tick 事件
     */
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // 仅处理 Tick 结束阶段
        if (!shouldProcessTick(event)) {
            return;
        }

        Minecraft client = Minecraft.m_91087_();
        if (client == null) {
            return;
        }

        // 仅在未记录结束时处理，且加载遮罩消失、已有界面显示时
        if (!hasRecordedFinish && client.m_91265_() == null && client.f_91080_ != null) {
            hasRecordedFinish = true;
            
            // 标记启动完成
            StartupTimer.markFinished();
            
            // 停止监控并收集数据
            if (VelaClient.getMonitor() != null) {
                // Stopping takes the end memory and GC snapshot and ends the sampling thread, so
                // the report reflects the state at this exact moment.
                VelaClient.getMonitor().stopMonitoring();
            }
            
            // 检查是否需要显示界面
            VelaConfig config = VelaConfig.getInstance();
            if (config.isShowOnStartup() && !VelaClient.hasOpenedThisSession()) {
                // The flag is set before opening the screen, so a later trigger can't queue a
                // second screen.
                VelaClient.setHasOpenedThisSession(true);
                VelaClient.openAnalyticsScreen();
            }
        }
    }
    
    /**
     * 检查是否应该处理当前 Tick
     * 
     * <p>通过反射读取 {@code phase} 字段，仅在其为 END 时处理；
     * 字段不存在或无法访问时返回 true（处理所有 Tick）
     */
    private static boolean shouldProcessTick(TickEvent.ClientTickEvent event) {
        try {
            // getField finds only public fields, including inherited ones. A missing field falls
            // through to returning true, which means every tick is processed.
            Field phaseField = event.getClass().getField("phase");
            Object phase = phaseField.get(event);
            // The phase is compared by its string form, so a null phase counts as "not END" and
            // the tick is skipped.
            return phase != null && phase.toString().equals("END");
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // 反射失败，直接处理
            return true;
        }
    }
}
