// Stand-in for Minecraft's player inventory (class_1661): slots of stacks, empty ones holding no item.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    public final class_1657 field_7546;
    public final class_1799[] slots = new class_1799[36];

    public class_1661(class_1657 player) {
        field_7546 = player;
        Arrays.setAll(slots, i -> new class_1799(null));
    }

    public int method_5439() {
        return slots.length;
    }

    public class_1799 method_5438(int slot) {
        return slots[slot];
    }

    public void updateItems() {
    }
}
