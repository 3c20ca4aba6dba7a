// Stand-in for Minecraft 1.20.1's GuiGraphics, not the game's renderer: it prints each string
// drawn with its position, and fills print nothing.
package net.minecraft.client.gui;

public class GuiGraphics {

    /** drawCenteredString */
    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280488_(font, text, x - font.m_92895_(text) / 2, y, color);
    }

    /** drawString */
    public int m_280488_(Font font, String text, int x, int y, int color) {
        System.out.println("  text " + x + "," + y + " " + text);
        return x + font.m_92895_(text);
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
    }

    /** fillGradient */
    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
    }
}
