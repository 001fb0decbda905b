// Stand-in for Forge's RegisterGameTestsEvent: only the members evdelio calls.
package net.minecraftforge.event;

import java.lang.reflect.Method;
import java.util.Set;

import net.minecraft.gametest.framework.GameTest;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGameTestsEvent extends Event {
    private final Set<Method> gameTestMethods;

    public RegisterGameTestsEvent(Set<Method> gameTestMethods) {
        this.gameTestMethods = gameTestMethods;
    }

    // Adds every @GameTest method of the class to the host's set.
    public void register(Class<?> testClass) {
        for (Method m : testClass.getDeclaredMethods()) {
            if (m.isAnnotationPresent(GameTest.class)) {
                gameTestMethods.add(m);
            }
        }
    }
}
