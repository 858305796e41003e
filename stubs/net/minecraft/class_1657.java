// Stand-in for Minecraft's player (class_1657): a tick advances its cooldowns, then updates its inventory.
package net.minecraft;

public class class_1657 {
    private final class_1937 world;
    private final class_1656 abilities = new class_1656();
    private final class_1661 inventory = new class_1661(this);
    private final class_1796 cooldowns = new class_1796();
    private final class_243 position = new class_243(0.5, 64, 0.5);
    /** Spectator mode, which flies without being creative. */
    public boolean spectator;

    public class_1657(class_1937 world) {
        this.world = world;
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public boolean method_7325() {
        return spectator;
    }

    public class_1796 method_7357() {
        return cooldowns;
    }

    /**
     * The hand is ignored and slot 0 is returned, whereas Minecraft gives the selected hotbar slot
     * or the offhand.
     */
    public class_1799 method_5998(class_1268 hand) {
        return inventory.method_5438(0);
    }

    public void method_7355() {
        System.out.println("[abilities] may fly " + abilities.field_7478 + ", flying " + abilities.field_7479);
    }

    public void method_7353(class_2561 message, boolean actionBar) {
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message);
    }

    public class_243 method_19538() {
        return position;
    }

    /**
     * Always zero here, unlike Minecraft's stored velocity.
     */
    public class_243 method_18798() {
        return new class_243(0, 0, 0);
    }

    public double method_23317() {
        return position.field_1352;
    }

    public double method_23318() {
        return position.field_1351;
    }

    public double method_23321() {
        return position.field_1350;
    }

    public void tick() {
        cooldowns.tick();
        inventory.updateItems();
    }

    public void onDeath() {
    }
}
