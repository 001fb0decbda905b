// The start's input commands: each parses its words and calls one method of the stand-in game (the player's
// input as the game takes it), then prints what that did.
package net.minecraftforge.fml.loading;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.utils.SEHelper;
import mezz.jei.library.StandInJei;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTestRunner;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import top.theillusivec4.curios.api.CuriosApi;

/**
 * Holds a table from command words to handlers. `run` splits an input line on whitespace and looks
 * up the first two words, then the first word alone. It passes the remaining words to the handler
 * and turns a missing word or an unparseable number into an IllegalArgumentException naming the
 * command. Each handler calls one StandInGame method and reports the result through describe and
 * where, with each output line indented by two spaces. The "show" handlers and "/test runall"
 * report state without any game input.
 */
public final class StandInCommands {
    public interface Command {
        List<String> run(StandInGame game, String[] args);
    }

    /** Command words to handlers; the longest matching words win. */
    public static final Map<String, Command> COMMANDS = new LinkedHashMap<>();

    static {
        // Unlike the game's /give, which takes a target selector before the item, there is no
        // target word here: a[0] is already the item id, so "/give @p stone" treats "@p" as the
        // item.
        COMMANDS.put("/give", (g, a) -> {
            String line = joinFrom(a, 0);
            if (a[0].contains("{")) {
                // The game's form: item{nbt} [count]
                int end = line.lastIndexOf('}') + 1;
                String rest = line.substring(end).trim();
                ItemStack given = g.give(line.substring(0, line.indexOf('{')), rest.isEmpty() ? 1 : Integer.parseInt(rest),
                        line.substring(line.indexOf('{'), end));
                return List.of("  gave " + describe(given));
            }
            ItemStack given = g.give(a[0], a.length > 1 ? Integer.parseInt(a[1]) : 1, a.length > 2 ? joinFrom(a, 2) : null);
            return List.of("  gave " + describe(given));
        });
        // Unlike the game's /setblock, which reads block state properties in brackets after the
        // block id, a facing is given here as a separate fifth word. Any fifth word that does not
        // start with "{" goes to direction(), which throws if it is not a direction name.
        COMMANDS.put("/setblock", (g, a) -> {
            BlockPos pos = pos(a, 0);
            Direction facing = a.length > 4 && !a[4].startsWith("{") ? direction(a[4]) : null;
            String snbt = a.length > 4 && a[a.length - 1].endsWith("}") ? joinFrom(a, facing == null ? 4 : 5) : null;
            g.setBlock(pos, a[3], facing, snbt);
            return List.of("  " + g.level().m_8055_(pos));
        });
        // Coordinates must be plain numbers, since the game's relative "~" forms fail in num().
        // Words after the three coordinates, where the game takes entity NBT, are ignored.
        COMMANDS.put("/summon", (g, a) -> {
            Entity e = g.summon(a[0], num(a[1]), num(a[2]), num(a[3]));
            return List.of("  summoned " + describe(e));
        });
        COMMANDS.put("/tp", (g, a) -> {
            g.teleport(num(a[0]), num(a[1]), num(a[2]), a.length > 3 ? a[3] : null);
            return List.of("  at " + where(g.player));
        });
        // Unlike the game's /kill, which takes a target selector, the single word here is parsed
        // as a numeric entity id, so "@e" ends as "bad arguments".
        COMMANDS.put("/kill", (g, a) -> {
            g.kill(Integer.parseInt(a[0]));
            return List.of("  killed " + a[0]);
        });
        COMMANDS.put("/damage", (g, a) -> {
            Entity target = a[0].equals("@p") ? g.player : g.entity(Integer.parseInt(a[0]));
            if (target == null) {
                throw new IllegalArgumentException("No entity with id " + a[0]);
            }
            // The game's /damage puts a damage type before "by". Here "by" must be the third word
            // and the source can only be "@p". Any other tail falls back to plain damage with no
            // attacker.
            boolean byPlayer = a.length > 3 && a[2].equals("by") && a[3].equals("@p");
            boolean hurt = byPlayer ? g.damageByPlayer(target, Float.parseFloat(a[1])) : g.damage(target, Float.parseFloat(a[1]));
            return List.of("  " + (hurt ? "hurt " : "not hurt ") + describe(target));
        });
        COMMANDS.put("/souls", (g, a) -> {
            g.setSouls(Integer.parseInt(a[0]));
            return List.of("  souls " + SEHelper.getSoulAmountInt(g.player));
        });
        COMMANDS.put("select", (g, a) -> {
            g.select(Integer.parseInt(a[0]));
            return List.of("  main hand " + describe(g.player.m_21205_()));
        });
        COMMANDS.put("swap", (g, a) -> {
            g.swap();
            return List.of("  main hand " + describe(g.player.m_21205_()) + ", off hand " + describe(g.player.m_21206_()));
        });
        COMMANDS.put("look", (g, a) -> {
            g.look(num(a[0]), num(a[1]), num(a[2]));
            HitResult hit = g.minecraft.f_91077_;
            return List.of("  crosshair on " + (hit instanceof BlockHitResult b && hit.m_6662_() == HitResult.Type.BLOCK
                    ? g.level().m_8055_(b.m_82425_()) + " at " + b.m_82425_().m_123341_() + " " + b.m_82425_().m_123342_() + " " + b.m_82425_().m_123343_()
                    : hit instanceof EntityHitResult e ? describe(e.m_82443_()) : "nothing"));
        });
        COMMANDS.put("use", (g, a) -> {
            g.use(a.length > 0 ? Integer.parseInt(a[0]) : -1);
            return List.of("  main hand " + describe(g.player.m_21205_()));
        });
        COMMANDS.put("focus", StandInGoety::focus);
        COMMANDS.put("useon", (g, a) -> List.of("  " + g.useOn(pos(a, 0))));
        COMMANDS.put("attack", (g, a) -> {
            g.attack(Integer.parseInt(a[0]));
            Entity target = g.entity(Integer.parseInt(a[0]));
            return List.of("  " + (target == null ? "gone" : describe(target)));
        });
        COMMANDS.put("break", (g, a) -> {
            BlockPos pos = pos(a, 0);
            g.breakBlock(pos);
            return List.of("  " + g.level().m_8055_(pos));
        });
        COMMANDS.put("equip", (g, a) -> List.of(g.equip(a[0]) ? "  worn" : "  nothing in the main hand"));
        COMMANDS.put("hold", (g, a) -> {
            g.hold(a[0]);
            return List.of();
        });
        COMMANDS.put("release", (g, a) -> {
            g.release(a[0]);
            return List.of();
        });
        COMMANDS.put("tick", (g, a) -> {
            int n = a.length > 0 ? Integer.parseInt(a[0]) : 1;
            g.tick(n);
            return List.of("  game time " + g.level().m_46467_());
        });
        COMMANDS.put("press", (g, a) -> {
            g.press(a[0]);
            return List.of();
        });
        COMMANDS.put("click", (g, a) -> {
            g.click(Integer.parseInt(a[0]), a.length > 1 ? a[1] : null);
            return indent(g.client.carried());
        });
        COMMANDS.put("close", (g, a) -> {
            g.close();
            return List.of();
        });
        COMMANDS.put("show hud", (g, a) -> indent(g.client.showHud()));
        COMMANDS.put("show screen", (g, a) -> indent(g.client.showScreen()));
        COMMANDS.put("show item", (g, a) -> indent(g.client.showItem()));
        COMMANDS.put("show frame", (g, a) -> indent(g.client.showFrame()));
        COMMANDS.put("/place structure", StandInStructures::place);
        COMMANDS.put("show player", (g, a) -> showPlayer(g));
        COMMANDS.put("show entities", (g, a) -> showEntities(g, a.length > 0 ? num(a[0]) : 16.0));
        COMMANDS.put("show packets", (g, a) -> SimpleChannel.takeDelivered().stream().map(line -> "  " + line).toList());
        COMMANDS.put("show block", (g, a) -> showBlock(g, pos(a, 0)));
        COMMANDS.put("show jei", (g, a) -> StandInJei.get().show().stream().map(line -> "  " + line).toList());
        COMMANDS.put("/test runall", (g, a) -> GameTestRunner.report(GameTestRunner.runAll(g.level(),
                new DataResources(g.loader.roots, "data"), g.player.m_20183_(), () -> g.tick(1))).stream().map(line -> "  " + line).toList());
    }

    private StandInCommands() {
    }

    static List<String> run(StandInGame game, String line) {
        String[] words = line.trim().split("\\s+");
        for (int n = Math.min(2, words.length); n > 0; n--) {
            Command command = COMMANDS.get(String.join(" ", Arrays.copyOf(words, n)));
            if (command != null) {
                try {
                    return command.run(game, Arrays.copyOfRange(words, n, words.length));
                } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                    throw new IllegalArgumentException("bad arguments for " + words[0] + ": " + e.getMessage());
                }
            }
        }
        throw new IllegalArgumentException("unknown command " + words[0]);
    }

    private static List<String> indent(List<String> lines) {
        return lines.stream().map(line -> "  " + line).toList();
    }

    private static String joinFrom(String[] words, int from) {
        return String.join(" ", Arrays.copyOfRange(words, from, words.length));
    }

    private static double num(String word) {
        return Double.parseDouble(word);
    }

    private static BlockPos pos(String[] a, int from) {
        return new BlockPos(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    private static Direction direction(String name) {
        for (Direction d : Direction.values()) {
            if (d.m_7912_().equals(name)) {
                return d;
            }
        }
        throw new IllegalArgumentException("Unknown direction " + name);
    }

    static String describe(ItemStack stack) {
        if (stack.m_41619_()) {
            return "nothing";
        }
        return stack.m_41613_() + " " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + " \"" + stack.m_41786_().getString() + "\""
                + (stack.m_41782_() ? " " + stack.m_41783_() : "");
    }

    static String describe(Entity e) {
        Object type = e instanceof Player ? "player " + e.m_6302_() : ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
        if (type == null) {
            type = e.getClass().getSimpleName();
        }
        StringBuilder sb = new StringBuilder("#" + e.m_19879_() + " " + type + " at " + where(e));
        if (e instanceof LivingEntity living) {
            sb.append(" health ").append(living.m_21223_()).append('/').append(living.m_21233_());
            if (!living.m_21220_().isEmpty()) {
                sb.append(" effects ").append(effects(living));
            }
        }
        if (e instanceof Mob mob && mob.m_5448_() != null) {
            sb.append(" target #").append(mob.m_5448_().m_19879_());
        }
        if (e instanceof ItemEntity item) {
            sb.append(" item ").append(describe(item.m_32055_()));
        }
        if (e instanceof IOwned owned && owned.getTrueOwner() != null) {
            sb.append(" owner ").append(owned.getTrueOwner().m_6302_());
        }
        return sb.toString();
    }

    private static String effects(LivingEntity living) {
        List<String> effects = new ArrayList<>();
        for (MobEffectInstance e : living.m_21220_()) {
            effects.add(ForgeRegistries.MOB_EFFECTS.getKey(e.m_19544_()) + " " + (e.m_19564_() + 1) + " (" + e.m_19557_() + " t)");
        }
        return String.join(", ", effects);
    }

    static String where(Entity e) {
        Vec3 p = e.m_20182_();
        return String.format("%.2f %.2f %.2f", p.f_82479_, p.f_82480_, p.f_82481_);
    }

    private static List<String> showPlayer(StandInGame g) {
        List<String> out = new ArrayList<>();
        var p = g.player;
        out.add("  " + p.m_9236_().m_46472_().m_135782_() + " at " + where(p) + (p.m_20096_() ? " on ground" : "")
                + (p.m_21255_() ? " gliding" : ""));
        out.add("  health " + p.m_21223_() + "/" + p.m_21233_() + " absorption " + p.m_6103_() + ", souls "
                + SEHelper.getSoulAmountInt(p) + ", " + p.f_8941_.m_9290_());
        out.add("  effects " + (p.m_21220_().isEmpty() ? "none" : effects(p)));
        Vec3 motion = p.m_20184_();
        out.add(String.format("  motion %.3f %.3f %.3f, pose %s, data %s", motion.f_82479_, motion.f_82480_, motion.f_82481_,
                p.m_20089_(), p.getPersistentData()));
        out.add("  main hand " + describe(p.m_21205_()) + ", off hand " + describe(p.m_21206_()));
        for (EquipmentSlot slot : List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET)) {
            if (!p.m_6844_(slot).m_41619_()) {
                out.add("  worn " + slot.name().toLowerCase() + ": " + describe(p.m_6844_(slot)));
            }
        }
        CuriosApi.getCuriosInventory(p).orElse(null).findCurios(stack -> true).forEach(found ->
                out.add("  curio " + found.slotContext().identifier() + ": " + describe(found.stack())));
        List<String> attributes = new ArrayList<>();
        for (Attribute attribute : BuiltInRegistries.f_256951_.m_123024_().toList()) {
            double value = p.m_21133_(attribute);
            if (value != attribute.m_22082_()) {
                attributes.add(BuiltInRegistries.f_256951_.m_7981_(attribute) + " " + value);
            }
        }
        out.add("  attributes " + (attributes.isEmpty() ? "all default" : String.join(", ", attributes)));
        Inventory inventory = p.m_150109_();
        for (int i = 0; i < inventory.f_35974_.size(); i++) {
            if (!inventory.f_35974_.get(i).m_41619_()) {
                out.add("  slot " + i + ": " + describe(inventory.f_35974_.get(i)));
            }
        }
        return out;
    }

    private static List<String> showEntities(StandInGame g, double radius) {
        List<String> out = new ArrayList<>();
        for (Entity e : g.level().m_6249_(g.player, g.player.m_20191_().m_82400_(radius), x -> true)) {
            out.add("  " + describe(e));
        }
        if (out.isEmpty()) {
            out.add("  no entities within " + radius);
        }
        return out;
    }

    private static List<String> showBlock(StandInGame g, BlockPos pos) {
        List<String> out = new ArrayList<>();
        BlockState state = g.level().m_8055_(pos);
        out.add("  " + state);
        BlockState seen = g.minecraft.f_91073_.m_8055_(pos);
        if (seen != state) {
            out.add("  on the client " + seen);
        }
        BlockEntity be = g.level().m_7702_(pos);
        if (be != null) {
            CompoundTag saved = be.m_187482_();
            out.add("  block entity " + saved);
        }
        List<String> tickets = g.level().m_7726_().ticketsAt(new ChunkPos(pos));
        if (!tickets.isEmpty()) {
            out.add("  chunk tickets " + tickets);
        }
        if (state.m_60734_().m_7278_(state)) {
            out.add("  comparator " + state.m_60734_().m_6782_(state, g.level(), pos));
        }
        return out;
    }
}
