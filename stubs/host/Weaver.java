// Does Mixin's part at build time: weaves the mixins that fabric.mod.json's configs list into their targets' class files.
package host;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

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
            for (JsonElement mixin : mixins.getAsJsonArray("mixins")) {
                weave(classes, (mixins.get("package").getAsString() + "." + mixin.getAsString()).replace('.', '/'));
            }
        }
    }

    /** The mixin's own name is remapped to its target's, so that its @Shadow fields are the target's. */
    private static void weave(Path classes, String mixinName) throws IOException {
        ClassNode mixin = read(classes, mixinName);
        String targetName = ((Type) value(mixin.invisibleAnnotations, "Mixin", "value")).getInternalName();
        ClassNode target = read(classes, targetName);
        ClassNode remapped = new ClassNode();
        mixin.accept(new ClassRemapper(remapped, new SimpleRemapper(mixinName, targetName)));
        remapped.methods.removeIf(method -> method.name.equals("<init>"));
        if (target.methods.stream().anyMatch(method -> method.name.equals(remapped.methods.get(0).name))) {
            return; // woven by an earlier build
        }
        // Unlike Mixin, which honours the At point and passes a handler the target method's
        // arguments, this calls each handler at the very start of every target method of that
        // name. It passes only this and a new CallbackInfo.
        for (MethodNode handler : remapped.methods) {
            Object injectedInto = value(handler.invisibleAnnotations, "injection/Inject", "method");
            for (MethodNode method : target.methods) {
                if (method.name.equals(injectedInto)) {
                    InsnList call = new InsnList();
                    call.add(new VarInsnNode(Opcodes.ALOAD, 0));
                    call.add(new TypeInsnNode(Opcodes.NEW, CALLBACK_INFO));
                    call.add(new InsnNode(Opcodes.DUP));
                    call.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, CALLBACK_INFO, "<init>", "()V"));
                    call.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, targetName, handler.name, handler.desc));
                    method.instructions.insert(call);
                }
            }
        }
        target.methods.addAll(remapped.methods);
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

    /** The value of that element of the Mixin annotation of that type, or null. */
    private static Object value(List<AnnotationNode> annotations, String type, String element) {
        for (AnnotationNode annotation : annotations == null ? List.<AnnotationNode>of() : annotations) {
            if (annotation.desc.equals("Lorg/spongepowered/asm/mixin/" + type + ";")) {
                return annotation.values.get(annotation.values.indexOf(element) + 1);
            }
        }
        return null;
    }
}
