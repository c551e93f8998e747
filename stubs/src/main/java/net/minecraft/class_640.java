/*
 * Holds a tab-list entry's profile and a latency field that can be changed.
 */
package net.minecraft;

import com.mojang.authlib.GameProfile;

/** Stand-in of the game's tab-list entry. */
public class class_640 {
    private final GameProfile profile;
    public int latency;

    public class_640(GameProfile profile, int latency) {
        this.profile = profile;
        this.latency = latency;
    }

    public int method_2959() { return latency; }
    public GameProfile method_2966() { return profile; }
}
