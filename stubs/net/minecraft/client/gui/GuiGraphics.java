// Stand-in for Minecraft 1.20.1's GuiGraphics, not the game's renderer: it prints each string
// drawn with its position, unless it lies wholly outside the scissor area, and fills print nothing.
package net.minecraft.client.gui;

public class GuiGraphics {

    /** x1, y1, x2, y2 of the scissor area, or null when none is set. */
    private int[] scissor;

    /** enableScissor */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        scissor = new int[] {x1, y1, x2, y2};
    }

    /** disableScissor */
    public void m_280618_() {
        scissor = null;
    }

    /** drawCenteredString */
    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280488_(font, text, x - font.m_92895_(text) / 2, y, color);
    }

    /** drawString */
    public int m_280488_(Font font, String text, int x, int y, int color) {
        int width = font.m_92895_(text);
        // A line of text is 9 units high.
        if (scissor == null || (y + 9 > scissor[1] && y < scissor[3]
                && x + width > scissor[0] && x < scissor[2])) {
            System.out.println("  text " + x + "," + y + " " + text);
        }
        return x + width;
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
    }

    /** fillGradient */
    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
    }
}
