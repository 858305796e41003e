// Stand-in for Minecraft's world (class_1937): its time in ticks is set by the host; a sound is a printed line.
package net.minecraft;

public class class_1937 {
    /** Client side. */
    public final boolean field_9236;
    public long time;

    public class_1937(boolean isClient) {
        field_9236 = isClient;
    }

    public long method_8510() {
        return time;
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3417 sound, class_3419 category, float volume, float pitch) {
        System.out.println("[sound] " + sound + " at " + x + ", " + y + ", " + z);
    }
}
