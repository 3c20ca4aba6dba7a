// Example host, not the game: it plays the part Minecraft 1.20.1 and Forge take at the game's
// start, then reads host actions from standard input, one a line, and after each prints the class
// name of the screen shown. Arguments: the screen's width and height in GUI units (427 240).
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.example.jczl.vela.Vela;
import org.example.jczl.vela.client.VelaClient;
import org.example.jczl.vela.client.compat.EventCompatHandler;

public final class VelaHost {

    private VelaHost() {
    }

    public static void main(String[] args) throws IOException {
        int width = args.length > 0 ? Integer.parseInt(args[0]) : 427;
        int height = args.length > 1 ? Integer.parseInt(args[1]) : 240;
        Minecraft mc = startLoading(width, height);
        finishLoading(mc);
        System.out.println("screen: " + screenName(mc));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && act(mc, line.trim())) {
            System.out.println("screen: " + screenName(mc));
        }
    }

    /** Creates the game with its loading overlay up, constructs the mod and posts client setup. */
    public static Minecraft startLoading(int width, int height) {
        Minecraft mc = new Minecraft(width, height);
        mc.m_91150_(new Overlay() {
        });
        new Vela();
        VelaClient.onClientSetup(new FMLClientSetupEvent());
        return mc;
    }

    /** Ends loading: the overlay goes and the title screen is shown. */
    public static void finishLoading(Minecraft mc) {
        mc.m_91150_(null);
        mc.m_91152_(new TitleScreen());
    }

    /** Runs one host action; false on quit. */
    public static boolean act(Minecraft mc, String line) {
        String[] words = line.split("\\s+");
        Screen screen = mc.f_91080_;
        switch (words[0]) {
            case "tick" -> {
                EventCompatHandler.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
                EventCompatHandler.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
                mc.m_18699_();
            }
            case "render" -> {
                if (screen != null) {
                    screen.m_88315_(new GuiGraphics(), 0, 0, 0f);
                }
            }
            case "scroll" -> {
                if (screen != null) {
                    screen.m_6050_(screen.f_96543_ / 2.0, screen.f_96544_ / 2.0, Double.parseDouble(words[1]));
                }
            }
            case "click" -> {
                if (screen != null) {
                    screen.m_6375_(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0);
                }
            }
            case "esc" -> {
                if (screen != null) {
                    screen.m_7379_();
                }
            }
            case "config" -> {
                ConfigScreenHandler.ConfigScreenFactory factory =
                        ModLoadingContext.get().getExtension(ConfigScreenHandler.ConfigScreenFactory.class);
                if (factory != null) {
                    mc.m_91152_(factory.screenFunction().apply(mc, screen));
                }
            }
            case "quit" -> {
                return false;
            }
            default -> System.out.println("unknown action: " + line);
        }
        return true;
    }

    private static String screenName(Minecraft mc) {
        return mc.f_91080_ == null ? "none" : mc.f_91080_.getClass().getSimpleName();
    }
}
