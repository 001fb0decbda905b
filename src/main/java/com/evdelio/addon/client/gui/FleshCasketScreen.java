/*
 * Container screen for the flesh casket that draws one of three background textures chosen by the
 * container's tier and centres the title over the panel.
 */
package com.evdelio.addon.client.gui;

import com.evdelio.addon.common.menu.FleshCasketContainer;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * 红肉骨棺 GUI屏幕
 * 三个层级使用不同的贴图
 */
public class FleshCasketScreen extends AbstractContainerScreen<FleshCasketContainer> {
    
    // 三个层级的贴图
    private static final ResourceLocation[] GUI_TEXTURES = {
        new ResourceLocation("evdelio", "textures/gui/container/flesh_casket_1.png"),
        new ResourceLocation("evdelio", "textures/gui/container/flesh_casket_2.png"),
        new ResourceLocation("evdelio", "textures/gui/container/flesh_casket_3.png")
    };
    
    private final int tier;
    
    public FleshCasketScreen(FleshCasketContainer container, Inventory inventory, Component title) {
        super(container, inventory, title);
        // The tier is read once when the screen opens, so the background stays fixed for the
        // screen's lifetime.
        this.tier = container.getTier();
    }
    
    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Centres the title horizontally; with a 176-pixel panel and a 40-pixel title it lands at
        // x = 68.
        this.f_97728_ = (this.f_97726_ - this.f_96547_.m_92852_(this.f_96539_)) / 2;
    }
    
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Background first, then the panel and slots from super, then tooltips last so they sit on
        // top.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }
    
    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        if (this.f_96541_ == null) return;
        
        int i = (this.f_96543_ - this.f_97726_) / 2;
        int j = (this.f_96544_ - this.f_97727_) / 2;
        
        // 根据层级选择对应的贴图
        // 使用安全的索引访问
        int textureIndex = Math.max(0, Math.min(this.tier - 1, GUI_TEXTURES.length - 1));
        guiGraphics.m_280218_(GUI_TEXTURES[textureIndex], i, j, 0, 0, this.f_97726_, this.f_97727_);
    }
}
