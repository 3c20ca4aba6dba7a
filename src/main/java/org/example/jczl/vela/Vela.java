/*
 * Declares the mod entry class. Forge constructs it once at load time, and its constructor only
 * logs that the mod has loaded.
 */
package org.example.jczl.vela;

import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Vela 模组主类
 * 
 * <p>统计并展示 Minecraft 启动过程中的性能数据
 */
@Mod(Vela.MODID)
public class Vela {
    
    public static final String MODID = "vela";
    
    private static final Logger LOGGER = LoggerFactory.getLogger(Vela.class);

    public Vela() {
        LOGGER.info("[Vela] 模组已加载");
    }
}
