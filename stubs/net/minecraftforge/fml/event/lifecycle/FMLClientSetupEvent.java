// Stand-in for Forge 47's client setup event, not Forge itself.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent {
}
