/*
 * Drives one game start through the host and checks that the analysis screen opens exactly once,
 * when a full tick runs after the loading overlay is gone, and that the CPU sampling thread has
 * stopped by then. Deleting the properties file first keeps the setting at its default of showing
 * the report. It then checks that the finish time is fixed once set and that Esc leads back to the
 * title screen.
 */
package org.example.jczl.vela.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import host.VelaHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.loading.FMLPaths;

import org.example.jczl.vela.client.compat.EventCompatHandler;
import org.example.jczl.vela.client.screen.VelaAnalyticsScreen;
import org.example.jczl.vela.data.StartupTimer;
import org.junit.jupiter.api.Test;

class StartupTest {

    @Test
    void reportOpensOnceWhenLoadingEnds() throws Exception {
        Files.deleteIfExists(FMLPaths.CONFIGDIR.get().resolve("vela.properties"));
        Minecraft mc = VelaHost.startLoading(427, 240);
        assertNotNull(VelaClient.getMonitor());

        VelaHost.act(mc, "tick");
        assertFalse(StartupTimer.isFinished(), "the overlay is still up");

        VelaHost.finishLoading(mc);
        // A START tick followed by running the queued tasks must leave the timer unfinished and
        // the title screen up. Only the host's "tick" action also posts END.
        EventCompatHandler.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        mc.m_18699_();
        assertFalse(StartupTimer.isFinished(), "a START tick is skipped");
        assertInstanceOf(TitleScreen.class, mc.f_91080_);

        VelaHost.act(mc, "tick");
        assertTrue(StartupTimer.isFinished());
        assertInstanceOf(VelaAnalyticsScreen.class, mc.f_91080_);
        assertTrue(Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().equals("Vela-CPU-Monitor")), "sampling stopped");

        // A second markFinished, 20 ms later, must not move the recorded total.
        long total = StartupTimer.getElapsedMillis();
        Thread.sleep(20);
        StartupTimer.markFinished();
        assertEquals(total, StartupTimer.getElapsedMillis(), "the first total stands");

        VelaHost.act(mc, "esc");
        // This tick checks that closing the report does not make it open again.
        VelaHost.act(mc, "tick");
        assertInstanceOf(TitleScreen.class, mc.f_91080_);
    }
}
