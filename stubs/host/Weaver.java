// Does Mixin's part at build time: weaves the mixins that fabric.mod.json's configs list into their targets' class files.
package host;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public final class Weaver {
    private static final String CALLBACK_INFO = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";

    /** Takes the folder of the compiled classes and resources. */
    public static void main(String[] args) throws IOException {
        Path classes = Path.of(args[0]);
        for (JsonElement config : Loader.read(Files.newInputStream(classes.resolve("fabric.mod.json"))).getAsJsonArray("mixins")) {
            JsonObject mixins = Loader.read(Files.newInputStream(classes.resolve(config.getAsString())));
            String prefix = mixins.get("package").getAsString().replace('.', '/') + "/";
            for (JsonElement mixin : mixins.getAsJsonArray("mixins")) {
                weave(classes, prefix + mixin.getAsString());
            }
        }
    }

    /**
     * Copies the mixin's methods into its target, the mixin's name remapped to the target's, and calls each
     * handler with a new CallbackInfo at the head of the target's method that its @Inject names.
     */
    private static void weave(Path classes, String mixinName) throws IOException {
        ClassNode mixin = read(classes, mixinName);
        String targetName = ((Type) annotation(mixin.invisibleAnnotations, "Mixin").get("value")).getInternalName();
        ClassNode remapped = new ClassNode();
        mixin.accept(new ClassRemapper(remapped, new SimpleRemapper(mixinName, targetName)));
        ClassNode target = read(classes, targetName);
        for (MethodNode method : remapped.methods) {
            if (method.name.equals("<init>")) {
                continue;
            }
            if (target.methods.stream().anyMatch(m -> m.name.equals(method.name))) {
                return; // woven by an earlier build
            }
            target.methods.add(method);
            Map<String, Object> inject = annotation(method.invisibleAnnotations, "injection/Inject");
            for (MethodNode injected : target.methods) {
                if (inject != null && injected.name.equals(inject.get("method"))) {
                    InsnList call = new InsnList();
                    call.add(new VarInsnNode(Opcodes.ALOAD, 0));
                    call.add(new TypeInsnNode(Opcodes.NEW, CALLBACK_INFO));
                    call.add(new InsnNode(Opcodes.DUP));
                    call.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, CALLBACK_INFO, "<init>", "()V"));
                    call.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, targetName, method.name, method.desc));
                    injected.instructions.insert(call);
                }
            }
        }
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        target.accept(writer);
        Files.write(classes.resolve(targetName + ".class"), writer.toByteArray());
        System.out.println("wove " + mixinName + " into " + targetName);
    }

    private static ClassNode read(Path classes, String name) throws IOException {
        ClassNode node = new ClassNode();
        new ClassReader(Files.readAllBytes(classes.resolve(name + ".class"))).accept(node, 0);
        return node;
    }

    /** The values of the Mixin annotation of that name, or null. */
    private static Map<String, Object> annotation(List<AnnotationNode> annotations, String name) {
        for (AnnotationNode annotation : annotations == null ? List.<AnnotationNode>of() : annotations) {
            if (annotation.desc.equals("Lorg/spongepowered/asm/mixin/" + name + ";")) {
                Map<String, Object> values = new HashMap<>();
                for (int i = 0; i < annotation.values.size(); i += 2) {
                    values.put((String) annotation.values.get(i), annotation.values.get(i + 1));
                }
                return values;
            }
        }
        return null;
    }
}
