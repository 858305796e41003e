// The example: does the host's part, with the stand-ins of stubs/, and prints what the mod does.
package host;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

import obbevik.VerdantSoaringWand;

public final class Example {
    private static final class_1268 HAND = class_1268.field_5808;

    public static void main(String[] args) throws Exception {
        Loader.load();
        class_1792 wand = class_7923.field_41178.method_10223(
            class_2960.method_60655(VerdantSoaringWand.MOD_ID, "verdant_soaring_wand_ozzm7eiy"));
        System.out.println("registered " + wand + ", max stack " + wand.method_7882());
        ItemGroupEvents.Entries entries = new ItemGroupEvents.Entries();
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).listeners.forEach(listener -> listener.modifyEntries(entries));
        System.out.println("creative tab " + class_7706.field_40197 + " holds " + entries.items);

        class_1937 world = new class_1937(false);
        class_1657 player = new class_1657(world);
        player.method_31548().slots[0] = new class_1799(wand);
        class_1799 stack = player.method_5998(HAND);
        System.out.println("right-click at world time " + world.time + ": " + wand.method_7836(world, player, HAND)
            + ", FlightEndTime " + stack.method_58694(class_9334.field_49628).method_57461().method_10537("FlightEndTime").get());
        System.out.println("right-click again: " + wand.method_7836(world, player, HAND));

        class_310 client = new class_310();
        client.field_1687 = new class_638();
        client.field_1724 = new class_1657(client.field_1687);
        client.field_1724.method_31549().field_7479 = true;
        // A real client holds its own synced copy of each stack; here the client player gets the
        // server's own stack object, so the server's data shows on the client at once.
        client.field_1724.method_31548().slots[0] = stack; // as synced from the server
        ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(client));
        System.out.println("client tick while flying adds particles " + client.field_1713.added);

        while (player.method_31549().field_7478) {
            world.time++;
            player.tick();
        }
        System.out.println("flight ended at world time " + world.time + ", wand data " + stack.method_58694(class_9334.field_49628));
        class_1657 other = new class_1657(world);
        other.method_31549().field_7478 = true;
        System.out.println("a player who may fly with no wand ticks:");
        other.tick();
        other.method_31548().slots[0] = new class_1799(wand);
        wand.method_7836(world, other, HAND);
        System.out.println("that player, holding a used wand, dies:");
        other.onDeath();
        System.out.println("wand data after death " + other.method_5998(HAND).method_58694(class_9334.field_49628));
    }
}
