package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;

/** Stand-in of Fabric API's attack callback, fired when the player attacks an entity. */
public interface AttackEntityCallback {
    Event<AttackEntityCallback> EVENT = new Event<>();

    /** The hand and the hit result are passed on untyped: the stand-in has neither. */
    class_1269 interact(class_1657 player, class_1937 world, Object hand, class_1297 entity, Object hitResult);
}
