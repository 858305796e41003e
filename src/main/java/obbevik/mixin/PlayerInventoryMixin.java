/*
 * Hooks the start of the inventory's item update on the server and scans every wand. A wand whose
 * FlightEndTime has passed loses its whole custom-data component; any unexpired wand marks flight
 * as still active. Flight is revoked, with a sound and message, only when at least one wand
 * expired in this scan and none remains active. Because the expired data is removed in the same
 * pass, each expiry can trigger the revocation at most once. PlayerEntityMixin covers the cases
 * this scan misses, such as a wand leaving the inventory before it expires.
 */
package obbevik.mixin;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import obbevik.VerdantSoaringWand;

@Mixin(class_1661.class)
public class PlayerInventoryMixin {
    
    /**
     * Mirrors the target's owning-player field so the injected code can reach the player whose
     * inventory this is.
     */
    @Shadow
    public class_1657 field_7546;
    
    @Inject(method = "updateItems", at = @At("HEAD"))
    private void verdantSoaringWand$updateFlightStatus(CallbackInfo ci) {
        if (field_7546.method_37908().field_9236 || field_7546.method_31549().field_7477) {
            return;
        }
        
        // Check all items in inventory for active wand flight
        boolean expired = false;
        // Tracked separately so one expired wand cannot cancel flight still granted by another
        // wand.
        boolean active = false;
        for (int i = 0; i < field_7546.method_31548().method_5439(); i++) {
            class_1799 stack = field_7546.method_31548().method_5438(i);
            if (stack.method_7909() == VerdantSoaringWand.VerdantSoaringWand_ITEM) {
                class_9279 nbtComponent = stack.method_58694(class_9334.field_49628);
                if (nbtComponent != null) {
                    class_2487 nbt = nbtComponent.method_57461();
                    if (nbt.method_10545("FlightEndTime")) {
                        long flightEndTime = nbt.method_10537("FlightEndTime").orElse(0L);
                        // >= treats the end tick itself as expired, matching the < test elsewhere:
                        // with an end of 10600, time 10599 is active and 10600 is expired.
                        if (field_7546.method_37908().method_8510() >= flightEndTime) {
                            expired = true;
                            // Remove the flight NBT data
                            stack.method_57381(class_9334.field_49628);
                        } else {
                            // The active wand's data is left in place so this check and the other
                            // two keep seeing it.
                            active = true;
                        }
                    }
                }
            }
        }

        // Flight expired - remove it, but only when no other wand is still active, as in
        // PlayerEntityMixin and the client, and not from a spectator's own flight.
        if (expired && !active && !field_7546.method_31549().field_7477 && !field_7546.method_7325()) {
            // Clears both flags and sends the ability update, the reverse of what the item sets
            // when granting flight.
            field_7546.method_31549().field_7478 = false;
            field_7546.method_31549().field_7479 = false;
            field_7546.method_7355();
            field_7546.method_37908().method_43128(null, field_7546.method_23317(), field_7546.method_23318(), field_7546.method_23321(),
                class_3417.field_19344, class_3419.field_15248, 0.6f, 0.8f);
            field_7546.method_7353(class_2561.method_43470("Your flight has expired!")
                .method_27692(class_124.field_1054), true);
        }
    }
}
