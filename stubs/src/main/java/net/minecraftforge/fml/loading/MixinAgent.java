// The stand-in host's mixin launcher: a Java agent that applies evdelio.mixins.json with the real Mixin library,
// as Forge's launcher does (Premain-Class of the stubs jar).
package net.minecraftforge.fml.loading;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class MixinAgent {
    /** Only the game's, Forge's and the other mods' stand-in classes are mixin targets. */
    private static final List<String> TARGET_PACKAGES = List.of("net/minecraft/", "com/mojang/", "net/minecraftforge/",
            "com/Polarice3/", "com/simibubi/", "net/createmod/", "mezz/", "top/theillusivec4/");

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        Mixins.addConfiguration("evdelio.mixins.json");
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = StandInMixinService.transformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (className == null || redefined != null || TARGET_PACKAGES.stream().noneMatch(className::startsWith)) {
                    return null;
                }
                String name = className.replace('/', '.');
                try {
                    return transformer.transformClassBytes(name, name, bytes);
                } catch (Throwable t) {
                    // The JVM drops a transformer's exception silently: report it, as Forge's launcher would.
                    System.err.println("[evdelio stand-in host] Mixin apply failed for " + name);
                    t.printStackTrace();
                    throw t;
                }
            }
        });
    }
}
