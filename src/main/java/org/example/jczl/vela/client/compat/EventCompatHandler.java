/*
 * Subscribes on the Forge event bus, on the client side only. Every client tick event is forwarded
 * unchanged to ClientTickCompat, which applies the phase and startup checks.
 */
package org.example.jczl.vela.client.compat;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.example.jczl.vela.Vela;

/**
 * 事件适配器
 * 
 * <p>将客户端 Tick 事件转交给 {@link ClientTickCompat} 处理
 */
@Mod.EventBusSubscriber(modid = Vela.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class EventCompatHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        ClientTickCompat.onClientTick(event);
    }
}
