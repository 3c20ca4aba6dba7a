// Stand-in for Minecraft 1.20.1's Overlay, not the game's: the loading overlay draws nothing here.
package net.minecraft.client.gui.screens;

public abstract class Overlay {
}
