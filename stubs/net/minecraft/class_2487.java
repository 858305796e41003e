// Stand-in for Minecraft's NBT compound (class_2487).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_2487 {
    private final Map<String, Object> values = new HashMap<>();

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    public Optional<Long> method_10537(String key) {
        // Only a stored long is read; Minecraft reads any numeric tag as a long.
        return values.get(key) instanceof Long value ? Optional.of(value) : Optional.empty();
    }

    public void method_10544(String key, long value) {
        values.put(key, value);
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    class_2487 copy() {
        class_2487 copy = new class_2487();
        copy.values.putAll(values);
        return copy;
    }
}
