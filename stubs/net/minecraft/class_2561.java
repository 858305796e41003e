// Stand-in for Minecraft's text (class_2561), one class for text and styled text; colours aren't rendered.
package net.minecraft;

public class class_2561 {
    private final String text;

    private class_2561(String text) {
        this.text = text;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text);
    }

    public class_2561 method_27692(class_124 color) {
        return this;
    }

    @Override
    public String toString() {
        return text;
    }
}
