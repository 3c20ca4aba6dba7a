/*
 * Keeps one boolean setting, read from a properties file in the config folder and written back
 * each time it is set. getInstance lazily builds one shared instance under the class lock. The
 * package-private constructor reads any given path, so a fresh instance shows what the file now
 * holds. A missing file, a missing key or a read error leaves the default true, and a failed save
 * is only logged.
 */
package org.example.jczl.vela.client.config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Vela 客户端配置
 * 
 * <p>保存在游戏配置目录下的 {@code vela.properties} 中，修改后立即写入，下次启动时生效
 */
public class VelaConfig {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(VelaConfig.class);
    
    private static final String FILE_NAME = "vela.properties";
    private static final String KEY_SHOW_ON_STARTUP = "showOnStartup";
    
    private static VelaConfig instance;
    
    private final Path file;
    
    /**
     * 启动完成时是否显示分析界面
     * 文件或键不存在时为 true
     */
    private boolean showOnStartup = true;
    
    /**
     * 从指定文件读取配置，文件不存在时保留默认值
     */
    VelaConfig(Path file) {
        this.file = file;
        if (Files.exists(file)) {
            Properties properties = new Properties();
            try (InputStream in = Files.newInputStream(file)) {
                properties.load(in);
                // Boolean.parseBoolean gives true only for "true" in any letter case, so any other
                // text such as "yes" gives false, while a missing key falls back to "true".
                showOnStartup = Boolean.parseBoolean(
                    properties.getProperty(KEY_SHOW_ON_STARTUP, "true"));
            } catch (IOException e) {
                LOGGER.warn("[Vela] 无法读取配置文件 {}", file, e);
            }
        }
    }
    
    /**
     * 获取共享的配置实例，首次调用时从文件读取
     */
    public static synchronized VelaConfig getInstance() {
        if (instance == null) {
            instance = new VelaConfig(FMLPaths.CONFIGDIR.get().resolve(FILE_NAME));
        }
        return instance;
    }
    
    public boolean isShowOnStartup() {
        return showOnStartup;
    }
    
    /**
     * 设置启动时是否显示分析界面，并立即保存到文件
     */
    public void setShowOnStartup(boolean value) {
        // The field is set before the write, so even when saving fails the new value holds for the
        // rest of this run.
        showOnStartup = value;
        // A fresh Properties holds only this key, so the whole file is rewritten with this single
        // entry.
        Properties properties = new Properties();
        properties.setProperty(KEY_SHOW_ON_STARTUP, Boolean.toString(value));
        try {
            // Files.newOutputStream does not create missing parent folders, so the config folder
            // is made first.
            Files.createDirectories(file.getParent());
            try (OutputStream out = Files.newOutputStream(file)) {
                properties.store(out, "Vela");
            }
        } catch (IOException e) {
            LOGGER.warn("[Vela] 无法保存配置文件 {}", file, e);
        }
    }
}
