// Stand-in for Minecraft 1.20.1's Font, not the game's: every character is 6 units wide, and a
// § formatting code with the character after it takes no width.
package net.minecraft.client.gui;

public class Font {

    /** width */
    public int m_92895_(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '§') {
                i++;
            } else {
                width += 6;
            }
        }
        return width;
    }
}
