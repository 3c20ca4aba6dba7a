// Stand-in for Minecraft 1.20.1's title screen, not the game's: an empty screen.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {

    public TitleScreen() {
        super(Component.m_237113_("Minecraft"));
    }
}
