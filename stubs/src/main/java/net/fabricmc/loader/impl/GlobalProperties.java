/*
 * Stores Mixin's global properties in a plain map; keys are name records, so equal names share one
 * value.
 */
package net.fabricmc.loader.impl;

import java.util.HashMap;
import java.util.Map;

import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

/** Stand-in of Fabric Loader's Mixin global properties: a plain map. */
public final class GlobalProperties implements IGlobalPropertyService {
    private record Key(String name) implements IPropertyKey {}

    private final Map<IPropertyKey, Object> values = new HashMap<>();

    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @SuppressWarnings("unchecked")
    @Override public <T> T getProperty(IPropertyKey key) { return (T) values.get(key); }
    @Override public void setProperty(IPropertyKey key, Object value) { values.put(key, value); }
    @SuppressWarnings("unchecked")
    @Override public <T> T getProperty(IPropertyKey key, T otherwise) { return (T) values.getOrDefault(key, otherwise); }
    @Override public String getPropertyString(IPropertyKey key, String otherwise) {
        Object v = values.get(key);
        return v == null ? otherwise : v.toString();
    }
}
