/*
 * Draws wind particles around the local player on every client tick while wand flight is active.
 * Flight counts as active when three things hold: the flag the wand sets is on, creative mode is
 * off, and some inventory wand's custom data holds a FlightEndTime greater than the current world
 * time. This is the same expiry test the server-side PlayerEntityMixin applies. Particle positions
 * follow world time so they spiral, with random jitter added. Nothing is sent back to the server.
 */
package obbevik;

import java.util.Random;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public class VerdantSoaringWandClient implements ClientModInitializer {
    private static final Random RANDOM = new Random();
    
    @Override
    public void onInitializeClient() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // There is no player or world before one is joined, so the handler does nothing until
            // both exist.
            if (client.field_1724 == null || client.field_1687 == null) return;
            
            class_1657 player = client.field_1724;
            class_638 world = client.field_1687;
            
            // Check if player has active flight from wand
            handleWindEffects(client, player, world);
        });
    }
    
    /**
     * Returns early at three points: when the flag is off, when the player is in creative mode, or
     * when no wand qualifies. Otherwise it spawns 8 spiral particles every tick and 3 extra on
     * every third tick.
     */
    private void handleWindEffects(class_310 client, class_1657 player, class_638 world) {
        // Check if player has flight enabled (client-side check)
        if (!player.method_31549().field_7479 || player.method_31549().field_7477) return;
        
        // Check if any wand in inventory is active
        boolean hasActiveWand = false;
        // Scans every slot and stops at the first wand whose expiry is still ahead.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_7909() == VerdantSoaringWand.VerdantSoaringWand_ITEM) {
                class_9279 nbtComponent = stack.method_58694(class_9334.field_49628);
                if (nbtComponent != null) {
                    class_2487 nbt = nbtComponent.method_57461();
                    if (nbt.method_10545("FlightEndTime")) {
                        // A value that does not read as a long becomes 0, which fails the < test
                        // at any non-negative world time.
                        long flightEndTime = nbt.method_10537("FlightEndTime").orElse(0L);
                        if (world.method_8510() < flightEndTime) {
                            hasActiveWand = true;
                            break;
                        }
                    }
                }
            }
        }
        
        if (!hasActiveWand) return;
        
        // Create wind effects around player
        class_243 playerPos = player.method_19538();
        class_243 playerVel = player.method_18798();
        
        // Spiral wind particles around player
        for (int i = 0; i < 8; i++) {
            // Each of the 8 particles is offset by 45 * 0.1 = 4.5 radians, and the whole ring
            // advances 0.1 radian per tick; at time 100 and i = 2 the angle is (100 + 90) * 0.1 =
            // 19 radians.
            double angle = (world.method_8510() + i * 45) * 0.1;
            // Radius oscillates between 1.2 and 1.8 blocks, out of phase per particle because i is
            // added.
            double radius = 1.5 + Math.sin(world.method_8510() * 0.05 + i) * 0.3;
            double offsetX = Math.cos(angle) * radius;
            double offsetZ = Math.sin(angle) * radius;
            // Vertical offset bobs within plus or minus 0.5 blocks.
            double offsetY = Math.sin(world.method_8510() * 0.08 + i * 0.5) * 0.5;
            
            // Add some randomness
            offsetX += (RANDOM.nextDouble() - 0.5) * 0.3;
            // Each axis gets jitter in the range plus or minus 0.15.
            offsetY += (RANDOM.nextDouble() - 0.5) * 0.3;
            offsetZ += (RANDOM.nextDouble() - 0.5) * 0.3;
            
            // Wind particles with motion
            double velX = -Math.sin(angle) * 0.1 + playerVel.field_1352 * 0.2;
            // Horizontal velocity (-sin, cos) is tangent to the circle at 0.1 per tick, plus 20%
            // of the player's own velocity so the particles drift along with movement; vertical
            // velocity always rises, at 0.05 to 0.15.
            double velY = 0.05 + RANDOM.nextDouble() * 0.1;
            double velZ = Math.cos(angle) * 0.1 + playerVel.field_1350 * 0.2;
            
            client.field_1713.method_3056(
                class_2398.field_11204,
                playerPos.field_1352 + offsetX,
                playerPos.field_1351 + offsetY,
                playerPos.field_1350 + offsetZ,
                velX, velY, velZ
            );
        }
        
        // Additional swirling effect
        if (world.method_8510() % 3 == 0) {
            // Only on ticks where world time is divisible by 3: three particles placed at random
            // within plus or minus 1 block horizontally and 0.5 vertically, with small random
            // drift.
            for (int i = 0; i < 3; i++) {
                double offsetX = (RANDOM.nextDouble() - 0.5) * 2.0;
                double offsetY = (RANDOM.nextDouble() - 0.5) * 1.0;
                double offsetZ = (RANDOM.nextDouble() - 0.5) * 2.0;
                
                client.field_1713.method_3056(
                    class_2398.field_11203,
                    playerPos.field_1352 + offsetX,
                    playerPos.field_1351 + offsetY,
                    playerPos.field_1350 + offsetZ,
                    (RANDOM.nextDouble() - 0.5) * 0.1,
                    RANDOM.nextDouble() * 0.1,
                    (RANDOM.nextDouble() - 0.5) * 0.1
                );
            }
        }
    }
}
