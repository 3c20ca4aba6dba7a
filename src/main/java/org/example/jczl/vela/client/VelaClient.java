/*
 * Runs client-side setup. It registers the config screen factory, prints the startup time elapsed
 * so far, and creates the shared PerformanceMonitor, which records its baseline and starts CPU
 * sampling. The monitor and the once-per-session flag are static fields. The tick handler reads
 * them later, stops the monitor, and opens the report through openAnalyticsScreen.
 * openAnalyticsScreen relies on onClientSetup having run first, because the screen is built with
 * whatever monitor is stored here.
 */
package org.example.jczl.vela.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.example.jczl.vela.Vela;
import org.example.jczl.vela.client.config.VelaConfig;
import org.example.jczl.vela.client.data.PerformanceMonitor;
import org.example.jczl.vela.client.screen.VelaAnalyticsScreen;
import org.example.jczl.vela.client.screen.VelaConfigScreen;
import org.example.jczl.vela.data.StartupTimer;

/**
 * Vela 客户端模组类
 * 
 * <p>处理客户端初始化、性能分析界面展示等功能
 */
@Mod.EventBusSubscriber(modid = Vela.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class VelaClient {
    
    private static PerformanceMonitor monitor;
    /**
     * Keeps the analytics screen from opening more than once per run. The tick handler sets it
     * before calling openAnalyticsScreen.
     */
    private static boolean hasOpenedThisSession = false;
    
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // 初始化配置
        VelaConfig.getInstance();
        // 注册配置界面（模组列表中的 Config 按钮）
        ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
            () -> new ConfigScreenHandler.ConfigScreenFactory(
                (mc, parent) -> new VelaConfigScreen(parent, VelaConfig.getInstance())));
        
        // This is printed during setup, so the figure covers loading only up to this point, not
        // the full startup that the tick handler records later.
        System.out.println("[Vela] 模组初始化完成，当前启动耗时: " + 
                          StartupTimer.getFormattedElapsedTime());
        
        // 初始化性能监控器
        monitor = new PerformanceMonitor();
        // The baseline snapshot is taken before the sampling thread starts, so both describe the
        // same starting point.
        monitor.startMonitoring(); // 记录初始状态
        monitor.startCpuSampling(); // 启动 CPU 采样线程
    }
    
    public static void openAnalyticsScreen() {
        Minecraft mc = Minecraft.m_91087_();
        // The screen opens only when some screen is already showing. The switch is handed to the
        // client's task executor so that it runs on the client thread.
        if (mc != null && mc.f_91080_ != null) {
            mc.execute(() -> {
                mc.m_91152_(new VelaAnalyticsScreen(monitor));
            });
        }
    }
    
    public static PerformanceMonitor getMonitor() {
        return monitor;
    }
    
    public static boolean hasOpenedThisSession() {
        return hasOpenedThisSession;
    }
    
    public static void setHasOpenedThisSession(boolean value) {
        hasOpenedThisSession = value;
    }
}
