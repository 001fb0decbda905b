// Stand-in for Minecraft's GameTest runner (GameTestRegistry, GameTestRunner and TestCommand's runall): the mods
// register their @GameTest methods through Forge's RegisterGameTestsEvent; each test's template is placed, its
// method called with a GameTestHelper, and it is ticked until it succeeds, fails or times out.
package net.minecraft.gametest.framework;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.RegisterGameTestsEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

public class GameTestRunner {
    // One registered test: its name, its template, its time limit and the method to call (the game's TestFunction).
    public record TestFunction(String testName, ResourceLocation template, int timeoutTicks, Method method) {
    }

    // One test's outcome: where it ran, passed or the reason it failed, and the ticks it ran.
    public record TestResult(String testName, BlockPos at, boolean passed, String message, int ticks) {
        @Override
        public String toString() {
            return testName + " at " + at.m_123341_() + " " + at.m_123342_() + " " + at.m_123343_()
                    + (passed ? " passed" : " failed: " + message) + " (" + ticks + " ticks)";
        }
    }

    private static List<TestFunction> tests;

    /** The registered tests: RegisterGameTestsEvent on the mod bus once, then one test per @GameTest method. */
    public static synchronized List<TestFunction> tests() {
        if (tests == null) {
            Set<Method> methods = new LinkedHashSet<>();
            FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterGameTestsEvent(methods));
            tests = methods.stream().map(GameTestRunner::testFunction).sorted(Comparator.comparing(TestFunction::testName)).toList();
        }
        return tests;
    }

    // Named as Forge names a class without @GameTestHolder: "<class>.<method>", its template in minecraft:.
    private static TestFunction testFunction(Method method) {
        String name = (method.getDeclaringClass().getSimpleName() + "." + method.getName()).toLowerCase(Locale.ROOT);
        return new TestFunction(name, new ResourceLocation("minecraft", name), method.getAnnotation(GameTest.class).m_177042_(), method);
    }

    /** /test runall: every test placed in a row 3 blocks beyond pos on the surface, run together; tick runs a game tick. */
    public static List<TestResult> runAll(ServerLevel level, ResourceManager data, BlockPos pos, Runnable tick) {
        BlockPos at = level.m_5452_(Heightmap.Types.WORLD_SURFACE, pos).m_7918_(0, 0, 3);
        List<TestFunction> functions = tests();
        List<GameTestHelper> helpers = new ArrayList<>();
        for (TestFunction test : functions) {
            int width = placeTemplate(level, data, test.template(), at);
            helpers.add(new GameTestHelper(level, at));
            at = at.m_7918_(width + 2, 0, 0);
        }
        TestResult[] results = new TestResult[functions.size()];
        for (int ticks = 0; Arrays.asList(results).contains(null); ticks++) {
            for (int i = 0; i < results.length; i++) {
                if (results[i] == null) {
                    results[i] = step(functions.get(i), helpers.get(i), ticks);
                }
            }
            tick.run();
        }
        return List.of(results);
    }

    /** What /test runall prints: each test's result, then how many passed. */
    public static List<String> report(List<TestResult> results) {
        List<String> lines = new ArrayList<>();
        results.forEach(result -> lines.add(result.toString()));
        lines.add(results.stream().filter(TestResult::passed).count() + " of " + results.size() + " tests passed");
        return lines;
    }

    // One tick of one test: its method runs on the first; null while it neither succeeded nor failed in time.
    private static TestResult step(TestFunction test, GameTestHelper helper, int ticks) {
        BlockPos at = helper.m_177449_(new BlockPos(0, 0, 0));
        if (ticks == 0) {
            try {
                test.method().invoke(null, helper);
            } catch (InvocationTargetException e) {
                return new TestResult(test.testName(), at, false, String.valueOf(e.getCause().getMessage()), ticks);
            } catch (ReflectiveOperationException e) {
                return new TestResult(test.testName(), at, false, e.toString(), ticks);
            }
        }
        if (helper.succeeded()) {
            return new TestResult(test.testName(), at, true, "", ticks);
        }
        if (ticks >= test.timeoutTicks()) {
            return new TestResult(test.testName(), at, false, "Didn't succeed or fail within " + test.timeoutTicks() + " ticks", ticks);
        }
        return null;
    }

    // Reads data/<namespace>/structures/<path>.nbt, clears its box to air and sets its blocks; returns its width.
    private static int placeTemplate(ServerLevel level, ResourceManager data, ResourceLocation template, BlockPos at) {
        ResourceLocation file = new ResourceLocation(template.m_135827_(), "structures/" + template.m_135815_() + ".nbt");
        Resource resource = data.m_214159_("structures", file::equals).get(file);
        if (resource == null) {
            throw new IllegalStateException("Missing test structure: " + template);
        }
        CompoundTag nbt;
        try (InputStream in = resource.m_215507_()) {
            nbt = NbtIo.m_128939_(in);
        } catch (IOException e) {
            throw new IllegalStateException("Bad test structure: " + template, e);
        }
        ListTag size = nbt.m_128437_("size", 3);
        for (int x = 0; x < size.m_128763_(0); x++) {
            for (int y = 0; y < size.m_128763_(1); y++) {
                for (int z = 0; z < size.m_128763_(2); z++) {
                    level.m_7731_(at.m_7918_(x, y, z), Blocks.f_50016_.m_49966_(), 3);
                }
            }
        }
        ListTag palette = nbt.m_128437_("palette", 10);
        ListTag blocks = nbt.m_128437_("blocks", 10);
        for (int i = 0; i < blocks.size(); i++) {
            ListTag p = blocks.m_128728_(i).m_128437_("pos", 3);
            String name = palette.m_128728_(blocks.m_128728_(i).m_128451_("state")).m_128461_("Name");
            BlockState state = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(name)).m_49966_();
            level.m_7731_(at.m_7918_(p.m_128763_(0), p.m_128763_(1), p.m_128763_(2)), state, 3);
        }
        return size.m_128763_(0);
    }
}
