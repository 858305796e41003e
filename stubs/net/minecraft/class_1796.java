// Stand-in for Minecraft's item cooldowns (class_1796): counts the player's ticks.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final Map<class_1792, Integer> ends = new HashMap<>();
    private int tick;

    public boolean method_7904(class_1799 stack) {
        return ends.getOrDefault(stack.method_7909(), 0) > tick;
    }

    public void method_62835(class_1799 stack, int ticks) {
        ends.put(stack.method_7909(), tick + ticks);
    }

    void tick() {
        tick++;
    }
}
