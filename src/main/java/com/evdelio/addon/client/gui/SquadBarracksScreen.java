/*
 * Configuration screen for a squad barracks, where each config slot in a six-column grid holds an
 * entity type rather than an item. The constructor loads the barracks' current types into two
 * client maps, one of IDs and one of icons, and picks a texture by block tier. Clicking a config
 * slot with a spawn egg, or with an item carrying an EntityTypeId tag, sends the type to the
 * server and updates the maps at once; anything else clears the slot. Holding the left button and
 * dragging then repeats the assignment over each further slot the cursor enters, until the button
 * is released.
 */
package com.evdelio.addon.client.gui;

import com.evdelio.addon.common.block.Tier2SquadBarracksBlock;
import com.evdelio.addon.common.block.Tier3SquadBarracksBlock;
import com.evdelio.addon.common.block.entity.SquadBarracksBlockEntity;
import com.evdelio.addon.common.menu.SquadBarracksMenu;
import com.evdelio.addon.common.net.ModNetwork;
import com.evdelio.addon.common.net.SquadConfigC2SPacket;
import com.evdelio.addon.init.ModItems;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 兵舍配置 GUI 屏幕
 * 显示一个 Vanilla 风格的箱子界面，包含配置槽区域
 */
public class SquadBarracksScreen extends AbstractContainerScreen<SquadBarracksMenu> {

    private static final ResourceLocation TEXTURE_T1 = new ResourceLocation("evdelio", "textures/gui/squad_barracks_t1.png");
    private static final ResourceLocation TEXTURE_T2 = new ResourceLocation("evdelio", "textures/gui/squad_barracks_t2.png");
    private static final ResourceLocation TEXTURE_T3 = new ResourceLocation("evdelio", "textures/gui/squad_barracks_t3.png");

    private final ResourceLocation texture;
    
    /**
     * Number of config slots, read once from the barracks; config indices run from 0 to
     * configSlotCount - 1.
     */
    private final int configSlotCount;
    /**
     * Client mirrors keyed by config slot index: slotTypes holds the assigned entity ID, slotIcons
     * the item drawn for it. Unassigned slots have no entry in either map.
     */
    private final Map<Integer, ItemStack> slotIcons = new HashMap<>();
    private final Map<Integer, ResourceLocation> slotTypes = new HashMap<>();
    
    // 拖拽兵种支持
    private int lastDragSlot = -1;
    
    public SquadBarracksScreen(SquadBarracksMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        SquadBarracksBlockEntity barracks = menu.getBarracks();
        this.configSlotCount = barracks.getConfigSlotCount();
        
        // 加载现有的配置
        for (int i = 0; i < configSlotCount; i++) {
            ResourceLocation type = barracks.getConfigSlot(i);
            if (type != null) {
                slotTypes.put(i, type);
                // 创建图标物品
                slotIcons.put(i, makeIconFor(type));
            }
        }
        
        // 根据兵舍 tier 选择纹理
        var blockState = barracks.m_58900_();
        Block block = blockState.m_60734_();
        if (block instanceof Tier3SquadBarracksBlock) {
            this.texture = TEXTURE_T3;
        } else if (block instanceof Tier2SquadBarracksBlock) {
            this.texture = TEXTURE_T2;
        } else {
            this.texture = TEXTURE_T1;
        }
        
        // 设置 GUI 尺寸
        this.f_97726_ = 194;  // 宽度
        // Panel size must be set before init, which uses it to place the panel on screen.
        this.f_97727_ = 168;  // 高度
        
        // 设置玩家物品栏标题位置
        this.f_97731_ = this.f_97727_ - 94;  // 与Vanilla一致
    }

    /**
     * Builds the icon for an entity type. An unregistered ID gives an empty stack, which is never
     * drawn. A type with a spawn egg uses the egg; otherwise a mature embryo is tagged with the
     * ID.
     */
    private static ItemStack makeIconFor(ResourceLocation entityTypeId) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(entityTypeId);
        if (type == null) return ItemStack.f_41583_;
        
        // 优先使用已有的刷怪蛋物品以便显示
        SpawnEggItem egg = SpawnEggItem.m_43213_(type);
        if (egg != null) {
            return new ItemStack(egg);
        }
        
        // 否则使用成熟胚胎物品，并写入EntityTypeId NBT
        var fallback = new ItemStack(ModItems.MATURE_EMBRYO.get());
        fallback.m_41784_().m_128359_("EntityTypeId", entityTypeId.toString());
        return fallback;
    }
    
    /**
     * Maps a screen point to a config slot index using the same grid as the drawing code: origin
     * (8, 18) inside the panel, 18-pixel cells, six per row. For example, a point 45 right of and
     * 40 below the panel's corner gives local (37, 22), column 2, row 1, index 8, valid only if
     * configSlotCount > 8.
     */
    private int getConfigSlotAt(double mouseX, double mouseY) {
        int leftPos = this.f_97735_;
        int topPos = this.f_97736_;
        
        double localX = mouseX - leftPos - 8;
        double localY = mouseY - topPos - 18;
        
        // Needed because integer casting truncates toward zero: without it, local x = -5 would map
        // to column 0.
        if (localX < 0 || localY < 0) return -1;
        
        // 支持6列布局
        int column = (int)(localX / 18);
        int row = (int)(localY / 18);
        int index = row * 6 + column;
        
        if (column >= 0 && column < 6 && row >= 0 && index < configSlotCount) {
            return index;
        }
        
        return -1;
    }
    
    @Override
    protected void m_7856_() {
        super.m_7856_();
        // 设置配置槽标题位置
        this.f_97728_ = 8;
        // f_97729_ is the title's y offset; f_97730_ is set to 17 here.
        this.f_97729_ = 6;
        this.f_97730_ = 17;  // 玩家物品栏标题位置
    }
    
    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;
        
        // 绘制 GUI 边框纹理（分上下两段）
        guiGraphics.m_280411_(this.texture, x, y, this.f_97726_, 72, 0, 0, this.f_97726_, 72, 194, 168);
        guiGraphics.m_280411_(this.texture, x, y + 72, this.f_97726_, 96, 0, 72, this.f_97726_, 96, 194, 168);
        
        // 绘制配置槽物品图标
        for (int i = 0; i < configSlotCount; i++) {
            int row = i / 6;
            int col = i % 6;
            int slotX = x + 8 + col * 18;
            // Same grid formula as getConfigSlotAt, so icons line up with the hit-testing; the
            // icon sits 1 pixel inside the 18-pixel cell.
            int slotY = y + 18 + row * 18;
            
            ItemStack icon = slotIcons.get(i);
            if (icon != null && !icon.m_41619_()) {
                guiGraphics.m_280480_(icon, slotX + 1, slotY + 1);
            }
        }
    }
    
    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // 绘制标题，使用白色
        guiGraphics.m_280430_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, 0xFFFFFF);
        guiGraphics.m_280430_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 0xFFFFFF);
    }
    
    /**
     * Shows the entity type's name when the cursor is over an assigned config slot, then falls
     * through to the normal slot tooltips.
     */
    @Override
    protected void m_280072_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // 绘制槽位提示
        int x = this.f_97735_;
        int y = this.f_97736_;
        
        for (int i = 0; i < configSlotCount; i++) {
            int row = i / 6;
            int col = i % 6;
            int slotX = x + 8 + col * 18;
            int slotY = y + 18 + row * 18;
            
            if (mouseX >= slotX && mouseX < slotX + 18 &&
                mouseY >= slotY && mouseY < slotY + 18) {
                
                ResourceLocation entityType = slotTypes.get(i);
                if (entityType != null) {
                    EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(entityType);
                    if (type != null) {
                        guiGraphics.m_280557_(this.f_96547_, type.m_20676_(), mouseX, mouseY);
                    }
                }
                // Grid cells don't overlap, so at most one slot can be hovered and the scan stops
                // at it.
                break;
            }
        }
        
        super.m_280072_(guiGraphics, mouseX, mouseY);
    }
    
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Menu slots whose index is below configSlotCount are treated as config slots, for both
        // left and right clicks.
        if ((button == 0 || button == 1) && this.f_97734_ != null && this.f_97734_.f_40219_ < configSlotCount) {
            // 点击配置槽
            int i = this.f_97734_.f_40219_;
            // The stack carried on the cursor, not the slot contents, decides the slot's new type.
            ItemStack held = this.f_97732_.m_142621_();
            
            boolean assigned = false;
            if (!held.m_41619_()) {
                // 优先处理刷怪蛋
                if (held.m_41720_() instanceof SpawnEggItem eggItem) {
                    // The entity type comes from the egg together with the stack's tag, so a tag
                    // on the egg can change the type it gives.
                    EntityType<?> type = eggItem.m_43228_(held.m_41783_());
                    ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
                    if (id != null) {
                        // The packet carries the menu's container ID and slot index; the client
                        // maps are updated straight away rather than waiting for the server.
                        ModNetwork.CHANNEL.sendToServer(new SquadConfigC2SPacket(this.f_97732_.f_38840_, i, id.toString()));
                        // 乐观更新 Client 侧镜像与图标
                        slotTypes.put(i, id);
                        slotIcons.put(i, new ItemStack(held.m_41720_()));
                        assigned = true;
                    }
                } else if (held.m_41782_()) {
                    // 后备：从NBT读取EntityTypeId（兼容其它可能的物品）
                    CompoundTag tag = held.m_41783_();
                    if (tag != null && tag.m_128441_("EntityTypeId")) {
                        String typeId = tag.m_128461_("EntityTypeId");
                        if (!typeId.isEmpty()) {
                            ModNetwork.CHANNEL.sendToServer(new SquadConfigC2SPacket(this.f_97732_.f_38840_, i, typeId));
                            ResourceLocation rl = ResourceLocation.m_135820_(typeId);
                            // The packet is already sent with the raw string; if it doesn't parse
                            // as a location, only the client maps are left unchanged, and the slot
                            // still counts as assigned.
                            if (rl != null) {
                                slotTypes.put(i, rl);
                                slotIcons.put(i, new ItemStack(held.m_41720_()));
                            }
                            assigned = true;
                        }
                    }
                }
            }
            
            // 非有效配置物品：右键/左键都清空
            if (!assigned) {
                // An empty hand or any unrecognised item clears the slot on both server and
                // client.
                ModNetwork.CHANNEL.sendToServer(new SquadConfigC2SPacket(this.f_97732_.f_38840_, i, null));
                slotTypes.remove(i);
                slotIcons.remove(i);
            }
            
            lastDragSlot = i;
            // Returning true consumes the click, so the normal slot handling never moves the
            // carried stack into a config slot.
            return true;
        }
        
        return super.m_6375_(mouseX, mouseY, button);
    }
    
    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Only a left-button drag that began with a click on a config slot paints further slots.
        if (button == 0 && lastDragSlot >= 0) {
            // 检查是否拖拽到配置槽
            int i = getConfigSlotAt(mouseX, mouseY);
            // Re-entering the slot just painted does nothing, so each slot gets one packet per
            // entry rather than one per mouse move.
            if (i >= 0 && i != lastDragSlot) {
                lastDragSlot = i;
                
                ItemStack held = this.f_97732_.m_142621_();
                // Unlike a click, dragging a non-empty item that isn't recognised leaves the slot
                // as it is; only an empty hand clears.
                if (!held.m_41619_()) {
                    if (held.m_41720_() instanceof SpawnEggItem eggItem) {
                        EntityType<?> type = eggItem.m_43228_(held.m_41783_());
                        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
                        if (id != null) {
                            ModNetwork.CHANNEL.sendToServer(new SquadConfigC2SPacket(this.f_97732_.f_38840_, i, id.toString()));
                            slotTypes.put(i, id);
                            slotIcons.put(i, new ItemStack(held.m_41720_()));
                        }
                    } else if (held.m_41782_()) {
                        CompoundTag tag = held.m_41783_();
                        if (tag != null && tag.m_128441_("EntityTypeId")) {
                            String typeId = tag.m_128461_("EntityTypeId");
                            if (!typeId.isEmpty()) {
                                ModNetwork.CHANNEL.sendToServer(new SquadConfigC2SPacket(this.f_97732_.f_38840_, i, typeId));
                                ResourceLocation rl = ResourceLocation.m_135820_(typeId);
                                if (rl != null) {
                                    slotTypes.put(i, rl);
                                    slotIcons.put(i, new ItemStack(held.m_41720_()));
                                }
                            }
                        }
                    }
                } else {
                    // 空手拖拽：清空配置槽
                    ModNetwork.CHANNEL.sendToServer(new SquadConfigC2SPacket(this.f_97732_.f_38840_, i, null));
                    slotTypes.remove(i);
                    slotIcons.remove(i);
                }
                return true;
            }
            // The drag is consumed even off the grid, so the normal drag handling never runs while
            // painting.
            return true;
        }
        
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            // Releasing the left button ends the drag, so later drags don't paint unless they
            // start with a click on a config slot.
            lastDragSlot = -1;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }
    
    @Override
    public void m_7861_() {
        super.m_7861_();
        // Only the icons are dropped on close; slotTypes keeps its entries.
        this.slotIcons.clear();
    }
    
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Same order as the casket screen: background, then panel and slots, then tooltips on top.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }
}
