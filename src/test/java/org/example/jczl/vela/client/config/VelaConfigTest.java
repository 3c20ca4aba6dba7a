/*
 * Writes showOnStartup=false before loading and checks that the finished start leaves the title
 * screen up instead of the report. It then sets the value through the shared instance and reads it
 * back with a new VelaConfig on the same file, so the saved value is checked rather than the
 * cached one.
 */
package org.example.jczl.vela.client.config;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import host.VelaHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.fml.loading.FMLPaths;

import org.example.jczl.vela.data.StartupTimer;
import org.junit.jupiter.api.Test;

class VelaConfigTest {

    @Test
    void savedSettingHoldsAtTheNextStart() throws Exception {
        Path file = FMLPaths.CONFIGDIR.get().resolve("vela.properties");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "showOnStartup=false\n");
        Minecraft mc = VelaHost.startLoading(427, 240);
        VelaHost.finishLoading(mc);
        VelaHost.act(mc, "tick");
        assertTrue(StartupTimer.isFinished());
        assertInstanceOf(TitleScreen.class, mc.f_91080_);

        VelaConfig.getInstance().setShowOnStartup(true);
        assertTrue(new VelaConfig(file).isShowOnStartup());
    }
}
