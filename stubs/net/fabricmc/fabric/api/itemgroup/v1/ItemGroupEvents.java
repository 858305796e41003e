// Stand-in for Fabric API's creative tab events: one event a tab, called when the host builds its entries.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1792;
import net.minecraft.class_7706;

public final class ItemGroupEvents {
    private static final Map<class_7706, Event<ModifyEntries>> EVENTS = new EnumMap<>(class_7706.class);

    public static Event<ModifyEntries> modifyEntriesEvent(class_7706 tab) {
        return EVENTS.computeIfAbsent(tab, t -> new Event<>());
    }

    public interface ModifyEntries {
        void modifyEntries(Entries entries);
    }

    public static class Entries {
        public final List<class_1792> items = new ArrayList<>();

        public void method_45421(class_1792 item) {
            items.add(item);
        }
    }
}
