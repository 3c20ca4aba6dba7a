// Stand-in for Minecraft 1.20.1's Screen, not the game's: it keeps the added buttons, prints each
// with its bounds and label when rendered, and hands clicks to them.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class Screen {

    /** title */
    protected final Component f_96539_;
    /** minecraft */
    protected Minecraft f_96541_;
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;
    /** font */
    protected Font f_96547_;
    private final List<Button> buttons = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** init(Minecraft, int, int): sizes the screen and builds its widgets. */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_232761_();
    }

    /** init */
    protected void m_7856_() {
    }

    /** rebuildWidgets */
    protected void m_232761_() {
        buttons.clear();
        m_7856_();
    }

    /** addRenderableWidget */
    protected Button m_142416_(Button button) {
        buttons.add(button);
        return button;
    }

    /** render: draws the widgets. */
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (Button button : buttons) {
            System.out.println("  button " + button);
        }
    }

    /** mouseClicked: the first button under the point takes the click. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (Button widget : List.copyOf(buttons)) {
            if (widget.m_6375_(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    /** mouseScrolled */
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    /** onClose */
    public void m_7379_() {
        this.f_96541_.m_91152_(null);
    }
}
