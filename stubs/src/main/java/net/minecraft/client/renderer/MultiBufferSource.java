// Stand-in for Minecraft's MultiBufferSource: hands out vertex consumers; the client's counts what each render type got.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        // The vertices each render type got since the host last cleared it (once a frame), in first-drawn order.
        private final Map<RenderType, int[]> vertices = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            int[] count = vertices.computeIfAbsent(type, t -> new int[1]);
            return new VertexConsumer() {
                @Override
                public void m_5752_() {
                    count[0]++;
                }
            };
        }

        // Host only: what was drawn, and a fresh start for the next frame.
        public Map<RenderType, int[]> drawn() {
            return vertices;
        }

        public void clear() {
            vertices.clear();
        }

        public void m_109911_() {
        }

        public void m_109912_(RenderType type) {
        }
    }
}
