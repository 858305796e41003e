/*
 * On use, the server side grants the user flight for 600 ticks and records the expiry as
 * FlightEndTime in the held stack's custom data. It also starts a 1200-tick cooldown on the item,
 * plays a sound and shows an overlay message. The stored expiry is what the client effect handler
 * and both mixins read to decide whether flight continues. Creative users and stacks still on
 * cooldown get a message and a pass result with no state change. The client side returns success
 * without touching anything.
 */
package obbevik.item;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class VerdantSoaringWandItem extends class_1792 {
    private static final int FLIGHT_DURATION_TICKS = 600; // 30 seconds (600 ticks)
    /**
     * Longer than the flight, so one wand cannot chain flights: used at tick t, flight ends at t +
     * 600 and the next use is allowed at t + 1200.
     */
    private static final int COOLDOWN_TICKS = 1200; // 60 seconds cooldown

    public VerdantSoaringWandItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // All state changes happen only on the server side, which the mixins also check against.
        if (!world.field_9236) {
            // Check if player is already in creative mode
            if (user.method_31549().field_7477) {
                user.method_7353(class_2561.method_43470("You already have flight in creative mode!")
                    .method_27692(class_124.field_1054), true);
                // Returns without starting a cooldown, so the wand stays usable once the player
                // leaves creative mode.
                return class_1269.field_5811;
            }

            // Check cooldown
            if (user.method_7357().method_7904(stack)) {
                user.method_7353(class_2561.method_43470("Wand is recharging...")
                    .method_27692(class_124.field_1061), true);
                return class_1269.field_5811;
            }

            // Enable flight temporarily
            user.method_31549().field_7478 = true;
            user.method_31549().field_7479 = true;
            // Sends the updated ability flags to the client so its flight state and the client
            // particle check see them.
            user.method_7355();

            // Store flight duration in ItemStack NBT using NbtComponent
            class_2487 nbt = new class_2487();
            // At world time 10000 this stores 10600.
            nbt.method_10544("FlightEndTime", world.method_8510() + FLIGHT_DURATION_TICKS);
            nbt.method_10582("FlightGrantedBy", "VerdantSoaringWand");
            // Replaces the whole custom-data component, so a later use overwrites any earlier
            // expiry rather than extending it.
            stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));

            // Apply cooldown
            user.method_7357().method_62835(stack, COOLDOWN_TICKS);

            // Play sound effect
            world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                class_3417.field_15119, class_3419.field_15248, 0.8f, 1.2f);

            user.method_7353(class_2561.method_43470("The wand grants you temporary flight!")
                .method_27692(class_124.field_1060), true);
        }

        // Returned on both sides, including the client, where nothing was changed.
        return class_1269.field_5812;
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true; // Always glowing
    }
}
