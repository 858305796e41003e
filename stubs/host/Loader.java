// Stand-in for the host's mod loading: reads fabric.mod.json from the classpath and runs the entrypoints it names.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class Loader {
    /** Runs the "main" entrypoints, then the "client" ones, as a client host does. */
    public static void load() throws IOException, ReflectiveOperationException {
        JsonObject entrypoints = read(Loader.class.getResourceAsStream("/fabric.mod.json")).getAsJsonObject("entrypoints");
        // Unlike Fabric Loader, a missing main or client list throws here.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name)).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }
    }

    /** Reads the JSON object and closes the stream. */
    static JsonObject read(InputStream json) throws IOException {
        try (Reader reader = new InputStreamReader(json, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static Object create(JsonElement className) throws ReflectiveOperationException {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }
}
