// Stand-in for Minecraft's ModelPart: a posed part with its boxes and named children; drawing emits each box's faces.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Quaternionf;

public final class ModelPart {
    public float f_104200_;
    public float f_104201_;
    public float f_104202_;
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    public boolean f_104207_ = true;
    private final Map<String, ModelPart> children;
    // Each box as x, y, z, width, height, depth in 1/16 block units.
    private final List<float[]> boxes;

    public ModelPart(Map<String, ModelPart> children) {
        this(List.of(), children);
    }

    public ModelPart(List<float[]> boxes, Map<String, ModelPart> children) {
        this.boxes = boxes;
        this.children = children;
    }

    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    // Moves the pose to this part's pivot (in 1/16 block units) and turns it by the part's rotations.
    public void m_104299_(PoseStack poseStack) {
        poseStack.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        if (f_104203_ != 0.0F || f_104204_ != 0.0F || f_104205_ != 0.0F) {
            poseStack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        }
    }

    public void m_104315_(ModelPart other) {
        f_104200_ = other.f_104200_;
        f_104201_ = other.f_104201_;
        f_104202_ = other.f_104202_;
        f_104203_ = other.f_104203_;
        f_104204_ = other.f_104204_;
        f_104205_ = other.f_104205_;
    }

    // Draws the visible part tree with its poses: the six faces of each box, four vertices each.
    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
                          float red, float green, float blue, float alpha) {
        if (!f_104207_) {
            return;
        }
        poseStack.m_85836_();
        m_104299_(poseStack);
        PoseStack.Pose pose = poseStack.m_85850_();
        int color = (int) (alpha * 255) << 24 | (int) (red * 255) << 16 | (int) (green * 255) << 8 | (int) (blue * 255);
        for (float[] box : boxes) {
            for (int axis = 0; axis < 3; axis++) {
                for (int side = 0; side < 2; side++) {
                    for (int corner = 0; corner < 4; corner++) {
                        // The corner's offset along the face's two other axes, going round the face.
                        float[] at = {box[0], box[1], box[2]};
                        at[axis] += side * box[3 + axis];
                        int a = (axis + 1) % 3;
                        int b = (axis + 2) % 3;
                        at[a] += (corner == 1 || corner == 2 ? 1 : 0) * box[3 + a];
                        at[b] += (corner >= 2 ? 1 : 0) * box[3 + b];
                        float[] normal = new float[3];
                        normal[axis] = side == 0 ? -1.0F : 1.0F;
                        consumer.m_252986_(pose.m_252922_(), at[0] / 16.0F, at[1] / 16.0F, at[2] / 16.0F)
                                .m_193479_(color).m_7421_(0.0F, 0.0F).m_86008_(packedOverlay).m_85969_(packedLight)
                                .m_252939_(pose.m_252943_(), normal[0], normal[1], normal[2]).m_5752_();
                    }
                }
            }
        }
        for (ModelPart child : children.values()) {
            child.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        poseStack.m_85849_();
    }
}
