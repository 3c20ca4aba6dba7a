/*
 * Opens the settings screen through the factory the mod registers, as the mods list's Config
 * button would. It checks that the toggle button flips the saved setting and its ✓/✗ label, and
 * that the other button returns to the screen the settings were opened from.
 */
package org.example.jczl.vela.client.screen;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import host.VelaHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.fml.loading.FMLPaths;

import org.example.jczl.vela.client.config.VelaConfig;
import org.junit.jupiter.api.Test;

class VelaConfigScreenTest {

    @Test
    void registeredScreenTogglesTheSettingAndReturnsToItsParent() throws Exception {
        Path file = FMLPaths.CONFIGDIR.get().resolve("vela.properties");
        Files.deleteIfExists(file);
        Minecraft mc = VelaHost.startLoading(427, 240);
        VelaHost.finishLoading(mc);
        Screen parent = mc.f_91080_;

        VelaHost.act(mc, "config");
        assertInstanceOf(VelaConfigScreen.class, mc.f_91080_);
        assertTrue(Rendered.render(mc).contains("button 113,90 200x20 ✓ 启动时显示分析"));

        // The point 213,95 falls in the toggle's 200x20 bounds at 113,90. The later click at
        // 213,125 lies below them.
        VelaHost.act(mc, "click 213 95");
        assertFalse(VelaConfig.getInstance().isShowOnStartup());
        assertTrue(Files.readString(file).contains("showOnStartup=false"));
        assertTrue(Rendered.render(mc).contains("button 113,90 200x20 ✗ 启动时显示分析"));

        VelaHost.act(mc, "click 213 125");
        assertSame(parent, mc.f_91080_);
    }
}
