// Stand-in for Minecraft's client (class_310): no player or world until the host sets them.
package net.minecraft;

public class class_310 {
    public class_1657 field_1724;
    public class_638 field_1687;
    public final class_702 field_1713 = new class_702();
}
