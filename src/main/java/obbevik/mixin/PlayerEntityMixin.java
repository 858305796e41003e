/*
 * Runs at the head of every player tick on the server. While either flight flag is on, it revokes
 * flight if no inventory wand holds a FlightEndTime later than world time. Creative and spectator
 * players are skipped. A second injection, at death, clears both flags and strips the custom data
 * from every wand in the inventory, so no stored expiry outlives the death. PlayerInventoryMixin
 * acts on the same FlightEndTime data, so either hook may be the one that revokes flight after
 * expiry.
 */
package obbevik.mixin;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import obbevik.VerdantSoaringWand;

/**
 * Server-side enforcement of wand flight for non-creative, non-spectator players on every tick.
 */
@Mixin(class_1657.class)
public class PlayerEntityMixin {
    
    /**
     * The HEAD injection point makes the check run before the rest of the player's tick.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void verdantSoaringWand$checkFlightStatus(CallbackInfo ci) {
        // The mixin class is not a subclass of the player, so the cast goes through Object; at
        // runtime this is the player instance.
        class_1657 player = (class_1657) (Object) this;
        
        // Creative and spectator players keep their own flight, and the client defers to server state.
        if (player.method_37908().field_9236 || player.method_31549().field_7477 || player.method_7325()) {
            return;
        }
        
        // Check if player has flight enabled
        if (player.method_31549().field_7478 || player.method_31549().field_7479) {
            // After the flags are cleared below, this block is skipped on later ticks, so the
            // sound and message play once per revocation.
            boolean hasValidWand = false;
            
            // Check if any wand in inventory grants flight
            for (int i = 0; i < player.method_31548().method_5439(); i++) {
                class_1799 stack = player.method_31548().method_5438(i);
                if (stack.method_7909() == VerdantSoaringWand.VerdantSoaringWand_ITEM) {
                    class_9279 nbtComponent = stack.method_58694(class_9334.field_49628);
                    if (nbtComponent != null) {
                        class_2487 nbt = nbtComponent.method_57461();
                        if (nbt.method_10545("FlightEndTime")) {
                            // A value that does not read as a long becomes 0 and never counts as
                            // valid.
                            long flightEndTime = nbt.method_10537("FlightEndTime").orElse(0L);
                            if (player.method_37908().method_8510() < flightEndTime) {
                                hasValidWand = true;
                                break;
                            }
                        }
                    }
                }
            }
            
            // If no valid wand found, remove flight
            if (!hasValidWand) {
                // Clearing both flags and then sending the ability update is the same pair of
                // steps the item uses to grant flight, undone.
                player.method_31549().field_7478 = false;
                player.method_31549().field_7479 = false;
                player.method_7355();
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_19344, class_3419.field_15248, 0.6f, 0.8f);
                player.method_7353(class_2561.method_43470("Flight has been revoked!")
                    .method_27692(class_124.field_1061), true);
            }
        }
    }
    
    /**
     * Injected at the head of the target method, so the flags and data are cleared before that
     * method's own handling runs.
     */
    @Inject(method = "onDeath", at = @At("HEAD"))
    private void verdantSoaringWand$removeFlightOnDeath(CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;
        
        // Unlike the tick hook, this does not exclude spectators; only client-side and creative
        // players are skipped.
        if (!player.method_37908().field_9236 && !player.method_31549().field_7477) {
            // Remove flight on death
            player.method_31549().field_7478 = false;
            player.method_31549().field_7479 = false;
            player.method_7355();
            
            // Also remove all wand flight NBT tags
            for (int i = 0; i < player.method_31548().method_5439(); i++) {
                class_1799 stack = player.method_31548().method_5438(i);
                if (stack.method_7909() == VerdantSoaringWand.VerdantSoaringWand_ITEM) {
                    class_9279 nbtComponent = stack.method_58694(class_9334.field_49628);
                    if (nbtComponent != null) {
                        // Removes the entire custom-data component, including FlightGrantedBy, not
                        // just the expiry.
                        stack.method_57381(class_9334.field_49628);
                    }
                }
            }
        }
    }
}
