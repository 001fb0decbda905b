// The stand-in host's game: loads the mods as a single-player game does (client and integrated server in one
// process), starts the server with the overworld, the nether and the end, lets a player join, and ticks.
// Its main is the start of the README.
package net.minecraftforge.fml.loading;

import java.io.File;
import java.io.BufferedReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.function.Function;
import javax.annotation.Nullable;
import com.Polarice3.Goety.utils.SEHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.mojang.blaze3d.platform.Window;
import mezz.jei.library.StandInJei;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.IItemDecorator;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterItemDecorationsEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegistryManager;
import net.minecraftforge.server.ServerLifecycleHooks;
import top.theillusivec4.curios.Curios;

public class StandInGame {
    private static StandInGame current;

    public final StandInLoader loader;
    public final Minecraft minecraft;
    public final MinecraftServer server;
    public final ServerPlayer player;
    /** What the client registration events collected. */
    public final List<NamedGuiOverlay> overlays = new ArrayList<>();
    public final Map<EntityType<?>, Object> entityRenderers = new LinkedHashMap<>();
    public final Map<Object, Object> blockEntityRenderers = new LinkedHashMap<>();
    public final Map<Object, Object> particleProviders = new LinkedHashMap<>();
    public final Set<ResourceLocation> additionalModels = new LinkedHashSet<>();
    final ClientMirror mirror;
    // Run after each client tick (the frame); the client part of the host sets it.
    public Runnable frame = () -> { };
    private int messagesShown;
    public final ItemColors itemColors = new ItemColors();
    public final Map<Item, List<IItemDecorator>> itemDecorators = new HashMap<>();
    /** The client's frame, screens and input. */
    public final StandInClient client;

    private StandInGame() {
        // The client exists before the mods load, as the game creates it first.
        minecraft = new Minecraft(new Window(427, 240));
        client = new StandInClient(this);
        // While the options are made, the constructed mods add their key mappings; then the saved keys are read.
        StandInLoader.begin(Dist.CLIENT).postModBus(new RegisterKeyMappingsEvent(minecraft.f_91066_));
        minecraft.f_91066_.m_92140_();
        loader = StandInLoader.load(Dist.CLIENT);
        loadLanguage();
        registerClientThings();

        RegistryAccess registryAccess = new RegistryAccess() {
        };
        Holder<Biome> plains = new Holder.Reference<>(
                ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("plains")), new Biome(), Set.of());
        server = new MinecraftServer(registryAccess, plains, new File("world"));
        ServerLifecycleHooks.handleServerAboutToStart(server);
        reloadData();
        for (ServerLevel level : server.m_129785_()) {
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
        }

        UUID uuid = UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes(StandardCharsets.UTF_8));
        player = new ServerPlayer(server, server.m_129783_(), uuid, "Dev");
        player.m_7678_(0.5, 64.0, 0.5, 0.0F, 0.0F);
        server.m_6846_().m_11262_(player);
        minecraft.f_91072_ = new MultiPlayerGameMode(GameType.SURVIVAL);
        mirror = new ClientMirror(this);
        mirror.join();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        // JEI starts once the client has joined with its recipes and tags.
        StandInJei.start(loader);
    }

    /** Starts the game once a JVM: mods loaded, server running, the player joined. */
    public static synchronized StandInGame start() {
        if (current == null) {
            current = new StandInGame();
        }
        return current;
    }

    /** Runs game ticks: each a server tick, then a client tick (following the server) and a frame. */
    public void tick(int ticks) {
        // No waiting between ticks, unlike the game, which paces its server at 20 ticks a second
        // of wall time.
        for (int i = 0; i < ticks; i++) {
            server.m_5705_(() -> true);
            mirror.receive();
            minecraft.f_91073_.m_104637_(player.m_9236_().m_46467_());
            // A frame 50 ms on: the client runs the tick that is due (runTick).
            Util.advanceClock(50L);
            minecraft.m_91383_(true);
            frame.run();
        }
    }

    // ---- The player's input: each method is what the game does for one input (see StandInCommands) ----

    /** /give: into the player's inventory, merging with like stacks first. */
    public ItemStack give(String item, int count, @Nullable String snbt) {
        Item found = ForgeRegistries.ITEMS.getValue(new ResourceLocation(item));
        if (found == null || found == Items.f_41852_) {
            throw new IllegalArgumentException("Unknown item " + item);
        }
        ItemStack stack = new ItemStack(found, count);
        if (snbt != null) {
            stack.m_41751_(TagParser.m_129359_(snbt));
        }
        ItemStack given = stack.m_41777_();
        Inventory inventory = player.m_150109_();
        for (ItemStack held : inventory.f_35974_) {
            if (!stack.m_41619_() && ItemStack.m_150942_(held, stack) && held.m_41613_() < held.m_41741_()) {
                int moved = Math.min(stack.m_41613_(), held.m_41741_() - held.m_41613_());
                held.m_41769_(moved);
                stack.m_41774_(moved);
            }
        }
        while (!stack.m_41619_()) {
            if (!inventory.m_36054_(stack.m_41620_(Math.min(stack.m_41613_(), stack.m_41741_())))) {
                player.m_36176_(stack, false);
                break;
            }
        }
        return given;
    }

    /** /setblock: the block's default state, turned to face that way if it has a facing, then its block entity's NBT. */
    public void setBlock(BlockPos pos, String block, @Nullable Direction facing, @Nullable String snbt) {
        Block found = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(block));
        if (found == null || (found == Blocks.f_50016_ && !block.endsWith("air"))) {
            throw new IllegalArgumentException("Unknown block " + block);
        }
        BlockState state = found.m_49966_();
        if (facing != null) {
            state = withFacing(state, facing);
        }
        ServerLevel level = level();
        level.m_7731_(pos, state, 3);
        BlockEntity be = level.m_7702_(pos);
        if (snbt != null && be != null) {
            be.m_142466_(TagParser.m_129359_(snbt));
            level.m_7260_(pos, state, state, 3);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BlockState withFacing(BlockState state, Direction facing) {
        for (Property<?> property : state.m_61148_().keySet()) {
            if (property.toString().equals("facing") && property.m_6908_().contains(facing)) {
                return state.m_61124_((Property) property, facing);
            }
            if (property.toString().equals("axis")) {
                return state.m_61124_((Property) property, facing.m_122434_());
            }
        }
        throw new IllegalArgumentException(state.m_60734_() + " cannot face " + facing.m_7912_());
    }

    /** /summon: a new entity of that type at the position, in the player's level. */
    public Entity summon(String type, double x, double y, double z) {
        EntityType<?> found = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(type));
        Entity entity = found == null ? null : found.m_20615_(level());
        if (entity == null) {
            throw new IllegalArgumentException("Unknown entity " + type);
        }
        entity.m_7678_(x, y, z, 0.0F, 0.0F);
        level().m_7967_(entity);
        return entity;
    }

    /** /tp: to the position, in another dimension when one is named. */
    public void teleport(double x, double y, double z, @Nullable String dimension) {
        ServerLevel level = level();
        if (dimension != null) {
            level = server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(dimension)));
            if (level == null) {
                throw new IllegalArgumentException("Unknown dimension " + dimension);
            }
        }
        player.m_8999_(level, x, y, z, player.m_146908_(), player.m_146909_());
        player.f_19789_ = 0.0F;
    }

    /** /kill: the entity dies as from /kill, through the hurt path. */
    public void kill(int id) {
        Entity entity = requireEntity(id);
        if (entity instanceof LivingEntity living) {
            living.f_19802_ = 0;
            living.m_6469_(living.m_269291_().m_269264_(), Float.MAX_VALUE);
        } else {
            entity.m_142467_(Entity.RemovalReason.KILLED);
        }
    }

    /** /damage: generic damage through the target's hurt path. */
    public boolean damage(Entity target, float amount) {
        return target.m_6469_(target.m_269291_().m_269264_(), amount);
    }

    /** /damage ... by @p: a player attack by the player, through the target's hurt path. */
    public boolean damageByPlayer(Entity target, float amount) {
        return target.m_6469_(target.m_269291_().m_269075_(player), amount);
    }

    /** /souls: the player's Goety soul energy. */
    public void setSouls(int souls) {
        SEHelper.setSoulsAmount(player, souls);
    }

    public void select(int hotbarSlot) {
        if (hotbarSlot < 0 || hotbarSlot > 8) {
            throw new IllegalArgumentException("Hotbar slots are 0 to 8");
        }
        player.m_150109_().f_35977_ = hotbarSlot;
        minecraft.f_91074_.m_150109_().f_35977_ = hotbarSlot;
    }

    /** The swap-hands key: main hand and off hand trade stacks. */
    public void swap() {
        ItemStack main = player.m_21205_();
        player.m_21008_(InteractionHand.MAIN_HAND, player.m_21206_());
        player.m_21008_(InteractionHand.OFF_HAND, main);
    }

    /** Turns the player (client and server) to look at the point; the crosshair then picks what is there. */
    public void look(double x, double y, double z) {
        mirror.receive();
        Vec3 eye = player.m_146892_();
        double dx = x - eye.f_82479_;
        double dy = y - eye.f_82480_;
        double dz = z - eye.f_82481_;
        // The yaw is passed on unwrapped, so it lies in (-270, 90], where the game's lookAt wraps
        // it to [-180, 180). A point due east (dx 1, dz 0) gives -90 and due south gives 0. A
        // point one block up and one block away gives a pitch of -45.
        float yRot = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        float xRot = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        for (Player p : List.of(player, minecraft.f_91074_)) {
            p.m_146922_(yRot);
            p.m_146926_(xRot);
        }
        pick();
    }

    // The client's crosshair hit: the block in reach along the look, or an entity nearer than it.
    void pick() {
        LocalPlayer local = minecraft.f_91074_;
        Vec3 eye = local.m_146892_();
        double reach = minecraft.f_91072_.m_105295_() == GameType.CREATIVE ? 5.0 : 4.5;
        Vec3 end = eye.m_82549_(local.m_20252_(1.0F).m_82490_(reach));
        HitResult hit = minecraft.f_91073_.m_45547_(new ClipContext(eye, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, local));
        double nearest = hit.m_6662_() == HitResult.Type.MISS ? reach * reach : hit.m_82450_().m_82557_(eye);
        for (Entity e : minecraft.f_91073_.m_6249_(local, local.m_20191_().m_82400_(reach), Entity::m_6087_)) {
            Optional<Vec3> at = e.m_20191_().m_82371_(eye, end);
            if (at.isPresent() && at.get().m_82557_(eye) < nearest) {
                nearest = at.get().m_82557_(eye);
                hit = new EntityHitResult(e, at.get());
            }
        }
        minecraft.f_91077_ = hit;
    }

    /** Right-click in the air: the main hand's item, else the off hand's; held while it has a use duration. */
    public void use(int ticks) {
        for (InteractionHand hand : InteractionHand.values()) {
            clientSide(() -> minecraft.f_91074_.m_21120_(hand).m_41682_(minecraft.f_91073_, minecraft.f_91074_, hand));
            ItemStack stack = player.m_21120_(hand);
            if (stack.m_41619_()) {
                continue;
            }
            PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(player, hand);
            if (MinecraftForge.EVENT_BUS.post(event)) {
                if (event.getCancellationResult().m_19077_()) {
                    break;
                }
                continue;
            }
            InteractionResultHolder<ItemStack> result = stack.m_41682_(level(), player, hand);
            if (result.m_19095_() != stack || stack.m_41619_()) {
                player.m_21008_(hand, result.m_19095_());
            }
            if (result.m_19089_() == InteractionResult.FAIL) {
                return;
            }
            if (result.m_19089_() != InteractionResult.PASS) {
                break;
            }
        }
        for (int held = 0; player.m_6117_() && (ticks < 0 || held < ticks); held++) {
            tick(1);
        }
        if (player.m_6117_()) {
            player.m_21253_();
        }
    }

    /** Right-click on a block: RightClickBlock, the block's use (not while sneaking with an item), then the item's. */
    public InteractionResult useOn(BlockPos pos) {
        clientSide(() -> useOn(minecraft.f_91074_, minecraft.f_91073_, pos));
        return useOn(player, level(), pos);
    }

    private static InteractionResult useOn(Player player, Level level, BlockPos pos) {
        BlockHitResult hit = hitOn(player, level, pos);
        InteractionResult result = InteractionResult.PASS;
        for (InteractionHand hand : InteractionHand.values()) {
            PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos);
            if (MinecraftForge.EVENT_BUS.post(event)) {
                return event.getCancellationResult();
            }
            boolean hasItem = !player.m_21205_().m_41619_() || !player.m_21206_().m_41619_();
            if (!(player.m_6144_() && hasItem)) {
                BlockState state = level.m_8055_(pos);
                result = state.m_60734_().m_6227_(state, level, pos, player, hand, hit);
                if (result.m_19077_()) {
                    return result;
                }
            }
            ItemStack stack = player.m_21120_(hand);
            if (!stack.m_41619_()) {
                result = stack.m_41720_().m_6225_(new UseOnContext(player, hand, hit));
                if (result.m_19077_()) {
                    return result;
                }
            }
        }
        return result;
    }

    // Where the player's look meets the block, or its top face's centre.
    private static BlockHitResult hitOn(Player player, Level level, BlockPos pos) {
        Vec3 eye = player.m_146892_();
        BlockHitResult hit = level.m_45547_(new ClipContext(eye, Vec3.m_82512_(pos), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        if (hit.m_6662_() == HitResult.Type.BLOCK && hit.m_82425_().equals(pos)) {
            return hit;
        }
        return new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5), Direction.UP, pos, false);
    }

    /** The player's attack on an entity. */
    public void attack(int id) {
        player.m_5706_(requireEntity(id));
    }

    /** Left-click a block, then a survival break: playerWillDestroy, removal (onRemove) and the block's drops. */
    public void breakBlock(BlockPos pos) {
        ServerLevel level = level();
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos))) {
            return;
        }
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) {
            return;
        }
        state.m_60734_().m_5707_(level, pos, state, player);
        level.m_46961_(pos, !player.m_7500_());
    }

    /** Wears the main hand's item in the chest slot, or in a Curios slot that takes it (a free one first); what was worn goes to the hand. */
    public boolean equip(String where) {
        ItemStack stack = player.m_21205_();
        if (stack.m_41619_()) {
            return false;
        }
        if (where.equals("chest")) {
            player.m_21008_(InteractionHand.MAIN_HAND, player.m_6844_(EquipmentSlot.CHEST));
            player.m_8061_(EquipmentSlot.CHEST, stack);
            return true;
        }
        if (where.equals("curio")) {
            ItemStack old = Curios.equip(player, stack);
            if (old == null) {
                throw new IllegalArgumentException("no Curios slot takes " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
            }
            player.m_21008_(InteractionHand.MAIN_HAND, old);
            return true;
        }
        throw new IllegalArgumentException("equip chest|curio");
    }

    private static final Map<String, Function<Options, KeyMapping>> MOVEMENT_KEYS = Map.of(
            "forward", o -> o.f_92085_, "back", o -> o.f_92087_, "left", o -> o.f_92086_, "right", o -> o.f_92088_,
            "jump", o -> o.f_92089_, "sneak", o -> o.f_92090_, "sprint", o -> o.f_92091_);

    /** A movement key goes down (true) or up: the client reads it; sneaking reaches the server at once. */
    public void key(String name, boolean down) {
        Function<Options, KeyMapping> key = MOVEMENT_KEYS.get(name);
        // Any other key mapping by its name, e.g. key.goety.wandCircle, held down or let go.
        KeyMapping mapping = key != null ? key.apply(minecraft.f_91066_) : KeyMapping.byName(name);
        if (mapping == null) {
            throw new IllegalArgumentException("Keys: forward, back, left, right, jump, sneak, sprint, or a key mapping's name");
        }
        mapping.m_7249_(down);
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(mapping.getKey().m_84873_(), down ? 1 : 0));
        if (name.equals("sneak")) {
            player.m_20260_(down);
            minecraft.f_91074_.m_20260_(down);
        }
    }

    public void hold(String key) {
        key(key, true);
    }

    public void release(String key) {
        key(key, false);
    }

    /** One press of a key mapping by name (see StandInClient). */
    public void press(String keyMappingName) {
        client.press(keyMappingName);
    }

    /** A click on a slot of the open container screen: null (left), "shift" or "right". */
    public void click(int slot, @Nullable String how) {
        client.click(slot, how);
    }

    /** Closes the open screen and its menu. */
    public void close() {
        client.close();
    }

    /** A server entity by id, in any level. */
    @Nullable
    public Entity entity(int id) {
        for (ServerLevel level : server.m_129785_()) {
            Entity e = level.m_6815_(id);
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    private Entity requireEntity(int id) {
        Entity e = entity(id);
        if (e == null) {
            throw new IllegalArgumentException("No entity with id " + id);
        }
        return e;
    }

    /** The player's level. */
    public ServerLevel level() {
        return player.m_284548_();
    }

    // The client's half of an input, as the client runs it before it sends it; a client failure is shown.
    private void clientSide(Runnable action) {
        mirror.receive();
        try {
            action.run();
        } catch (RuntimeException e) {
            System.out.println("  client: " + e);
        }
    }

    /** The chat and action-bar messages that arrived since last asked. */
    public List<String> newMessages() {
        List<String> lines = new ArrayList<>();
        List<Component> received = player.receivedMessages();
        for (; messagesShown < received.size(); messagesShown++) {
            lines.add((player.onActionBar(messagesShown) ? "[action bar] " : "[chat] ") + received.get(messagesShown).getString());
        }
        return lines;
    }

    /** One input line: echoed, run, then what it did and the messages that arrived. */
    public List<String> run(String line) {
        List<String> out = new ArrayList<>();
        String text = line.contains("#") ? line.substring(0, line.indexOf('#')).trim() : line.trim();
        if (text.isEmpty()) {
            return out;
        }
        out.add("> " + text);
        try {
            out.addAll(StandInCommands.run(this, text));
        } catch (RuntimeException e) {
            out.add("  error: " + (e.getMessage() == null ? e.toString() : e.getMessage()));
        }
        newMessages().forEach(m -> out.add("  " + m));
        out.forEach(System.out::println);
        return out;
    }

    public void stop() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
        server.m_129885_(false, true, true);
        ServerLifecycleHooks.handleServerStopped(server);
    }

    /** The reload a server runs at start: recipes, the mods' reload listeners, then tags. */
    public void reloadData() {
        ResourceManager data = new DataResources(loader.roots, "data");
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        List<PreparableReloadListener> listeners = new ArrayList<>();
        listeners.add(server.m_129894_());
        listeners.add(server.m_278653_());
        listeners.addAll(event.getListeners());
        ProfilerFiller profiler = new ProfilerFiller() {
        };
        // Listeners run in list order, one after another. The game loads tags before recipes, but
        // here the entity-type tags below are bound only after every listener has run. They are
        // the only tags bound.
        for (PreparableReloadListener listener : listeners) {
            listener.m_5540_(data, profiler);
        }
        Map<ResourceLocation, List<ResourceLocation>> entityTags = readTags(data, "tags/entity_types");
        entityTags.forEach((tagId, members) -> {
            TagKey<EntityType<?>> tag = TagKey.m_203882_(Registries.f_256939_, tagId);
            RegistryManager.<EntityType<?>>get(Registries.f_256939_).bindTag(tag, members);
            members.stream().map(ForgeRegistries.ENTITY_TYPES::getValue).filter(t -> t != null).forEach(t -> t.bindTag(tag));
        });
        StandInStructures.load(data);
    }

    public static Map<ResourceLocation, List<ResourceLocation>> readTags(ResourceManager data, String folder) {
        Map<ResourceLocation, List<ResourceLocation>> tags = new LinkedHashMap<>();
        data.m_214159_(folder, id -> id.m_135815_().endsWith(".json")).forEach((file, resource) -> {
            String path = file.m_135815_();
            ResourceLocation tagId = new ResourceLocation(file.m_135827_(),
                    path.substring(folder.length() + 1, path.length() - ".json".length()));
            try (Reader reader = resource.m_215508_()) {
                JsonElement json = new Gson().fromJson(reader, JsonElement.class);
                List<ResourceLocation> members = tags.computeIfAbsent(tagId, k -> new ArrayList<>());
                // Each entry is read as a plain id string, and files for the same tag are appended
                // together. The game's tag files may also hold "replace", "#" tag references and
                // object entries, none of which this reads.
                json.getAsJsonObject().getAsJsonArray("values").forEach(v -> members.add(new ResourceLocation(v.getAsString())));
            } catch (IOException e) {
                throw new IllegalStateException("Bad tag file " + file, e);
            }
        });
        return tags;
    }

    /** The client's language: every mod's assets/<namespace>/lang/en_us.json. */
    private void loadLanguage() {
        // Only en_us files are read, whatever language the options name; the game loads the chosen
        // language over en_us.
        new DataResources(loader.roots, "assets").m_214159_("lang", id -> id.m_135815_().endsWith("en_us.json"))
                .forEach((file, resource) -> {
                    try (Reader reader = new InputStreamReader(resource.m_215507_(), StandardCharsets.UTF_8)) {
                        Map<String, String> entries = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType());
                        Language.m_128107_().load(entries);
                    } catch (IOException e) {
                        throw new IllegalStateException("Bad language file " + file, e);
                    }
                });
    }

    /** The client registration events the game fires while it starts, on the mod bus. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void registerClientThings() {
        loader.postModBus(new EntityRenderersEvent.RegisterLayerDefinitions(minecraft.m_167973_().layers));
        loader.postModBus(new EntityRenderersEvent.RegisterRenderers((Map) entityRenderers, (Map) blockEntityRenderers));
        loader.postModBus(new EntityRenderersEvent.AddLayers(client.playerSkins(), minecraft.m_167973_()));
        // The vanilla HUD parts first; the mods' overlays (all evdelio's: the Goety stand-in has none) go among them.
        for (VanillaGuiOverlay vanilla : VanillaGuiOverlay.values()) {
            overlays.add(new NamedGuiOverlay(vanilla.id(), (gui, graphics, partialTick, width, height) -> { }));
        }
        loader.postModBus(new RegisterGuiOverlaysEvent("evdelio", overlays));
        loader.postModBus(new RegisterParticleProvidersEvent((Map) particleProviders));
        minecraft.f_91061_ = new ParticleEngine((Map) particleProviders);
        loader.postModBus(new ModelEvent.RegisterAdditional(additionalModels));
        loader.postModBus(new RegisterItemDecorationsEvent(itemDecorators));
        loader.postModBus(new RegisterColorHandlersEvent.Item(itemColors));
    }

    /** The start: loads evdelio in the stand-in host, joins a player, ticks, and prints what it loaded and did. */
    public static void main(String[] args) {
        StandInGame game = start();
        System.out.println("== evdelio stand-in host ==");
        game.loader.versions.forEach((id, version) -> System.out.println("mod " + id + " " + version));
        for (ForgeRegistry<?> registry : RegistryManager.inEventOrder()) {
            List<String> names = registry.getEntries().stream().map(e -> e.getKey().m_135782_())
                    .filter(id -> id.m_135827_().equals("evdelio")).map(ResourceLocation::m_135815_).toList();
            if (!names.isEmpty()) {
                System.out.println(registry.getRegistryKey().m_135782_() + " (" + names.size() + "): " + String.join(", ", names));
            }
        }
        System.out.println("config: " + FMLPaths.CONFIGDIR.get().resolve("evdelio-common.toml"));
        System.out.println("recipes: " + game.server.m_129894_().m_44043_(new ResourceLocation("evdelio", "mimic_combination"))
                .map(r -> "loaded").orElse("missing") + " (evdelio:mimic_combination)");
        System.out.println("levels: " + String.join(", ", iterableToList(game.server.m_129785_())));
        System.out.println("client: overlays " + game.overlays.size() + ", entity renderers " + game.entityRenderers.size()
                + ", block entity renderers " + game.blockEntityRenderers.size());
        System.out.println("player " + game.player.m_6302_() + " joined " + game.player.m_9236_().m_46472_().m_135782_());
        // The player's input: the file named as the argument, else standard input.
        try (BufferedReader input = args.length > 0 && !args[0].isBlank() ? Files.newBufferedReader(Path.of(args[0]))
                : new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            for (String line = input.readLine(); line != null; line = input.readLine()) {
                game.run(line);
            }
        } catch (IOException e) {
            System.out.println("cannot read input: " + e.getMessage());
        }
        game.stop();
        System.out.println("stopped");
    }

    private static List<String> iterableToList(Iterable<ServerLevel> levels) {
        List<String> names = new ArrayList<>();
        levels.forEach(level -> names.add(level.m_46472_().m_135782_().toString()));
        return names;
    }
}
