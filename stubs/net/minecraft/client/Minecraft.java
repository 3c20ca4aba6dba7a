// Stand-in for Minecraft 1.20.1's client class, not the game: only the members the mod calls and
// what the example host needs. It opens a hidden GLFW window with a current OpenGL context, as the
// game has one before any screen renders, and renders nothing itself.
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.opengl.GL;
import org.lwjgl.system.MemoryUtil;

public class Minecraft {

    private static Minecraft instance;

    /** The current screen, null when none is shown. */
    public Screen f_91080_;
    /** The font screens draw with. */
    public final Font f_91062_ = new Font();

    private final int guiWidth;
    private final int guiHeight;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private Overlay overlay;

    /**
     * Opens the hidden window and makes its OpenGL context current on this thread.
     *
     * @param guiWidth  screen width in GUI units
     * @param guiHeight screen height in GUI units
     */
    public Minecraft(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
        GLFWErrorCallback.createPrint(System.err).set();
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW could not start: no display (run under xvfb-run -a)");
        }
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        long window = GLFW.glfwCreateWindow(guiWidth * 2, guiHeight * 2, "Minecraft", MemoryUtil.NULL, MemoryUtil.NULL);
        if (window == MemoryUtil.NULL) {
            throw new IllegalStateException("GLFW could not open a window");
        }
        GLFW.glfwMakeContextCurrent(window);
        GL.createCapabilities();
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    /** setScreen: shows the screen, sized to the window, and runs its init. */
    public void m_91152_(Screen screen) {
        this.f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, guiWidth, guiHeight);
        }
    }

    /** getOverlay: the loading overlay, null once loading has ended. */
    public Overlay m_91265_() {
        return overlay;
    }

    /** setOverlay */
    public void m_91150_(Overlay overlay) {
        this.overlay = overlay;
    }

    /** Queues a task for the game loop. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** runAllTasks: runs the queued tasks, as the game loop does each frame. */
    public void m_18699_() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }
}
