/*
 * Captures the host's output for one "render" action by pointing System.out at a buffer. The
 * finally block puts the real stream back even if rendering throws.
 */
package org.example.jczl.vela.client.screen;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import host.VelaHost;
import net.minecraft.client.Minecraft;

/** What the host prints when it renders the current screen. */
final class Rendered {

    private Rendered() {
    }

    static String render(Minecraft mc) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            VelaHost.act(mc, "render");
        } finally {
            System.setOut(out);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }
}
