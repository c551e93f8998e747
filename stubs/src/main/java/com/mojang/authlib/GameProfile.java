package com.mojang.authlib;

import java.util.UUID;

/** Stand-in of authlib's player profile. */
public record GameProfile(UUID id, String name) {}
