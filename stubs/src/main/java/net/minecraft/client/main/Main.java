package net.minecraft.client.main;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_442;

/**
 * Stand-in of the game's start: loads the mods (their mixins are applied by the agent in this
 * jar), makes the client, prints the window title, opens the title screen and runs the game.
 */
public final class Main {
    private Main() {}

    public static void main(String[] args) throws Exception {
        boot().run();
        System.exit(0);
    }

    /** Everything up to the first tick. */
    public static class_310 boot() throws ReflectiveOperationException {
        FabricLoader.getInstance().startClient();
        class_310 client = new class_310();
        System.out.println("Window title: " + client.method_24287());
        client.method_1507(new class_442());
        return client;
    }
}
