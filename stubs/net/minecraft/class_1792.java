// Stand-in for Minecraft's item (class_1792) and its settings (class_1793).
package net.minecraft;

public class class_1792 {
    private final int maxCount;
    private final class_5321<class_1792> key;

    public class_1792(class_1793 settings) {
        maxCount = settings.maxCount;
        key = settings.key;
    }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1269.field_5811;
    }

    /**
     * Always false here, whereas Minecraft makes an enchanted stack glint.
     */
    public boolean method_7886(class_1799 stack) {
        return false;
    }

    public int method_7882() {
        return maxCount;
    }

    @Override
    public String toString() {
        return String.valueOf(key.id());
    }

    public static class class_1793 {
        private int maxCount = 64;
        private class_5321<class_1792> key;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }
    }
}
