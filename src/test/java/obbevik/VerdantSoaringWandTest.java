/*
 * Checks the wand mod end to end by driving its item, creative tab entry and tick listener through
 * the host classes. The static load runs the mod's entrypoints once, and the tests then read the
 * item registry, the tab event and the first END_CLIENT_TICK listener that those entrypoints fill.
 * Each test works on its own server-side world starting at time 0, and players carry the wand in
 * inventory slot 0. The helpers read and write a stack's "FlightEndTime" long in its custom data
 * component. tick moves world time forward before each player tick, as a server does.
 */
package obbevik;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import host.Loader;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/** Starts the mod once, through the loader, as the host does; each test makes its own world. */
class VerdantSoaringWandTest {
    /**
     * method_5998 ignores the hand and always returns slot 0, so the wand that playerWithWand puts
     * there is the one used.
     */
    private static final class_1268 HAND = class_1268.field_5808;
    /**
     * JUnit builds a new test instance for each test, so every test starts with a fresh non-client
     * world at time 0.
     */
    private final class_1937 world = new class_1937(false);

    @BeforeAll
    static void load() throws Exception {
        Loader.load();
    }

    private static class_1657 playerWithWand(class_1937 world) {
        class_1657 player = new class_1657(world);
        player.method_31548().slots[0] = new class_1799(VerdantSoaringWand.VerdantSoaringWand_ITEM);
        return player;
    }

    /**
     * Uses the player's own world, so a player built on a class_638 world takes the wand's
     * client-side path.
     */
    private static class_1269 use(class_1657 player) {
        return VerdantSoaringWand.VerdantSoaringWand_ITEM.method_7836(player.method_37908(), player, HAND);
    }

    /**
     * Null both when the stack has no custom data and when that data has no long "FlightEndTime";
     * method_57461 hands back a copy, so reading never changes the stack.
     */
    private static Long flightEndTime(class_1799 stack) {
        class_9279 data = stack.method_58694(class_9334.field_49628);
        return data == null ? null : data.method_57461().method_10537("FlightEndTime").orElse(null);
    }

    /**
     * Builds a wand that looks as if it was used earlier, with its end time already stored;
     * class_9279.method_57456 keeps a copy of nbt.
     */
    private static class_1799 wandUntil(long flightEndTime) {
        class_2487 nbt = new class_2487();
        nbt.method_10544("FlightEndTime", flightEndTime);
        class_1799 wand = new class_1799(VerdantSoaringWand.VerdantSoaringWand_ITEM);
        wand.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
        return wand;
    }

    /** Advances the world's time and ticks the player, as a server tick does. */
    private static void tick(class_1657 player, int ticks) {
        // Time moves first, so each player tick sees the new time; after n calls the world is n
        // ticks later.
        for (int i = 0; i < ticks; i++) {
            player.method_37908().time++;
            player.tick();
        }
    }

    /**
     * The flight checks assert this is false, which means neither flag may survive.
     */
    private static boolean mayFlyOrFlies(class_1657 player) {
        return player.method_31549().field_7478 || player.method_31549().field_7479;
    }

    @Test
    void loadRegistersTheWandAndAddsItToTheTab() {
        // Registry lookup gives null for an id that was never registered, and assertSame then
        // fails.
        class_1792 wand = class_7923.field_41178.method_10223(
            class_2960.method_60655("verdant-soaring-wand-ozzm7eiy", "verdant_soaring_wand_ozzm7eiy"));
        assertSame(VerdantSoaringWand.VerdantSoaringWand_ITEM, wand);
        assertEquals(1, wand.method_7882());
        ItemGroupEvents.Entries entries = new ItemGroupEvents.Entries();
        // Runs every listener on the tab's event against a fresh list, as the host does when it
        // builds the tab; a list holding only the wand shows it was added once.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).listeners.forEach(listener -> listener.modifyEntries(entries));
        assertEquals(List.of(wand), entries.items);
    }

    @Test
    void useGrantsFlightUntilWorldTimePlus600() {
        world.time = 100;
        class_1657 player = playerWithWand(world);
        assertEquals(class_1269.field_5812, use(player));
        assertTrue(player.method_31549().field_7478 && player.method_31549().field_7479);
        // 100 + 600 = 700: the end time is the world time at use plus 600 ticks.
        assertEquals(700L, flightEndTime(player.method_5998(HAND)));
    }

    @Test
    void useIsRefusedWhileRechargingAndInCreativeAndChangesNothingOnTheClient() {
        class_1657 player = playerWithWand(world);
        use(player);
        // The first use at time 0 stored 600, and at time 10 that end is still ahead, so the use
        // passes and the stored end stays unchanged.
        world.time = 10;
        assertEquals(class_1269.field_5811, use(player));
        assertEquals(600L, flightEndTime(player.method_5998(HAND)));

        class_1657 creative = playerWithWand(world);
        creative.method_31549().field_7477 = true;
        assertEquals(class_1269.field_5811, use(creative));
        assertNull(flightEndTime(creative.method_5998(HAND)));

        // On a client world the use still reports success, but it sets neither flag nor any data.
        class_1657 client = playerWithWand(new class_638());
        assertEquals(class_1269.field_5812, use(client));
        assertFalse(mayFlyOrFlies(client));
        assertNull(flightEndTime(client.method_5998(HAND)));

        // 1200 ticks take the time from 10 to 1210, past the end at 600, so the use succeeds again
        // and the new end is 1210 + 600 = 1810.
        tick(player, 1200);
        assertEquals(class_1269.field_5812, use(player));
        assertEquals(world.time + 600, flightEndTime(player.method_5998(HAND)));
    }

    @Test
    void windSpiralsAroundAFlyingPlayerWithAnActiveWand() {
        class_310 client = new class_310();
        ClientTickEvents.EndTick clientTick = ClientTickEvents.END_CLIENT_TICK.listeners.get(0);
        clientTick.onEndTick(client); // title screen: no player or world
        client.field_1687 = new class_638();
        client.field_1724 = playerWithWand(client.field_1687);
        client.field_1724.method_31549().field_7479 = true;
        // A flying player whose wand has no end time gets no particles.
        clientTick.onEndTick(client);
        assertEquals(0, client.field_1713.added.size());

        client.field_1724.method_31548().slots[0] = wandUntil(600);
        client.field_1687.time = 1;
        clientTick.onEndTick(client);
        // With the wand active until 600, the tick at time 1 adds 8 particles, and the tick at
        // time 3 adds 11 more, 19 in all, three of them field_11203.
        assertEquals(8, client.field_1713.added.size());
        client.field_1687.time = 3;
        clientTick.onEndTick(client);
        assertEquals(19, client.field_1713.added.size());
        assertEquals(3, Collections.frequency(client.field_1713.added, class_2398.field_11203));

        // The wand is still active, but without the flying flag no particles are added.
        client.field_1724.method_31549().field_7479 = false;
        clientTick.onEndTick(client);
        assertEquals(19, client.field_1713.added.size());
    }

    @Test
    void tickRevokesFlightHeldWithoutAnActiveWand() {
        // A player who may fly and is flying, but holds no wand, loses both flags on one tick.
        class_1657 player = new class_1657(world);
        player.method_31549().field_7478 = true;
        player.method_31549().field_7479 = true;
        player.tick();
        assertFalse(mayFlyOrFlies(player));

        class_1657 wandUser = playerWithWand(world);
        use(wandUser);
        wandUser.tick();
        assertTrue(wandUser.method_31549().field_7478 && wandUser.method_31549().field_7479);

        // Creative mode keeps may-fly even without a wand.
        class_1657 creative = new class_1657(world);
        creative.method_31549().field_7477 = true;
        creative.method_31549().field_7478 = true;
        creative.tick();
        assertTrue(creative.method_31549().field_7478);

        class_1657 spectator = new class_1657(world);
        spectator.spectator = true;
        // World time is still 0 here, so this wand ends at 1, which the single tick reaches; the
        // spectator keeps both flags all the same.
        spectator.method_31548().slots[0] = wandUntil(world.time + 1);
        spectator.method_31549().field_7478 = true;
        spectator.method_31549().field_7479 = true;
        tick(spectator, 1);
        assertTrue(spectator.method_31549().field_7478 && spectator.method_31549().field_7479);
    }

    @Test
    void deathClearsFlightAndTheDataOfEveryWand() {
        class_1657 player = playerWithWand(world);
        class_1799 spare = wandUntil(900);
        player.method_31548().slots[8] = spare;
        use(player);
        // Death clears the held wand's data and the spare's, although the spare's end time of 900
        // had not come.
        player.onDeath();
        assertFalse(mayFlyOrFlies(player));
        assertNull(player.method_5998(HAND).method_58694(class_9334.field_49628));
        assertNull(spare.method_58694(class_9334.field_49628));
    }

    @Test
    void flightExpires600TicksAfterUse() {
        class_1657 player = playerWithWand(world);
        use(player);
        // After 599 ticks the time is 599, still before the end at 600; the next tick reaches 600,
        // which clears both flags and removes the wand's data.
        tick(player, 599);
        assertTrue(mayFlyOrFlies(player));
        tick(player, 1);
        assertFalse(mayFlyOrFlies(player));
        assertNull(player.method_5998(HAND).method_58694(class_9334.field_49628));
    }

    @Test
    void anExpiredWandLeavesFlightOnWhileAnotherIsActive() {
        class_1657 player = playerWithWand(world);
        use(player);
        class_1799 active = wandUntil(1000);
        player.method_31548().slots[8] = active;
        // At time 600 the used wand expires and loses its data, but the wand ending at 1000 keeps
        // both flags on.
        tick(player, 600);
        assertTrue(player.method_31549().field_7478 && player.method_31549().field_7479);
        assertNull(flightEndTime(player.method_5998(HAND)));
        assertEquals(1000L, flightEndTime(active));
    }
}
