// Stand-in for Minecraft's player abilities (class_1656).
package net.minecraft;

public class class_1656 {
    /** Creative mode. */
    public boolean field_7477;
    /** May fly. */
    public boolean field_7478;
    /** Flying. */
    public boolean field_7479;
}
