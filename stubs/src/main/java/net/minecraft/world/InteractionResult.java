// Stand-in for Minecraft's InteractionResult: only the members evdelio calls.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    CONSUME,
    PASS,
    FAIL;

    // consumesAction
    public boolean m_19077_() {
        return this == SUCCESS || this == CONSUME;
    }

    // Success on the client (swing), consume on the server.
    public static InteractionResult m_19078_(boolean clientSide) {
        return clientSide ? SUCCESS : CONSUME;
    }
}
