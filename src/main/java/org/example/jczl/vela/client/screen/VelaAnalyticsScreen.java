/*
 * Draws the startup report as a full-screen Minecraft screen. Each frame paints a gradient
 * background and a bordered container, a title, and a two-column body of cards and label/value
 * rows read live from the PerformanceMonitor. It then adds a footer hint and, when the body
 * overflows, a scrollbar. The body height is a fixed estimate from getTotalContentHeight. The
 * render pass turns it into maxScroll and clamps scrollOffset to it, and the wheel handler moves
 * scrollOffset 15 pixels per unit of delta within that range. The close button and m_7379_ replace
 * this screen with a new TitleScreen.
 */
package org.example.jczl.vela.client.screen;

import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;

import org.example.jczl.vela.client.data.PerformanceMonitor;
import org.lwjgl.opengl.GL11;

/**
 * 启动性能分析界面
 * 
 * <p>用于展示游戏启动时的性能数据，包括：
 * <ul>
 *   <li>启动耗时</li>
 *   <li>CPU 使用率</li>
 *   <li>内存使用情况</li>
 *   <li>垃圾回收统计</li>
 *   <li>系统信息</li>
 * </ul>
 * 
 * <p><b>功能特性：</b>
 * <ul>
 *   <li>双栏布局，信息分组清晰</li>
 *   <li>鼠标滚轮支持</li>
 *   <li>动态滚动条</li>
 *   <li>渐变背景和容器设计</li>
 * </ul>
 */
public class VelaAnalyticsScreen extends Screen {
    
    /**
     * Every frame calls its getters again, so nothing shown here is cached.
     */
    private final PerformanceMonitor monitor;
    
    // 布局常量
    private static final int MARGIN = 15;
    private static final int COLUMN_GAP = 20;
    private static final int ROW_HEIGHT = 14;
    private static final int SECTION_SPACING = 8;
    private static final int CARD_HEIGHT = 45;
    
    // 滚动相关
    private int scrollOffset = 0;
    /**
     * Recomputed on every render, so m_6050_ clamps against the value from the last frame drawn.
     * It stays 0 until the first render, so scrolling does nothing before that.
     */
    private int maxScroll = 0;
    
    public VelaAnalyticsScreen(PerformanceMonitor monitor) {
        // The title text is a literal string, not a translation key.
        super(Component.m_237113_("Vela - 启动性能分析"));
        this.monitor = monitor;
    }
    
    @Override
    protected void m_7856_() {
        // The close button is placed from f_96543_ as it is when this method runs: x = f_96543_ -
        // 25, y = 5, size 20 by 20.
        super.m_7856_();
        
        // 添加关闭按钮（右上角）
        this.m_142416_(Button.m_253074_(Component.m_237113_("✕"), 
            button -> m_7379_())
            .m_252987_(this.f_96543_ - 25, 5, 20, 20)
            .m_253136_());
    }
    
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // 渐变背景
        renderGradientBackground(guiGraphics);
        
        int width = this.f_96543_;
        int height = this.f_96544_;
        
        // 容器边距
        int containerX = MARGIN;
        int containerY = MARGIN;
        // For example, a 427 × 240 screen gives a 397 × 210 container.
        int containerWidth = width - MARGIN * 2;
        int containerHeight = height - MARGIN * 2;
        
        // 计算总内容高度用于滚动
        int totalContentHeight = getTotalContentHeight();
        int headerHeight = 50;
        int footerHeight = 35;
        // Continuing that example: 210 - 50 - 35 = 125 visible pixels. An estimated content height
        // of 187 then gives maxScroll = 62.
        int visibleHeight = containerHeight - headerHeight - footerHeight;
        maxScroll = Math.max(0, totalContentHeight - visibleHeight);
        // Clamping here keeps the offset valid when a resize shrinks maxScroll.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));
        
        // 主内容容器
        drawContainer(guiGraphics, containerX, containerY, containerWidth, containerHeight);
        
        // 标题
        guiGraphics.m_280137_(
            this.f_96547_, 
            "§b§lVela 启动性能分析报告",
            width / 2, 
            containerY + 12, 
            0xFFFFFF
        );
        
        // 标题下方分隔线
        drawSeparator(guiGraphics, containerX + 15, containerY + 30, containerWidth - 30);
        
        // 可滚动内容区域
        int contentAreaY = containerY + headerHeight;
        
        // 应用滚动偏移
        int contentStartY = contentAreaY - scrollOffset;
        
        // 计算列宽 - 双栏布局
        int columnWidth = (containerWidth - COLUMN_GAP * 3) / 2;
        // Three gaps are reserved: left, middle and right. For example, a 397-wide container gives
        // (397 - 60) / 2 = 168 per column.
        int leftColumnX = containerX + COLUMN_GAP;
        int rightColumnX = leftColumnX + columnWidth + COLUMN_GAP;
        
        // Both columns are clipped to the content area, so scrolled rows stay off the title and the
        // footer hint.
        guiGraphics.m_280588_(containerX, contentAreaY, containerX + containerWidth, contentAreaY + visibleHeight);
        
        // === 左栏：启动和CPU ===
        renderLeftColumn(guiGraphics, leftColumnX, contentStartY, columnWidth);
        
        // === 右栏：内存、GC、系统信息 ===
        renderRightColumn(guiGraphics, rightColumnX, contentStartY, columnWidth);
        // Closes the clip opened before the columns, so the footer and scrollbar below draw
        // outside it.
        guiGraphics.m_280618_();
        
        // 底部提示
        int bottomY = containerY + containerHeight - 15;
        // The wheel hint is added only when there is something to scroll.
        guiGraphics.m_280137_(
            this.f_96547_, 
            "§7按 ESC 或点击右上角 X 关闭" + (maxScroll > 0 ? "  §8鼠标滚轮滚动查看" : ""),
            width / 2, 
            bottomY, 
            0xAAAAAA
        );
        
        // 绘制滚动条
        if (maxScroll > 0) {
            // The bar is 6 px wide, sits 8 px in from the container's right edge, and spans
            // exactly the visible body height.
            drawScrollbar(guiGraphics, containerX + containerWidth - 8, contentAreaY, 
                        6, visibleHeight, scrollOffset, maxScroll);
        }
        
        // Super draws last, so the widgets, the close button among them, land over the gradient
        // and the container.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }
    
    /**
     * 处理鼠标滚轮事件
     * 
     * <p>内容可滚动时在内部处理滚动；否则通过反射调用 4 参数的
     * {@code mouseScrolled} 方法，找不到或调用失败时返回 false。
     */
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // 内部滚动处理（主要功能）
        if (maxScroll > 0) {
            // A positive delta lowers the offset, moving toward the top. The int cast truncates,
            // so a delta of 0.5 moves 7 px, not 7.5.
            scrollOffset -= (int) (delta * 15);
            scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));
            return true;
        }
        
        // 通过反射调用 4 参数的滚动处理
        try {
            // Reached only when there is nothing to scroll. It looks up a public four-double
            // mouseScrolled and passes 0.0 as the third argument and delta as the fourth.
            Method method = Screen.class.getMethod("mouseScrolled", 
                double.class, double.class, double.class, double.class);
            return (boolean) method.invoke(this, mouseX, mouseY, 0.0, delta);
        } catch (NoSuchMethodException e) {
            // 方法不存在，仅使用内部滚动处理
            return false;
        } catch (Exception e) {
            // 其他错误，忽略
            return false;
        }
    }
    
    private int getTotalContentHeight() {
        // 左栏内容高度：启动区块(25+16+8+16+22+16+8) = ~111 + 卡片53+间距8 = ~172
        int leftHeight = 172 + 15; // 加一点缓冲
        // 右栏内容高度：内存区块(22+16+8+16+22+16+8) = ~108 + GC区块(22+16+8+14) = ~60
        int rightHeight = 108 + 60 + 8; // 加一点缓冲
        // This is a hand-kept estimate, not a measurement of what the columns draw. Adding rows
        // means updating these numbers, or the lower rows can end up clipped and unreachable by
        // scrolling.
        return Math.max(leftHeight, rightHeight);
    }
    
    /**
     * 绘制滚动条
     */
    private void drawScrollbar(GuiGraphics guiGraphics, int x, int y, int width, int height, int offset, int maxOffset) {
        // Prevents dividing by zero when computing the ratio.
        if (maxOffset <= 0) return;
        
        // 滚动条背景
        guiGraphics.m_280509_(x, y, x + width, y + height, 0x40FFFFFF);
        
        // 滚动条滑块
        float ratio = (float) offset / maxOffset;
        // The thumb height is proportional to the visible part, with a minimum of 30. For example,
        // 125 × (125 / 187) ≈ 83.5, which truncates to 83.
        int sliderHeight = Math.max(30, (int) (height * ((float) height / (height + maxOffset))));
        // The ratio moves the thumb along the remaining track. For example, offset 31 of 62 gives
        // 0.5, and (125 - 83) × 0.5 = 21 px down.
        int sliderY = y + (int) ((height - sliderHeight) * ratio);
        guiGraphics.m_280509_(x, sliderY, x + width, sliderY + sliderHeight, 0xC0FFFFFF);
    }
    
    /**
     * 渲染左栏内容
     */
    private void renderLeftColumn(GuiGraphics guiGraphics, int x, int y, int width) {
        int currentY = y;
        
        // === 启动耗时区块 ===
        drawHighlightCard(guiGraphics, x, currentY, width, CARD_HEIGHT, 
            "§e启动耗时", 
            "§6" + monitor.getFormattedStartupTime());
        // Moves past the card and adds one section gap, which is 53 px in total.
        currentY += CARD_HEIGHT + SECTION_SPACING;
        
        // === CPU 区块 ===
        drawSectionTitle(guiGraphics, x, currentY, "CPU 性能");
        currentY += 16;
        
        drawInfoRow(guiGraphics, x, currentY, "平均:", 
            String.format("§a%.1f%%", monitor.getAverageCpuUsage()), width);
        currentY += ROW_HEIGHT;
        
        drawInfoRow(guiGraphics, x, currentY, "峰值:", 
            String.format("§c%.1f%%", monitor.getPeakCpuUsage()), width);
        currentY += ROW_HEIGHT;
        
        currentY += SECTION_SPACING;
        
        // === GPU 信息区块 ===
        drawSectionTitle(guiGraphics, x, currentY, "GPU");
        currentY += 16;
        
        try {
            // Queried every frame. Any exception shows a fallback label instead of breaking the
            // render.
            String gpuName = GL11.glGetString(GL11.GL_RENDERER);
            if (gpuName != null && !gpuName.isEmpty()) {
                // 如果太长，截取显示
                String shortGpuName = gpuName.length() > 35 ? gpuName.substring(0, 32) + "..." : gpuName;
                guiGraphics.m_280488_(this.f_96547_, "§7" + shortGpuName, x + 5, currentY, 0xAAAAAA);
                currentY += ROW_HEIGHT;
            } else {
                guiGraphics.m_280488_(this.f_96547_, "§7未知", x + 5, currentY, 0xAAAAAA);
                currentY += ROW_HEIGHT;
            }
        } catch (Exception e) {
            guiGraphics.m_280488_(this.f_96547_, "§7无法获取", x + 5, currentY, 0xAAAAAA);
            currentY += ROW_HEIGHT;
        }
        
        currentY += SECTION_SPACING;
        
        // === 性能评级区块 ===
        drawSectionTitle(guiGraphics, x, currentY, "评级");
        currentY += 16;
        
        // Uses the same average as above, so it rates the time-based estimate when no samples
        // exist.
        drawInfoRow(guiGraphics, x, currentY, "CPU性能:", 
            getPerformanceRating(monitor.getAverageCpuUsage()), width);
        currentY += ROW_HEIGHT;
        
        drawInfoRow(guiGraphics, x, currentY, "综合评级:", 
            getOverallRating(), width);
    }
    
    /**
     * 渲染右栏内容
     */
    private void renderRightColumn(GuiGraphics guiGraphics, int x, int y, int width) {
        int currentY = y;
        
        // === 内存区块 ===
        drawSectionTitle(guiGraphics, x, currentY, "内存");
        currentY += 16;
        
        drawInfoRow(guiGraphics, x, currentY, "当前:", 
            "§b" + monitor.getMemoryUsage(), width);
        currentY += ROW_HEIGHT;
        
        drawInfoRow(guiGraphics, x, currentY, "增长:", 
            "§d" + monitor.getFormattedMemoryIncrease(), width);
        currentY += ROW_HEIGHT;
        
        drawInfoRow(guiGraphics, x, currentY, "最大:", 
            "§9" + formatBytes(Runtime.getRuntime().maxMemory()), width);
        currentY += ROW_HEIGHT;
        
        currentY += SECTION_SPACING;
        
        // === GC 区块 ===
        drawSectionTitle(guiGraphics, x, currentY, "GC");
        currentY += 16;
        
        drawInfoRow(guiGraphics, x, currentY, "次数:", 
            "§e" + monitor.getGcCount() + " 次", width);
        currentY += ROW_HEIGHT;
        
        drawInfoRow(guiGraphics, x, currentY, "耗时:", 
            "§e" + monitor.getFormattedGcTime(), width);
        currentY += ROW_HEIGHT;
        
        currentY += SECTION_SPACING;
        
        // === 系统信息区块 ===
        drawSectionTitle(guiGraphics, x, currentY, "系统");
        currentY += 16;
        
        drawInfoRow(guiGraphics, x, currentY, "Java:", 
            "§7" + monitor.getJavaVersion(), width);
        currentY += ROW_HEIGHT;
        
        drawInfoRow(guiGraphics, x, currentY, "系统:", 
            "§7" + monitor.getOsInfo(), width);
        currentY += ROW_HEIGHT;
        
        drawInfoRow(guiGraphics, x, currentY, "架构:", 
            "§7" + System.getProperty("os.arch"), width);
    }
    
    /**
     * The fallback estimates of 45, 60, 75 and 85 fall into the second, third, third and fourth
     * bands.
     */
    private String getPerformanceRating(double cpuUsage) {
        if (cpuUsage < 30) return "§a优秀";
        if (cpuUsage < 60) return "§b良好";
        if (cpuUsage < 80) return "§e一般";
        return "§c较高";
    }
    
    /**
     * Both limits must hold for a band. For example, CPU 35 with memory at 70% fails the first
     * band's 60% memory limit but passes the second band.
     */
    private String getOverallRating() {
        double cpuAvg = monitor.getAverageCpuUsage();
        long used = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        long max = Runtime.getRuntime().maxMemory();
        // Uses the live heap at render time, not the snapshot taken at startup end.
        double memoryPercent = (double) used / max * 100;
        
        if (cpuAvg < 40 && memoryPercent < 60) return "§a优秀";
        if (cpuAvg < 60 && memoryPercent < 75) return "§b良好";
        if (cpuAvg < 80 && memoryPercent < 85) return "§e一般";
        return "§c需要优化";
    }
    
    private String formatBytes(long bytes) {
        long MB = 1024 * 1024;
        // Integer division, so anything below 1 MB is dropped.
        return bytes / MB + " MB";
    }
    
    public void m_7379_() {
        // Always opens a fresh title screen, whatever screen was showing before this one.
        Minecraft.m_91087_().m_91152_(new TitleScreen());
    }
    
    /**
     * 渲染全屏渐变背景
     */
    private void renderGradientBackground(GuiGraphics guiGraphics) {
        guiGraphics.m_280024_(0, 0, f_96543_, f_96544_, 0xFF0F0F1E, 0xFF1A1A2E);
    }
    
    /**
     * 绘制主容器（半透明背景和边框）
     */
    private void drawContainer(GuiGraphics guiGraphics, int x, int y, int width, int height) {
        // 半透明黑色背景
        guiGraphics.m_280509_(x, y, x + width, y + height, 0xE0000000);
        
        // 边框
        guiGraphics.m_280509_(x, y, x + width, y + 1, 0x4400FFFF);
        // With the line above, these form four one-pixel strips drawn inside the rectangle, so the
        // border doesn't enlarge the container.
        guiGraphics.m_280509_(x, y + height - 1, x + width, y + height, 0x4400FFFF);
        guiGraphics.m_280509_(x, y, x + 1, y + height, 0x4400FFFF);
        guiGraphics.m_280509_(x + width - 1, y, x + width, y + height, 0x4400FFFF);
    }
    
    /**
     * 绘制分隔线
     */
    private void drawSeparator(GuiGraphics guiGraphics, int x, int y, int width) {
        guiGraphics.m_280024_(x, y, x + width, y + 1, 0x0000FFFF, 0x8800FFFF);
    }
    
    /**
     * 绘制高亮卡片
     */
    private void drawHighlightCard(GuiGraphics guiGraphics, int x, int y, int width, int height, String label, String value) {
        // 卡片背景 - 渐变色
        guiGraphics.m_280024_(x, y, x + width, y + height, 0x30FFD700, 0x20FFA500);
        
        // 卡片边框
        guiGraphics.m_280509_(x, y, x + width, y + 1, 0x66FFD700);
        guiGraphics.m_280509_(x, y + height - 1, x + width, y + height, 0x66FFD700);
        guiGraphics.m_280509_(x, y, x + 1, y + height, 0x66FFD700);
        guiGraphics.m_280509_(x + width - 1, y, x + width, y + height, 0x66FFD700);
        
        // 标签 - 左对齐
        guiGraphics.m_280488_(this.f_96547_, label, x + 12, y + (height - 10) / 2, 0xFFFFFF);
        
        // 值 - 右对齐
        int valueWidth = this.f_96547_.m_92895_(value);
        // The value is right-aligned 12 px from the card's edge. Both texts are centred on the
        // assumption that text is 10 px tall: (45 - 10) / 2 = 17 px down.
        guiGraphics.m_280488_(this.f_96547_, value, x + width - valueWidth - 12, y + (height - 10) / 2, 0xFFFFFF);
    }
    
    /**
     * 绘制区块标题
     */
    private void drawSectionTitle(GuiGraphics guiGraphics, int x, int y, String title) {
        guiGraphics.m_280488_(this.f_96547_, title, x, y, 0xFFFF);
    }
    
    /**
     * 绘制信息行（标签-值对，左右对齐）
     */
    private void drawInfoRow(GuiGraphics guiGraphics, int x, int y, String label, String value, int columnWidth) {
        // 标签
        guiGraphics.m_280488_(this.f_96547_, label, x, y, 0xBBBBBB);
        
        // 值 - 右对齐
        int valueWidth = this.f_96547_.m_92895_(value);
        // The value is right-aligned 10 px inside the column. For example, a 168-wide column and a
        // 60-wide value start it at x + 98.
        guiGraphics.m_280488_(this.f_96547_, value, x + columnWidth - valueWidth - 10, y, 0xFFFFFF);
    }
}
