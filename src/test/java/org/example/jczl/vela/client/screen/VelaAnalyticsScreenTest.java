/*
 * Loads the game once for all tests, with the config file deleted so the setting stays at its
 * default. Before each test it shows a fresh analysis screen. Checks read the host's printed
 * render output: text lines with positions, buttons with bounds and label, and the y of the "GC"
 * title as a gauge of scrolling.
 */
package org.example.jczl.vela.client.screen;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.VelaHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.fml.loading.FMLPaths;

import org.example.jczl.vela.client.VelaClient;
import org.example.jczl.vela.client.data.PerformanceMonitor;
import org.example.jczl.vela.data.StartupTimer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;

class VelaAnalyticsScreenTest {

    private static Minecraft mc;

    @BeforeAll
    static void loadGame() throws Exception {
        Files.deleteIfExists(FMLPaths.CONFIGDIR.get().resolve("vela.properties"));
        mc = VelaHost.startLoading(427, 240);
        VelaHost.finishLoading(mc);
        VelaHost.act(mc, "tick");
    }

    @BeforeEach
    void showReport() {
        mc.m_91152_(new VelaAnalyticsScreen(VelaClient.getMonitor()));
    }

    @Test
    void renderShowsTheReportAndThenTheCloseButton() {
        String out = Rendered.render(mc);
        PerformanceMonitor monitor = VelaClient.getMonitor();
        String renderer = GL11.glGetString(GL11.GL_RENDERER);
        assertTrue(out.contains("§6" + StartupTimer.getFormattedElapsedTime()), out);
        // Only the first 32 characters of the renderer name are looked for; Math.min covers names
        // shorter than that.
        assertTrue(out.contains(renderer.substring(0, Math.min(32, renderer.length()))), out);
        assertTrue(out.contains("§b" + monitor.getMemoryUsage()), out);
        assertTrue(out.contains("§e" + monitor.getGcCount() + " 次"), out);
        assertTrue(out.contains("§e" + monitor.getFormattedGcTime()), out);
        // Printing order is drawing order, so the ✕ button line coming after 关闭 means the button
        // is drawn on top of the report.
        assertTrue(out.indexOf("button 402,5 20x20 ✕") > out.indexOf("关闭"), "✕ drawn over the report");
    }

    @Test
    void wheelScrollsAShortScreenAndStopsAtBothEnds() {
        // Trace: the top is 131. Scrolling up at the top keeps 131, and one step down moves 15
        // units to 116. A large step down clamps 62 below the top at 69, and a large step up
        // clamps back at 131.
        assertEquals(131, gcTitleY());
        VelaHost.act(mc, "scroll 1");
        assertEquals(131, gcTitleY());
        VelaHost.act(mc, "scroll -1");
        assertEquals(116, gcTitleY());
        VelaHost.act(mc, "scroll -100");
        VelaHost.act(mc, "scroll -1");
        assertEquals(131 - 62, gcTitleY(), "stops at the content's end");
        VelaHost.act(mc, "scroll 100");
        assertEquals(131, gcTitleY());
    }

    @Test
    void closeButtonAndEscLeadToTitleScreen() {
        // The point 412,15 lies inside the ✕ button's 20x20 bounds at 402,5, which cover x 402 to
        // 421 and y 5 to 24.
        VelaHost.act(mc, "click 412 15");
        assertInstanceOf(TitleScreen.class, mc.f_91080_);
        // @BeforeEach runs only once per test, so the report is shown again by hand before trying
        // Esc.
        showReport();
        VelaHost.act(mc, "esc");
        assertInstanceOf(TitleScreen.class, mc.f_91080_);
    }

    private static int gcTitleY() {
        // The y may be negative once scrolled. If the GC title is clipped away by the scissor,
        // find fails and the test fails with it.
        Matcher m = Pattern.compile("text \\d+,(-?\\d+) GC\\n").matcher(Rendered.render(mc));
        assertTrue(m.find());
        return Integer.parseInt(m.group(1));
    }
}
