package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/** Stand-in of Fabric API's HUD registry: elements drawn every frame after the game's own HUD. */
public final class HudElementRegistry {
    public static final Map<class_2960, HudElement> ELEMENTS = new LinkedHashMap<>();

    private HudElementRegistry() {}

    public static void addLast(class_2960 id, HudElement element) {
        ELEMENTS.put(id, element);
    }

    public interface HudElement {
        void render(class_332 context, class_9779 tickCounter);
    }
}
