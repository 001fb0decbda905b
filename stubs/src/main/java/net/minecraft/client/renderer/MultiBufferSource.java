// Stand-in for Minecraft's MultiBufferSource: hands out vertex consumers that do nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        private static final VertexConsumer NO_OP = new VertexConsumer() {};

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return NO_OP;
        }

        public void m_109911_() {
        }

        public void m_109912_(RenderType type) {
        }
    }
}
