/*
 * Shows a settings screen for the given config with two centred buttons. One flips the
 * show-on-startup flag and then calls m_232761_, so the label, which m_7856_ picks from the
 * current flag, can be chosen again; the other calls m_7379_ to go back to the parent screen.
 * Rendering draws a background through reflection, then a title and a hint line, then the
 * superclass drawing.
 */
package org.example.jczl.vela.client.screen;

import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.example.jczl.vela.client.config.VelaConfig;

public class VelaConfigScreen extends Screen {

    private final Screen parent;
    private final VelaConfig config;

    public VelaConfigScreen(Screen parent, VelaConfig config) {
        super(Component.m_237113_("Vela 配置"));
        this.parent = parent;
        this.config = config;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        int buttonWidth = 200;
        int buttonHeight = 20;
        int centerX = this.f_96543_ / 2;
        // The toggle sits at startY, the back button 30 below it, and the hint at height/2 - 50,
        // 20 above the toggle; for a height of 240 that gives y = 90, 120 and 70.
        int startY = this.f_96544_ / 2 - 30;

        // 启动时显示开关
        String showOnStartupText = config.isShowOnStartup()
                ? "✓ 启动时显示分析"
                : "✗ 启动时显示分析";

        // Each button is 200 wide and left-aligned at centerX - 100, so a width of 320 puts it at
        // x = 60.
        this.m_142416_(Button.m_253074_(Component.m_237113_(showOnStartupText),
                button -> {
                    config.setShowOnStartup(!config.isShowOnStartup());
                    // 更新按钮文本
                    this.m_232761_();
                })
                .m_252987_(centerX - buttonWidth / 2, startY, buttonWidth, buttonHeight)
                .m_253136_());

        // 返回按钮
        this.m_142416_(Button.m_253074_(Component.m_237113_("返回"),
                button -> this.m_7379_())
                .m_252987_(centerX - buttonWidth / 2, startY + 30, buttonWidth, buttonHeight)
                .m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // 通过反射渲染背景：
        // 先尝试 renderBackground(GuiGraphics, int, int, float)
        // 找不到时再尝试 renderBackground(GuiGraphics)
        try {
            // Only a NoSuchMethodException moves on to the one-argument renderBackground; any
            // other failure, or a failed fallback, just skips the background.
            Method method = Screen.class.getMethod("renderBackground",
                    GuiGraphics.class, int.class, int.class, float.class);
            method.invoke(this, guiGraphics, mouseX, mouseY, partialTick);
        } catch (NoSuchMethodException e1) {
            try {
                Method method = Screen.class.getMethod("renderBackground", GuiGraphics.class);
                method.invoke(this, guiGraphics);
            } catch (Exception e2) {
                // 失败时忽略，不绘制背景，继续执行
            }
        } catch (Exception e) {
            // 其他异常，继续执行
        }
        guiGraphics.m_280137_(this.f_96547_, "Vela 配置",
                this.f_96543_ / 2, 30, 0xFFFF);

        guiGraphics.m_280137_(this.f_96547_, "点击选项切换开关",
                this.f_96543_ / 2, this.f_96544_ / 2 - 50, 0xAAAAAA);

        // Called last so the buttons are drawn over the background and text.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        Minecraft.m_91087_().m_91152_(parent);
    }
}
