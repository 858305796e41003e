/*
 * Registers one wand item at mod startup and adds it to a creative-tab group. The registered item
 * is kept in a public static field that the client tick handler and both mixins compare inventory
 * stacks against. onInitialize builds an identifier from MOD_ID, with hyphens turned into
 * underscores for the path, and wraps it in an item-registry key. It passes the key, a factory and
 * the settings to registerItem, which attaches the key before constructing and registering the
 * item.
 */
package obbevik;

import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import obbevik.item.VerdantSoaringWandItem;

public class VerdantSoaringWand implements ModInitializer {
    public static final String MOD_ID = "verdant-soaring-wand-ozzm7eiy";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Null until onInitialize runs; the other classes match stacks against this exact instance
     * with ==.
     */
    public static class_1792 VerdantSoaringWand_ITEM;

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Verdant Soaring Wand Mod!");

        // Register our wand item
        // Convert MOD_ID into a Fabric-safe identifier:
        class_2960 itemId = class_2960.method_60655(MOD_ID, MOD_ID.replace("-", "_"));
        // The same key is set on the settings here and again inside registerItem, and the item is
        // registered under it.
        class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, itemId);

        // Create the wand item with proper settings
        VerdantSoaringWand_ITEM = registerItem(itemKey,
            settings -> new VerdantSoaringWandItem(settings.method_7889(1)),
            new class_1792.class_1793()
                .method_63686(itemKey)
                .method_7889(1));

        // Add the wand to its creative tab
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register(entries -> {
            // Runs when the group's entries are built, so it reads the field assigned above.
            entries.method_45421(VerdantSoaringWand_ITEM);
        });

        LOGGER.info("Verdant Soaring Wand registered successfully!");
    }

    /**
     * Attaches the key to the settings, lets the factory build the item from those keyed settings,
     * then registers it under the key and returns the registered item typed as T.
     */
    private static <T extends class_1792> T registerItem(class_5321<class_1792> key, Function<class_1792.class_1793, T> factory, class_1792.class_1793 settings) {
        class_1792.class_1793 idSettings = settings.method_63686(key);
        T item = factory.apply(idSettings);
        return class_2378.method_39197(class_7923.field_41178, key, item);
    }
}
