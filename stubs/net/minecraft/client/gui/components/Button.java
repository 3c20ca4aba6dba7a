// Stand-in for Minecraft 1.20.1's Button, not the game's: bounds, a label and the press action.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button {

    private final Component message;
    private final OnPress onPress;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    private Button(Builder builder) {
        this.message = builder.message;
        this.onPress = builder.onPress;
        this.x = builder.x;
        this.y = builder.y;
        this.width = builder.width;
        this.height = builder.height;
    }

    /** builder */
    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    /** mouseClicked: presses the button when the point lies within its bounds. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // This stub presses for any mouse button, ignoring the button argument, and plays no
        // sound. Minecraft's widget responds only when it is active and visible and only to the
        // left button.
        if (mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height) {
            onPress.m_93750_(this);
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return x + "," + y + " " + width + "x" + height + " " + message;
    }

    public interface OnPress {
        /** onPress */
        void m_93750_(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** bounds */
        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** build */
        public Button m_253136_() {
            return new Button(this);
        }
    }
}
