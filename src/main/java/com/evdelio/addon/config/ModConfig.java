/*
 * Declares one Forge config spec for the mod's items, blocks, foci, movement abilities and
 * time-stop spell, and keeps a few of its values in plain static ints. A static initializer takes
 * one shared builder through named sections with push and pop. It gives each entry a default and,
 * for numbers, a min–max range, and builds SPEC last. Mod-bus load and reload events call
 * refreshCache so the cached ints follow the file. loadConfig binds a given spec to a file at an
 * explicit path, separate from that event flow.
 */
package com.evdelio.addon.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;

import java.io.File;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModConfig {

    /**
     * Shared builder whose current section path changes with each push and pop; every entry
     * defined while a section is pushed is keyed under that section. It is declared above the
     * static block and static initializers run in textual order, so it already exists when the
     * block starts calling it.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    // ===========================================================
    // 物品
    // ===========================================================
    public static final ForgeConfigSpec.IntValue TWISTED_EMBRYO_SOUL_COST;
    public static final ForgeConfigSpec.IntValue MATURE_EMBRYO_SOUL_COST;

    // ===========================================================
    // 方块
    // ===========================================================
    public static final ForgeConfigSpec.IntValue FLESH_FURNACE_COOKING_TIME;
    /**
     * Radius in blocks, kept between 2 and 32 by the spec. refreshCache also copies it into
     * cachedLinkRange, so code may read either form.
     */
    public static final ForgeConfigSpec.IntValue LINK_RANGE;

    // 幽匿束缚聚晶参数
    public static final ForgeConfigSpec.IntValue SCULK_BIND_COST;               // 施法消耗灵魂
    /**
     * Tick cooldown applied after a hit. The next field is the cooldown after a miss. At 20 ticks
     * per second the defaults of 100 and 80 ticks are 5 s and 4 s.
     */
    public static final ForgeConfigSpec.IntValue SCULK_BIND_SUCCESS_COOLDOWN;
    public static final ForgeConfigSpec.IntValue SCULK_BIND_MISS_COOLDOWN;
    public static final ForgeConfigSpec.IntValue SCULK_BIND_LOCK_DURATION;      // 锁定持续时间（秒）
    public static final ForgeConfigSpec.IntValue SCULK_BIND_RANGE;              // 最大射程（格）
    public static final ForgeConfigSpec.IntValue SCULK_BIND_WARDEN_COUNT;       // 每次施法召唤Warden的数量

    // 兵团聚晶参数
    public static final ForgeConfigSpec.IntValue SQUAD_SUMMON_COOLDOWN;         // 兵团聚晶施法冷却
    /**
     * Multiplier on a soul cost, kept within 0.0–1.0. Applied multiplicatively to a cost of 1000,
     * the tier-2 default of 0.8 gives 800 and the tier-3 default of 0.5 gives 500.
     */
    public static final ForgeConfigSpec.DoubleValue SQUAD_TIER2_DISCOUNT;       // 二阶点将台灵魂折扣倍率
    public static final ForgeConfigSpec.DoubleValue SQUAD_TIER3_DISCOUNT;       // 三阶点将台灵魂折扣倍率
    /**
     * Measured in ticks, while SQUAD_DURATION_PER_LEVEL below is in seconds, so combining the two
     * needs a ×20 conversion. At defaults, 6000 ticks plus 2 levels × 100 s × 20 gives 10000
     * ticks.
     */
    public static final ForgeConfigSpec.IntValue SQUAD_LIFESPAN;                // 召唤仆从寿命（tick）
    public static final ForgeConfigSpec.IntValue SQUAD_DURATION_PER_LEVEL;      // 持久附魔每级增加的召唤持续时间（秒）
    public static final ForgeConfigSpec.IntValue MONUMENT_SUMMON_COOLDOWN;      // 魂灵丰碑兵团召唤冷却时间（tick）
    public static final ForgeConfigSpec.IntValue MONUMENT_SOUL_COST;            // 魂灵丰碑召唤每单位灵魂消耗

    // 裂隙步行聚晶参数
    public static final ForgeConfigSpec.IntValue UNSTABLE_RIFT_COST;
    public static final ForgeConfigSpec.IntValue UNSTABLE_RIFT_COOLDOWN;
    /**
     * Bounded to 40–600 ticks, which is 2 to 30 seconds before the automatic return.
     */
    public static final ForgeConfigSpec.IntValue UNSTABLE_RIFT_RETURN_DELAY;    // 裂纬聚晶自动回传延迟（tick）
    public static final ForgeConfigSpec.IntValue STABLE_RIFT_COST;
    public static final ForgeConfigSpec.IntValue STABLE_RIFT_COOLDOWN;

    // 粉碎轮聚晶参数
    public static final ForgeConfigSpec.IntValue CRUSHING_WHEEL_BASE_DISTANCE;           // 轮子基础飞行距离（格）
    /**
     * Extra flight distance per radius level, added to the base distance above. At defaults, 3
     * levels give 50 + 3 × 5 = 65 blocks.
     */
    public static final ForgeConfigSpec.DoubleValue CRUSHING_WHEEL_RADIUS_DISTANCE_BONUS; // 每级半径增加的飞行距离
    /**
     * The three speed fields here are in blocks per second, not per tick. The default start of 5
     * blocks/s is 0.25 blocks per tick at 20 ticks per second.
     */
    public static final ForgeConfigSpec.DoubleValue CRUSHING_WHEEL_SPEED;                 // 初始速度（格/秒）
    public static final ForgeConfigSpec.DoubleValue CRUSHING_WHEEL_ACCELERATION;          // 轮子加速度（格/秒²）
    public static final ForgeConfigSpec.DoubleValue CRUSHING_WHEEL_MAX_SPEED;                     // 上限速度（格/秒）
    public static final ForgeConfigSpec.IntValue CRUSHING_WHEEL_FOCUS_COST;                        // 灵魂消耗
    public static final ForgeConfigSpec.IntValue CRUSHING_WHEEL_FOCUS_COOLDOWN;                     // 冷却时间（tick）

    // 应力伤害聚晶参数
    public static final ForgeConfigSpec.IntValue STRESS_DAMAGE_DIVISOR;                              // 应力→伤害除数（网络容量/此值=基础伤害）

    // 应力护盾聚晶参数
    public static final ForgeConfigSpec.IntValue STRESS_SHIELD_COST;
    public static final ForgeConfigSpec.IntValue STRESS_SHIELD_COOLDOWN;
    /**
     * Divisor from total stress to shield value. 25000 stress with the default 5000 gives a shield
     * of 5. The lower bound of 500 keeps the divisor nonzero.
     */
    public static final ForgeConfigSpec.IntValue STRESS_SHIELD_DIVISOR;
    public static final ForgeConfigSpec.IntValue STRESS_SHIELD_BASE_DURATION;

    // 巢穴参数
    public static final ForgeConfigSpec.IntValue NEST_MAX_ENERGY;

    // 缓存
    public static int cachedLinkRange;
    /**
     * These cached ints are plain static copies written only by refreshCache. Until the first
     * Loading event or explicit refreshCache call, each holds Java's default of 0, which is below
     * every configured minimum.
     */
    public static int cachedFurnaceCookingTime;
    public static int cachedNestMaxEnergy;
    /**
     * The copy of TIME_STOP_LIMIT_MODE reads 0 before any load. Under the mode table on that
     * field, 0 means full-dimension time stop.
     */
    public static int cachedTimeStopLimitMode;
    public static int cachedTimeStopRange;

    // ===========================================================
    // Prototype 神迹：晶感冲击（主动 Slam 模式）
    // ===========================================================
    public static final ForgeConfigSpec.DoubleValue SLAM_GRAVITY_PER_TICK;
    /**
     * Downward speed cap in blocks per tick. At the default gravity of 0.25 per tick, a fall from
     * rest reaches the default cap of 6.0 after 24 ticks.
     */
    public static final ForgeConfigSpec.DoubleValue SLAM_MAX_SPEED;
    public static final ForgeConfigSpec.DoubleValue SLAM_DAMAGE_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue SLAM_RADIUS_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue SLAM_MIN_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue SLAM_MAX_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue SLAM_MAX_RADIUS;
    /**
     * An int tick count, unlike the double-valued slam fields around it. It can be set to 0,
     * giving no hover ticks.
     */
    public static final ForgeConfigSpec.IntValue SLAM_HOVER_TICKS;
    public static final ForgeConfigSpec.DoubleValue SLAM_GROUND_DEFORM_RADIUS;

    // ===========================================================
    // 神迹：飞行（渐进加速）
    // ===========================================================
    public static final ForgeConfigSpec.DoubleValue FLIGHT_TARGET_SPEED;
    /**
     * Base forward flight speed in blocks per tick. Per the comments on the defines below, holding
     * forward ramps it by FLIGHT_ACCEL_RATE each tick up to this value times
     * FLIGHT_MAX_MULTIPLIER. At defaults that cap is 0.5 × 10 = 5 blocks per tick, or 100 blocks
     * per second.
     */
    public static final ForgeConfigSpec.DoubleValue FLIGHT_ACCEL_RATE;
    public static final ForgeConfigSpec.DoubleValue FLIGHT_MAX_MULTIPLIER;
    /**
     * A per-tick factor on horizontal speed, not an amount subtracted. At the default 0.97, speed
     * after 20 ticks without input is about 0.97^20 ≈ 0.54 of its starting value.
     */
    public static final ForgeConfigSpec.DoubleValue FLIGHT_DECEL_RATE;

    // ===========================================================
    // 冲刺 / 游泳加速
    // ===========================================================
    public static final ForgeConfigSpec.DoubleValue SPRINT_MAX_MULTIPLIER;  // 冲刺最高倍率
    /**
     * As with the sprint field above, a value v reads as a total speed of (1 + v) times, so the
     * default 8.0 is 900%.
     */
    public static final ForgeConfigSpec.DoubleValue SWIM_MAX_MULTIPLIER;    // 游泳最高倍率

    // ===========================================================
    // 击杀生命吸收
    // ===========================================================
    public static final ForgeConfigSpec.DoubleValue KILL_HEALTH_ABSORB_RATIO;      // 击杀治疗比例（被击杀生物 maxHealth 的倍率）
    /**
     * Caps absorption relative to the player's own max health. A player with 20 max health and the
     * default 2.0 can hold at most 40 absorption.
     */
    public static final ForgeConfigSpec.DoubleValue KILL_ABSORPTION_CAP_MULTIPLIER; // 吸收上限倍率（player maxHealth × 此值）
    public static final ForgeConfigSpec.DoubleValue KILL_FOOD_RESTORE_RATIO;        // 击杀食物恢复比例
    /**
     * Kill counts needed for each immunity, kept at 1 or more by the spec. The defaults are 30
     * kills for impact and 200 for fire.
     */
    public static final ForgeConfigSpec.IntValue IMMUNITY_IMPACT_KILLS;            // 冲击/动能免疫击杀需求（鞘翅撞墙）
    public static final ForgeConfigSpec.IntValue IMMUNITY_FIRE_KILLS;              // 灼烧免疫击杀需求（火焰/熔浆）

    // ===========================================================
    // 晶感奇迹：墙跑
    // ===========================================================
    public static final ForgeConfigSpec.DoubleValue WALL_RUN_SPEED;
    /**
     * Per-tick speed gain while wall running. From the default base of 0.6 to the cap of 0.6 × 3.0
     * = 1.8 before any tier multiplier, at 0.02 per tick, the climb takes 60 ticks.
     */
    public static final ForgeConfigSpec.DoubleValue WALL_RUN_ACCEL_RATE;
    public static final ForgeConfigSpec.DoubleValue WALL_RUN_MAX_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue WALL_GRAVITY;
    public static final ForgeConfigSpec.DoubleValue WALL_JUMP_OFF_VELOCITY;
    public static final ForgeConfigSpec.DoubleValue WALL_PULL_SPEED;
    public static final ForgeConfigSpec.DoubleValue WALL_ROTATION_SPEED;
    public static final ForgeConfigSpec.IntValue WALL_RECOVERY_TICKS;
    /**
     * Camera roll limit in degrees, bounded 45–90. The default of 85 stays short of a full 90.
     */
    public static final ForgeConfigSpec.DoubleValue WALL_ROTATION_LIMIT;

    // ===========================================================
    // 晶感奇迹：蓄力蹦极（离地跳跃）
    // ===========================================================
    public static final ForgeConfigSpec.DoubleValue JUMP_TAP_HEIGHT;
    /**
     * Charge held for fewer ticks than this counts as a tap and uses JUMP_TAP_HEIGHT. At the
     * threshold and above, the charge formula applies, with heights running from
     * JUMP_CHARGE_MIN_HEIGHT toward JUMP_CHARGE_MAX_HEIGHT at JUMP_MAX_CHARGE_TICKS.
     */
    public static final ForgeConfigSpec.IntValue JUMP_CHARGE_THRESHOLD;
    public static final ForgeConfigSpec.DoubleValue JUMP_CHARGE_MIN_HEIGHT;
    public static final ForgeConfigSpec.DoubleValue JUMP_CHARGE_MAX_HEIGHT;
    public static final ForgeConfigSpec.IntValue JUMP_MAX_CHARGE_TICKS;

    // ===========================================================
    // 蓄力游泳爆发
    // ===========================================================
    public static final ForgeConfigSpec.DoubleValue SWIM_CHARGE_MIN_SPEED;
    public static final ForgeConfigSpec.DoubleValue SWIM_CHARGE_MAX_SPEED;

    /**
     * Souls needed for each ectoplasm. The spec's lower bound of 1 keeps this count positive. By
     * the rule in its define comment, 250 collected souls at the default 100 produce two
     * ectoplasm.
     */
    public static final ForgeConfigSpec.IntValue ECTOPLASM_CATCHER_SOULS_PER_ECTOPLASM; // 每灵质所需灵魂数
    public static final ForgeConfigSpec.IntValue ECTOPLASM_CATCHER_SOUND_COOLDOWN;      // 灵质捕手转化音效冷却（tick）

    // ===========================================================
    // 晶感奇迹：追猎聚晶
    // ===========================================================
    public static final ForgeConfigSpec.IntValue CHASE_COST;
    /**
     * The spec's minimum cooldown is 100 ticks, so the default of 160 ticks (8 s) leaves little
     * room below it.
     */
    public static final ForgeConfigSpec.IntValue CHASE_COOLDOWN;
    public static final ForgeConfigSpec.IntValue CHASE_RANGE;
    public static final ForgeConfigSpec.IntValue CHASE_MAX_USES;
    public static final ForgeConfigSpec.IntValue CHASE_WINDOW_SECONDS;

    // ===========================================================
    // 气息：定点聚晶 / 神行聚晶
    // ===========================================================
    public static final ForgeConfigSpec.IntValue GATEWAY_COST;
    public static final ForgeConfigSpec.IntValue GATEWAY_COOLDOWN;
    public static final ForgeConfigSpec.IntValue GATEWAY_ADV_COST;
    public static final ForgeConfigSpec.IntValue GATEWAY_ADV_COOLDOWN;
    /**
     * Both search limits bound the advanced focus's structure search. The radius is in chunks, so
     * the default of 500 chunks is 8000 blocks. The sample cap is a separate stop condition.
     */
    public static final ForgeConfigSpec.IntValue GATEWAY_ADV_SEARCH_RADIUS;
    public static final ForgeConfigSpec.IntValue GATEWAY_ADV_SEARCH_SAMPLES;

    // ===========================================================
    // 气息：失败品聚晶
    // ===========================================================
    public static final ForgeConfigSpec.IntValue CRAZED_SUMMON_COST;

    // ===========================================================
    // 气息：仓储发报机聚晶
    // ===========================================================
    public static final ForgeConfigSpec.IntValue STOCK_TICKER_FOCUS_COST;
    public static final ForgeConfigSpec.IntValue STOCK_TICKER_FOCUS_COOLDOWN;

    // ===========================================================
    // 气息：Freecam 灵魂漫游（无人机模式）
    // ===========================================================
    public static final ForgeConfigSpec.IntValue FREECAM_DURATION;
    public static final ForgeConfigSpec.DoubleValue FREECAM_SPEED;

    // ===========================================================
    // 开发者模式
    // ===========================================================
    public static final ForgeConfigSpec.BooleanValue DEV_MODE;

    // ===========================================================
    // 时停法术
    // ===========================================================
    public static final ForgeConfigSpec.BooleanValue TIME_STOP_ENABLED;
    public static final ForgeConfigSpec.BooleanValue TIME_STOP_COUNTDOWN_ENABLED;
    public static final ForgeConfigSpec.IntValue TIME_STOP_DEFAULT_DURATION;
    /**
     * Only 0, 1 and 2 pass the spec's range. Mode 1 decides per cast from the online player count,
     * and cachedTimeStopLimitMode mirrors this after each refresh.
     */
    public static final ForgeConfigSpec.IntValue TIME_STOP_LIMIT_MODE;   // 0=永远全维度, 1=自动(单人全维度,多人限制范围), 2=永远限制范围
    public static final ForgeConfigSpec.IntValue TIME_STOP_RANGE;        // 限制时停范围（格）

    // ===========================================================
    // 血肉晶匣 (Type C) 自动施法参数
    // ===========================================================
    public static final ForgeConfigSpec.IntValue FLESH_CASKET_THRESHOLD;     // 血量 % 阈值
    /**
     * A value of 0 leaves the casket spell's own cooldown in place. Any positive value, up to 1200
     * ticks (60 s), overrides it.
     */
    public static final ForgeConfigSpec.IntValue FLESH_CASKET_COOLDOWN;      // 自动施法冷却覆盖（tick，0=原始冷却）

    // ===========================================================
    // 灵魂统御（聚晶风格物品）
    // ===========================================================
    public static final ForgeConfigSpec.IntValue SOUL_DOMINION_COST;
    public static final ForgeConfigSpec.IntValue SOUL_DOMINION_COOLDOWN;
    public static final ForgeConfigSpec.IntValue SOUL_DOMINION_BASE_DURATION;
    public static final ForgeConfigSpec.IntValue SOUL_DOMINION_BASE_RANGE;

    /**
     * Assigned once at the end of the static block, from the builder after every define call. It
     * is the object a config registration or loadConfig would take.
     */
    public static final ForgeConfigSpec SPEC;

    static {
        // ===========================================================
        // 开发者模式
        // ===========================================================
        BUILDER.push("dev");
        // Boolean entries use define with no range. This one is stored under the "dev" section as
        // dev_mode.
        DEV_MODE = BUILDER
                .comment(
                        "开发者模式",
                        "开启后输出 [TEST] 结构化日志用于游戏内验证",
                        "范围: true/false，默认 false"
                )
                .define("dev_mode", false);
        // Each pop undoes one push. Pushes and pops must pair so that the next push starts from
        // the intended level of the section path.
        BUILDER.pop();

        // ===========================================================
        // 灵魂统御
        // ===========================================================
        BUILDER.push("soul_dominion_focus");
        // Short keys such as soul_cost and cooldown appear in several sections. Each stays
        // distinct because its full key includes the section path.
        SOUL_DOMINION_COST = BUILDER
                .comment("灵魂统御聚晶的灵魂消耗", "范围: 0-10000，默认 2000")
                .defineInRange("soul_cost", 2000, 0, 10000);
        // Cooldown in ticks with a lower bound of 100. The default of 2400 ticks equals 120
        // seconds.
        SOUL_DOMINION_COOLDOWN = BUILDER
                .comment("施法冷却时间（tick）", "范围: 100-72000，默认 2400（=120秒）")
                .defineInRange("cooldown", 2400, 100, 72000);
        SOUL_DOMINION_BASE_DURATION = BUILDER
                .comment("基础持续时间（秒）", "范围: 10-600，默认 90")
                .defineInRange("base_duration", 90, 10, 600);
        SOUL_DOMINION_BASE_RANGE = BUILDER
                .comment("基础生效范围（格）", "范围: 16-512，默认 100")
                .defineInRange("base_range", 100, 16, 512);
        BUILDER.pop();

        // ===========================================================
        // 血肉晶匣 (Type C) 自动施法
        // ===========================================================
        BUILDER.push("flesh_casket");
        // A percentage of health, from 1 to 100. For a player with 20 max health, the default of
        // 20 triggers below 4 health.
        FLESH_CASKET_THRESHOLD = BUILDER
                .comment(
                        "Type C 血肉晶匣自动施法触发阈值（百分比）",
                        "玩家血量低于此百分比时触发",
                        "范围: 1-100，默认 20"
                )
                .defineInRange("threshold", 20, 1, 100);
        // Kept between 0 and 1200 ticks. The value 0 means the spell stored in the casket keeps
        // its own cooldown.
        FLESH_CASKET_COOLDOWN = BUILDER
                .comment(
                        "晶匣自动施法冷却覆盖（tick）",
                        "设为 0 则使用晶匣内法术的原始冷却",
                        "范围: 0-1200，默认 60（3秒）"
                )
                .defineInRange("cooldown_override", 0, 0, 1200);
        BUILDER.pop();

        // ===========================================================
        // 灵质捕手
        // ===========================================================
        BUILDER.push("ectoplasm_catcher");
        ECTOPLASM_CATCHER_SOULS_PER_ECTOPLASM = BUILDER
                .comment(
                        "每灵质所需灵魂数",
                        "击杀获得的灵魂积累到此数量即转化为一个灵质",
                        "范围: 1-10000，默认 100"
                )
                .defineInRange("souls_per_ectoplasm", 100, 1, 10000);
        // Zero is allowed, which leaves no quiet period between conversion sounds.
        ECTOPLASM_CATCHER_SOUND_COOLDOWN = BUILDER
                .comment(
                        "灵质捕手转化音效冷却 (tick)",
                        "转化产出时，冷却期内不重复播放音效",
                        "范围: 0-1200，默认 40 (2秒)"
                )
                .defineInRange("sound_cooldown_ticks", 40, 0, 1200);
        BUILDER.pop();

        // ===========================================================
        // 时停法术
        // ===========================================================
        BUILDER.push("time_stop");
        // Top-level switch for the time-stop feature, independent of the countdown flag below.
        TIME_STOP_ENABLED = BUILDER
                .comment("Enable time stop feature", "范围: true/false，默认 true")
                .define("time_stop_enabled", true);
        TIME_STOP_COUNTDOWN_ENABLED = BUILDER
                .comment("Enable time stop countdown (auto-end after duration)", "范围: true/false，默认 false")
                .define("time_stop_countdown_enabled", false);
        // Applies only when the countdown flag above is on. The default of 180 ticks equals 9
        // seconds at 20 ticks per second.
        TIME_STOP_DEFAULT_DURATION = BUILDER
                .comment(
                        "Default time stop duration in ticks (20 ticks = 1 second)",
                        "仅在 countdown 启用时生效",
                        "范围: 20-72000，默认 180（9秒）"
                )
                .defineInRange("time_stop_default_duration", 180, 20, 72000);
        // An integer mode code rather than an enum, so any code that reads it, including through
        // cachedTimeStopLimitMode, must treat 0, 1 and 2 as listed.
        TIME_STOP_LIMIT_MODE = BUILDER
                .comment(
                        "时停范围限制模式",
                        "0 = 始终全维度（旧行为）",
                        "1 = 自动：服务端在线玩家 ≥2 时限制范围，单人全维度",
                        "2 = 始终限制范围",
                        "范围: 0-2，默认 1"
                )
                .defineInRange("time_stop_limit_mode", 1, 0, 2);
        // Radius of the sphere around the casting player. The default 96 equals 6 chunks × 16
        // blocks.
        TIME_STOP_RANGE = BUILDER
                .comment(
                        "时停限制范围（格）",
                        "以开袋玩家为中心的球体半径，6 区块 = 96",
                        "范围: 16-512，默认 96"
                )
                .defineInRange("time_stop_range", 96, 16, 512);
        BUILDER.pop();

        // ===========================================================
        // 物品
        // ===========================================================
        BUILDER.push("items");

        // The lower bound of 1 means each summon always costs at least one soul.
        TWISTED_EMBRYO_SOUL_COST = BUILDER
                .comment("扭曲胚胎召唤新刌民时消耗的灵魂数量", "范围: 1-10000，默认 10")
                .defineInRange("twisted_embryo_soul_cost", 10, 1, 10000);

        MATURE_EMBRYO_SOUL_COST = BUILDER
                .comment("成熟胚胎召唤仆从时消耗的灵魂数量", "范围: 1-10000，默认 100")
                .defineInRange("mature_embryo_soul_cost", 100, 1, 10000);

        BUILDER.pop();

        // ===========================================================
        // 方块
        // ===========================================================
        BUILDER.push("blocks");

        // Given in seconds, not ticks, and cached as cachedFurnaceCookingTime. The default 15
        // seconds equals 300 ticks.
        FLESH_FURNACE_COOKING_TIME = BUILDER
                .comment("血肉熔炉转化扭曲胚胎所需时间（秒）", "范围: 1-10000，默认 15")
                .defineInRange("flesh_furnace_cooking_time", 15, 1, 10000);

        // Scan radius in blocks used when the furnace is placed, also cached by refreshCache.
        LINK_RANGE = BUILDER
                .comment("血肉熔炉放置时自动扫描不祥火炬的范围（格）", "范围: 2-32，默认 8")
                .defineInRange("link_range", 8, 2, 32);

        BUILDER.pop();

        // ===========================================================
        // 巢穴
        // ===========================================================
        BUILDER.push("breeding_nest");

        // Measured in hunger points. Per the define comment, 5 bread at 5 hunger each gives the
        // default of 25. It is also cached as cachedNestMaxEnergy.
        NEST_MAX_ENERGY = BUILDER
                .comment(
                        "育巢满能量阈值（hunger 点数）",
                        "5 个面包 = 25 hunger",
                        "范围: 1-1000，默认 25"
                )
                .defineInRange("max_energy", 25, 1, 1000);

        BUILDER.pop();

        // ===========================================================
        // 幽匿束缚聚晶
        // ===========================================================
        BUILDER.push("sculk_bind_focus");

        // The range 1–1000 keeps each cast at a cost of at least one soul.
        SCULK_BIND_COST = BUILDER
                .comment("幽匿束缚聚晶的灵魂消耗", "范围: 1-1000，默认 80")
                .defineInRange("soul_cost", 80, 1, 1000);

        // Hit and miss cooldowns are defined separately, with the same 20–12000 tick range.
        SCULK_BIND_SUCCESS_COOLDOWN = BUILDER
                .comment("幽匿束缚聚晶施法成功冷却时间（tick）", "范围: 20-12000，默认 100（5秒，测试用）")
                .defineInRange("success_cooldown", 100, 20, 12000);

        SCULK_BIND_MISS_COOLDOWN = BUILDER
                .comment("幽匿束缚聚晶未命中冷却时间（tick）", "范围: 20-12000，默认 80（4秒）")
                .defineInRange("miss_cooldown", 80, 20, 12000);

        // Lock time in seconds, bounded 1–60. The default of 10 seconds is 200 ticks.
        SCULK_BIND_LOCK_DURATION = BUILDER
                .comment("锁定持续时间（秒）", "范围: 1-60，默认 10")
                .defineInRange("lock_duration", 10, 1, 60);

        SCULK_BIND_RANGE = BUILDER
                .comment("法术最大射程（格）", "范围: 5-64，默认 16")
                .defineInRange("range", 16, 5, 64);

        // Wardens summoned per cast, from 1 to 10.
        SCULK_BIND_WARDEN_COUNT = BUILDER
                .comment("每次施法召唤Warden的数量", "范围: 1-10，默认 1")
                .defineInRange("warden_count", 1, 1, 10);

        BUILDER.pop();

        // ===========================================================
        // 兵团聚晶
        // ===========================================================
        BUILDER.push("squad_barracks");

        // Cooldown in ticks. The default of 200 ticks is 10 seconds.
        SQUAD_SUMMON_COOLDOWN = BUILDER
                .comment("兵团聚晶施法冷却时间（tick）", "范围: 20-12000，默认 200（10秒）")
                .defineInRange("squad_summon_cooldown", 200, 20, 12000);

        SQUAD_TIER2_DISCOUNT = BUILDER
                .comment("二阶点将台灵魂折扣倍率", "范围: 0.0-1.0，默认 0.8")
                .defineInRange("tier2_discount", 0.8, 0.0, 1.0);

        SQUAD_TIER3_DISCOUNT = BUILDER
                .comment("三阶点将台灵魂折扣倍率", "范围: 0.0-1.0，默认 0.5")
                .defineInRange("tier3_discount", 0.5, 0.0, 1.0);

        SQUAD_LIFESPAN = BUILDER
                .comment("召唤仆从寿命（tick）", "范围: 20-72000，默认 6000（5分钟）")
                .defineInRange("squad_lifespan", 6000, 20, 72000);

        // Seconds added per enchantment level. A value of 0 is allowed and adds nothing.
        SQUAD_DURATION_PER_LEVEL = BUILDER
                .comment("持久附魔每级增加的召唤持续时间（秒）", "范围: 0-3600，默认 100")
                .defineInRange("squad_duration_per_level", 100, 0, 3600);

        // The monument's own cooldown in ticks. The default of 800 ticks is 40 seconds.
        MONUMENT_SUMMON_COOLDOWN = BUILDER
                .comment("魂灵丰碑兵团召唤冷却时间（tick）", "范围: 20-72000，默认 800（40秒）")
                .defineInRange("monument_summon_cooldown", 800, 20, 72000);

        // Soul cost per summoned unit. At the default of 1000, three units would cost 3000.
        MONUMENT_SOUL_COST = BUILDER
                .comment("魂灵丰碑召唤每单位灵魂消耗", "范围: 1-100000，默认 1000")
                .defineInRange("monument_soul_cost", 1000, 1, 100000);

        // ===========================================================
        // 裂隙神行聚晶（squad_barracks 节未弹出，以下各节均嵌套其中）
        // ===========================================================
        BUILDER.push("rift_walk");

        // The unstable rift has a low cost and a long cooldown: 100 souls and 6000 ticks (5
        // minutes) by default.
        UNSTABLE_RIFT_COST = BUILDER
                .comment("裂纬聚晶（低级裂隙）的灵魂消耗", "范围: 1-5000，默认 100")
                .defineInRange("unstable_rift_cost", 100, 1, 5000);

        UNSTABLE_RIFT_COOLDOWN = BUILDER
                .comment("裂纬聚晶冷却时间（tick）", "范围: 20-24000，默认 6000（5分钟）")
                .defineInRange("unstable_rift_cooldown", 6000, 20, 24000);

        // Delay in ticks before the automatic return. The default of 200 ticks is 10 seconds.
        UNSTABLE_RIFT_RETURN_DELAY = BUILDER
                .comment("裂纬聚晶自动回传延迟（tick）", "范围: 40-600，默认 200（10秒）")
                .defineInRange("unstable_rift_return_delay", 200, 40, 600);

        // The stable rift has a higher cost and a shorter cooldown: 500 souls and 300 ticks (15 s)
        // by default.
        STABLE_RIFT_COST = BUILDER
                .comment("界旅聚晶（高级裂隙）的灵魂消耗", "范围: 1-5000，默认 500")
                .defineInRange("stable_rift_cost", 500, 1, 5000);

        STABLE_RIFT_COOLDOWN = BUILDER
                .comment("界旅聚晶冷却时间（tick）", "范围: 20-12000，默认 300（15秒）")
                .defineInRange("stable_rift_cooldown", 300, 20, 12000);

        // This pop closes rift_walk only.
        BUILDER.pop();

        // ===========================================================
        // 粉碎轮聚晶
        // ===========================================================
        BUILDER.push("crushing_wheel");

        // Integer base distance in blocks, while the per-level bonus below is a double.
        CRUSHING_WHEEL_BASE_DISTANCE = BUILDER
                .comment("轮子基础飞行距离（格）", "范围: 5-100，默认 50")
                .defineInRange("base_distance", 50, 5, 100);

        CRUSHING_WHEEL_RADIUS_DISTANCE_BONUS = BUILDER
                .comment("每级半径附魔增加的飞行距离（格）", "范围: 0-50，默认 5")
                .defineInRange("radius_distance_bonus", 5.0, 0.0, 50.0);

        CRUSHING_WHEEL_SPEED = BUILDER
                .comment("轮子初始速度（格/秒）", "范围: 1-100，默认 5")
                .defineInRange("speed", 5.0, 1.0, 100.0);

        CRUSHING_WHEEL_ACCELERATION = BUILDER
                .comment("轮子加速度（格/秒²）", "范围: 0-50，默认 2")
                .defineInRange("acceleration", 2.0, 0.0, 50.0);

        // The default of 99 sits just under the 100 upper bound. With acceleration 2 blocks/s²
        // from a start of 5 blocks/s, reaching 99 takes 47 seconds.
        CRUSHING_WHEEL_MAX_SPEED = BUILDER
                .comment("轮子上限速度（格/秒）", "范围: 1-100，默认 99")
                .defineInRange("max_speed", 99.0, 1.0, 100.0);

        BUILDER.pop();

        // Both the crushing wheel focus settings and the stress damage divisor are defined while
        // this section is open, so all three keys sit together in it.
        BUILDER.push("crushing_wheel_focus");
        CRUSHING_WHEEL_FOCUS_COST = BUILDER
                .comment("粉碎轮聚晶的灵魂消耗", "范围: 0-1000，默认 20")
                .defineInRange("soul_cost", 20, 0, 1000);
        CRUSHING_WHEEL_FOCUS_COOLDOWN = BUILDER
                .comment("施法冷却时间（tick）", "范围: 5-1200，默认 400（=20秒）")
                .defineInRange("cooldown", 400, 5, 1200);
        // The lower bound of 100 keeps the divisor nonzero. A network capacity of 4000 at the
        // default of 2000 gives a base damage of 2.
        STRESS_DAMAGE_DIVISOR = BUILDER
                .comment(
                        "应力伤害除数",
                        "绑定的应力读取器的网络容量 / 此值 = 基础伤害",
                        "范围: 100-10000，默认 2000"
                )
                .defineInRange("damage_divisor", 2000, 100, 10000);
        BUILDER.pop();

        // ===========================================================
        // 应力护盾聚晶
        // ===========================================================
        BUILDER.push("stress_shield_focus");
        STRESS_SHIELD_COST = BUILDER
                .comment("应力护盾聚晶的灵魂消耗", "范围: 0-1000，默认 100")
                .defineInRange("soul_cost", 100, 0, 1000);
        // The default of 12000 ticks is 10 minutes. The range runs from 100 ticks (5 s) to 24000
        // ticks (20 min).
        STRESS_SHIELD_COOLDOWN = BUILDER
                .comment("施法冷却时间（tick）", "范围: 100-24000，默认 12000（=10分钟）")
                .defineInRange("cooldown", 12000, 100, 24000);
        STRESS_SHIELD_DIVISOR = BUILDER
                .comment(
                        "应力→护盾换算除数",
                        "应力总值 / 此值 = 护盾值",
                        "范围: 500-50000，默认 5000"
                )
                .defineInRange("divisor", 5000, 500, 50000);
        // Duration in seconds. The default of 60 seconds is 1200 ticks.
        STRESS_SHIELD_BASE_DURATION = BUILDER
                .comment("基础持续时间（秒）", "范围: 10-600，默认 60（=1分钟）")
                .defineInRange("base_duration", 60, 10, 600);
        BUILDER.pop();

        // ===========================================================
        // Prototype 神迹：晶感冲击（Slam）
        // ===========================================================
        BUILDER.push("prototype");

        // Converts a per-second rate into per-tick units: 5 blocks/s ÷ 20 ticks = 0.25 per tick.
        SLAM_GRAVITY_PER_TICK = BUILDER
                .comment("Slam 每 tick 下降速度增量（5 格/秒 = 0.25/tick）", "范围: 0.01-2.0，默认 0.25")
                .defineInRange("slam_gravity_per_tick", 0.25, 0.01, 2.0);

        // 120 blocks/s ÷ 20 = 6.0 blocks per tick, the default speed cap.
        SLAM_MAX_SPEED = BUILDER
                .comment("Slam 最大下降速度（120 格/秒 = 6.0/tick）", "范围: 0.5-20.0，默认 6.0")
                .defineInRange("slam_max_speed", 6.0, 0.5, 20.0);

        // Damage is fall height times this multiplier, then held between the minimum and maximum
        // damage set below. A 30-block fall at 1.0 deals 30, and a 10-block fall is lifted to the
        // floor of 20.
        SLAM_DAMAGE_MULTIPLIER = BUILDER
                .comment("Slam 伤害倍率：坠落高度 × 此值", "范围: 0.0-10.0，默认 1.0")
                .defineInRange("slam_damage_multiplier", 1.0, 0.0, 10.0);

        // The radius is fall height times this multiplier, limited by SLAM_MAX_RADIUS. A 150-block
        // fall at 1.0 would be cut to 100.
        SLAM_RADIUS_MULTIPLIER = BUILDER
                .comment("Slam 半径倍率：坠落高度 × 此值", "范围: 0.0-20.0，默认 1.0")
                .defineInRange("slam_radius_multiplier", 1.0, 0.0, 20.0);

        SLAM_MIN_DAMAGE = BUILDER
                .comment("Slam 最低伤害（无论坠落多矮都有此保底）", "范围: 1-9999，默认 20")
                .defineInRange("slam_min_damage", 20.0, 1.0, 9999.0);

        SLAM_MAX_DAMAGE = BUILDER
                .comment("Slam 伤害上限", "范围: 1-9999，默认 1200")
                .defineInRange("slam_max_damage", 1200.0, 1.0, 9999.0);

        SLAM_MAX_RADIUS = BUILDER
                .comment("Slam AoE 半径上限（格）", "范围: 1-200，默认 100")
                .defineInRange("slam_max_radius", 100.0, 1.0, 200.0);

        SLAM_HOVER_TICKS = BUILDER
                .comment("Slam 滞空 tick 数（越长则坠落前升得越高）", "范围: 0-100，默认 5")
                .defineInRange("slam_hover_ticks", 5, 0, 100);

        // Min and max are both bounded by 16.0, so the default is already the highest allowed
        // value. Under the define comment's formula 6 + floor(fallDist / 20), reaching 16 needs a
        // fall of 200 blocks.
        SLAM_GROUND_DEFORM_RADIUS = BUILDER
                .comment(
                        "地面变形最大半径（格）",
                        "阶梯增长：6 + floor(fallDist / 20)，参考环动画每 20 格 +1 的步进模式",
                        "范围: 6.0-16.0，默认 16.0"
                )
                .defineInRange("slam_ground_deform_radius", 16.0, 6.0, 16.0);

        // The prototype section has not been popped yet, so the flight, sprint, swim and
        // kill-absorption keys are stored under it together with the slam keys.
        FLIGHT_TARGET_SPEED = BUILDER
                .comment(
                        "按住 W 时沿视线方向飞行的基础速度（blocks/tick）",
                        "按住W会从该速度开始逐渐加速到 FLIGHT_TARGET_SPEED * FLIGHT_MAX_MULTIPLIER",
                        "范围: 0.1-2.0，默认 0.5（=10 blocks/s）"
                )
                .defineInRange("flight_target_speed", 0.5, 0.1, 2.0);

        // At the default 0.05 per tick, ramping from 0.5 to the 5.0 cap takes 90 ticks, or 4.5
        // seconds.
        FLIGHT_ACCEL_RATE = BUILDER
                .comment(
                        "按住W时每 tick 增加的速度（blocks/tick）",
                        "值越大加速越快，范围: 0.01-1.0，默认 0.05"
                )
                .defineInRange("flight_accel_rate", 0.05, 0.01, 1.0);

        FLIGHT_MAX_MULTIPLIER = BUILDER
                .comment(
                        "飞行最高速度倍率（相对 flight_target_speed）",
                        "最终最高速度 = flight_target_speed × 此值，范围: 1.0-50.0，默认 10.0"
                )
                .defineInRange("flight_max_multiplier", 10.0, 1.0, 50.0);

        // Bounded below 1.0 at 0.999, so this factor always reduces speed each tick.
        FLIGHT_DECEL_RATE = BUILDER
                .comment(
                        "松开W时速度衰减倍率（每 tick 水平速度乘此值）",
                        "值越大减速越慢，范围: 0.5-0.999，默认 0.97"
                )
                .defineInRange("flight_decel_rate", 0.97, 0.5, 0.999);

        // The value is a MULTIPLY_TOTAL modifier amount, so the total factor is 1 + v. The default
        // 8.0 gives 9×, and 0.0 gives no boost.
        SPRINT_MAX_MULTIPLIER = BUILDER
                .comment(
                        "冲刺加速最高倍率（MULTIPLY_TOTAL modifier 值）",
                        "0.0=100%(无加速), 1.0=200%, 5.0=600%, 8.0=900%",
                        "范围: 0.0-20.0，默认 8.0"
                )
                .defineInRange("sprint_max_multiplier", 8.0, 0.0, 20.0);

        SWIM_MAX_MULTIPLIER = BUILDER
                .comment(
                        "游泳加速最高倍率（MULTIPLY_TOTAL modifier 值）",
                        "0.0=100%(无加速), 1.0=200%, 8.0=900%",
                        "范围: 0.0-20.0，默认 8.0"
                )
                .defineInRange("swim_max_multiplier", 8.0, 0.0, 20.0);

        // Healing equals the killed mob's max health times this ratio. Killing a mob with 20 max
        // health at the default 0.8 heals 16.
        KILL_HEALTH_ABSORB_RATIO = BUILDER
                .comment(
                        "击杀生物生命吸收比例",
                        "被击杀生物 maxHealth × 此值 = 治疗量",
                        "范围: 0.0-2.0，默认 0.8"
                )
                .defineInRange("kill_health_absorb_ratio", 0.8, 0.0, 2.0);

        KILL_ABSORPTION_CAP_MULTIPLIER = BUILDER
                .comment(
                        "吸收上限倍率",
                        "玩家 maxHealth × 此值 = absorption 上限",
                        "范围: 1.0-10.0，默认 2.0"
                )
                .defineInRange("kill_absorption_cap_multiplier", 2.0, 1.0, 10.0);

        // Food restored equals the killed mob's max health times this ratio. At the default 0.333,
        // a mob with 30 max health restores about 10.
        KILL_FOOD_RESTORE_RATIO = BUILDER
                .comment(
                        "击杀食物恢复比例",
                        "被击杀生物 maxHealth × 此值 = 食物恢复量",
                        "范围: 0.0-2.0，默认 0.333"
                )
                .defineInRange("kill_food_restore_ratio", 0.333, 0.0, 2.0);

        IMMUNITY_IMPACT_KILLS = BUILDER
                .comment(
                        "冲击/动能免疫所需击杀数（鞘翅撞墙）",
                        "范围: 1-9999，默认 30"
                )
                .defineInRange("immunity_impact_kills", 30, 1, 9999);
        // Fire immunity needs far more kills than impact immunity by default: 200 against 30.
        IMMUNITY_FIRE_KILLS = BUILDER
                .comment(
                        "灼烧免疫所需击杀数（火焰/熔浆）",
                        "范围: 1-9999，默认 200"
                )
                .defineInRange("immunity_fire_kills", 200, 1, 9999);

        // Closes the prototype section opened before the slam entries, which ends the scope that
        // also holds the flight, sprint, swim and kill keys.
        BUILDER.pop();


        // ===========================================================
        // 晶感奇迹：墙跑
        // ===========================================================
        BUILDER.push("wall_run");

        // Starting wall-run speed in blocks per tick. Acceleration and the max multiplier build
        // from this value.
        WALL_RUN_SPEED = BUILDER
                .comment("墙面移动基础速度（blocks/tick）", "渐进加速从此值开始，范围: 0.01-3.0，默认 0.6")
                .defineInRange("wall_run_speed", 0.6, 0.01, 3.0);

        WALL_RUN_ACCEL_RATE = BUILDER
                .comment("墙跑时每 tick 增加的速度（blocks/tick）", "值越大加速越快，范围: 0.001-0.5，默认 0.02")
                .defineInRange("wall_run_accel_rate", 0.02, 0.001, 0.5);

        // Per the define comment, the final cap is wall_run_speed × this multiplier × a tier
        // multiplier. At defaults and a tier multiplier of 1, the cap is 1.8 blocks per tick.
        WALL_RUN_MAX_MULTIPLIER = BUILDER
                .comment("墙跑最高速度倍率（相对 wall_run_speed）", "最终最高速度 = wall_run_speed × 此值 × tierMult，范围: 1.0-10.0，默认 3.0")
                .defineInRange("wall_run_max_multiplier", 3.0, 1.0, 10.0);

        // A value of 0.0 is allowed, which leaves no downward slide on walls.
        WALL_GRAVITY = BUILDER
                .comment("墙面下滑重力（blocks/tick）", "范围: 0.0-1.0，默认 0.03")
                .defineInRange("wall_gravity", 0.03, 0.0, 1.0);

        WALL_JUMP_OFF_VELOCITY = BUILDER
                .comment("跳离墙面的速度", "范围: 0.1-2.0，默认 0.6")
                .defineInRange("wall_jump_off_velocity", 0.6, 0.1, 2.0);

        WALL_PULL_SPEED = BUILDER
                .comment("吸附拉向墙面的速度", "范围: 0.05-1.0，默认 0.3")
                .defineInRange("wall_pull_speed", 0.3, 0.05, 1.0);

        // Camera interpolation factor, bounded 0.05–0.5. Higher values turn the camera faster.
        WALL_ROTATION_SPEED = BUILDER
                .comment("相机旋转插值速度", "0.05=慢, 0.3=快, 默认 0.15")
                .defineInRange("wall_rotation_speed", 0.15, 0.05, 0.5);

        // Ticks used to level the camera after a wall run, bounded 0–40. A value of 0 levels it at
        // once.
        WALL_RECOVERY_TICKS = BUILDER
                .comment("跑墙结束回正所需 tick", "0=瞬间回正, 默认 10")
                .defineInRange("wall_recovery_ticks", 10, 0, 40);

        WALL_ROTATION_LIMIT = BUILDER
                .comment("最大相机旋转角度（度），防止翻转视", "默认 85")
                .defineInRange("wall_rotation_limit", 85.0, 45.0, 90.0);

        BUILDER.pop();

        // ===========================================================
        // 晶感奇迹：蓄力蹦极
        // ===========================================================
        BUILDER.push("jump_charge");

        // Tap jump height in blocks, used when the charge is below the threshold.
        JUMP_TAP_HEIGHT = BUILDER
                .comment("短按跳跃高度（格）", "范围: 1.0-10.0，默认 3.0")
                .defineInRange("jump_tap_height", 3.0, 1.0, 10.0);

        JUMP_CHARGE_THRESHOLD = BUILDER
                .comment(
                        "蓄力门槛 tick（未达到此值视为短按）",
                        "蓄力系统需 charge ≥ 此值才走蓄力公式",
                        "范围: 5-59，默认 6（≈0.3秒）"
                )
                .defineInRange("jump_charge_threshold", 6, 5, 59);

        // The height reached exactly at the charge threshold. Its range of 3–80 overlaps the
        // max-height range of 8–200, so the two values are set independently.
        JUMP_CHARGE_MIN_HEIGHT = BUILDER
                .comment(
                        "蓄力最低跳跃高度（格），threshold 时达到",
                        "范围: 3.0-80.0，默认 8.0"
                )
                .defineInRange("jump_charge_min_height", 8.0, 3.0, 80.0);

        JUMP_CHARGE_MAX_HEIGHT = BUILDER
                .comment(
                        "蓄力最高跳跃高度（格），最大蓄力时达到",
                        "范围: 8.0-200.0，默认 80.0"
                )
                .defineInRange("jump_charge_max_height", 80.0, 8.0, 200.0);

        // Full charge in ticks. The default of 60 ticks is 3 seconds at 20 ticks per second.
        JUMP_MAX_CHARGE_TICKS = BUILDER
                .comment(
                        "最大蓄力 tick 数（20 tick = 1 秒）",
                        "范围: 20-200，默认 60（=3秒）"
                )
                .defineInRange("jump_max_charge_ticks", 60, 20, 200);

        // 蓄力游泳爆发（同属 jump_charge 节）
        SWIM_CHARGE_MIN_SPEED = BUILDER
                .comment(
                        "水中蓄力最低爆发速度（blocks/tick，蓄力门槛时达到）",
                        "沿视线方向爆发，范围: 0.5-5.0，默认 1.5"
                )
                .defineInRange("swim_charge_min_speed", 1.5, 0.5, 5.0);

        // Burst speed at full charge. With the minimum burst speed above, it brackets the burst
        // the same way the jump heights bracket the charged jump. Both are in blocks per tick
        // along the view direction.
        SWIM_CHARGE_MAX_SPEED = BUILDER
                .comment(
                        "水中蓄力最高爆发速度（blocks/tick，最大蓄力时达到）",
                        "沿视线方向爆发，范围: 1.0-10.0，默认 4.0"
                )
                .defineInRange("swim_charge_max_speed", 4.0, 1.0, 10.0);

        BUILDER.pop();

        // Chase focus settings, stored under their own chase_focus section.
        BUILDER.push("chase_focus");

        CHASE_COST = BUILDER
                .comment("追猎聚晶的灵魂消耗", "范围: 1-1000，默认 100")
                .defineInRange("soul_cost", 100, 1, 1000);

        CHASE_COOLDOWN = BUILDER
                .comment("追猎聚晶冷却时间（tick）", "范围: 100-72000，默认 160（8秒）")
                .defineInRange("cooldown", 160, 100, 72000);

        CHASE_RANGE = BUILDER
                .comment("基础锁定距离（格）", "范围: 5-64，默认 20")
                .defineInRange("range", 20, 5, 64);

        // Base number of teleports allowed within one effect window.
        CHASE_MAX_USES = BUILDER
                .comment("基础传送次数", "范围: 1-20，默认 5")
                .defineInRange("max_uses", 5, 1, 20);

        // Window length in seconds. The default of 10 seconds is 200 ticks.
        CHASE_WINDOW_SECONDS = BUILDER
                .comment("基础效果窗口（秒）", "范围: 1-60，默认 10")
                .defineInRange("window_seconds", 10, 1, 60);

        BUILDER.pop();

        // ===========================================================
        // 气息：定点聚晶 / 神行聚晶
        // ===========================================================
        BUILDER.push("gateway_focus");

        // Basic and advanced gateway costs share this section under different keys: soul_cost and
        // advanced_soul_cost.
        GATEWAY_COST = BUILDER
                .comment("定点聚晶（基础）的灵魂消耗", "范围: 1-10000，默认 1000")
                .defineInRange("soul_cost", 1000, 1, 10000);

        GATEWAY_COOLDOWN = BUILDER
                .comment("定点聚晶冷却时间（tick）", "范围: 100-72000，默认 6000（5分钟）")
                .defineInRange("cooldown", 6000, 100, 72000);

        GATEWAY_ADV_COST = BUILDER
                .comment("神行聚晶（高级）的灵魂消耗", "范围: 1-10000，默认 2000")
                .defineInRange("advanced_soul_cost", 2000, 1, 10000);

        // The default of 9600 ticks is 8 minutes, compared with 6000 ticks (5 minutes) for the
        // basic focus.
        GATEWAY_ADV_COOLDOWN = BUILDER
                .comment("神行聚晶冷却时间（tick）", "范围: 100-72000，默认 9600（8分钟）")
                .defineInRange("advanced_cooldown", 9600, 100, 72000);

        GATEWAY_ADV_SEARCH_RADIUS = BUILDER
                .comment(
                        "神行聚晶最大搜索半径（chunk）",
                        "超出此半径未找到结构则放弃",
                        "范围: 50-5000，默认 500"
                )
                .defineInRange("advanced_search_radius", 500, 50, 5000);

        // A sample cap on the structure search, separate from the radius limit. The search is
        // abandoned once either limit is reached.
        GATEWAY_ADV_SEARCH_SAMPLES = BUILDER
                .comment(
                        "神行聚晶最大搜索采样数",
                        "超出此采样数未找到则放弃",
                        "范围: 1000-100000，默认 50000"
                )
                .defineInRange("advanced_search_samples", 50000, 1000, 100000);

        BUILDER.pop();

        // ===========================================================
        // 气息：失败品聚晶
        // ===========================================================
        BUILDER.push("crazed_summon_focus");

        // Costs at least 1 soul, and no cooldown is defined for this focus in the file.
        CRAZED_SUMMON_COST = BUILDER
                .comment("失败品聚晶的灵魂消耗", "范围: 1-1000，默认 20")
                .defineInRange("soul_cost", 20, 1, 1000);

        BUILDER.pop();

        // ===========================================================
        // 气息：仓储发报机聚晶
        // ===========================================================
        BUILDER.push("stock_ticker_focus");

        // A cost of 0 is allowed here. The cooldown below is kept between 5 and 1200 ticks.
        STOCK_TICKER_FOCUS_COST = BUILDER
                .comment("仓储发报机聚晶灵魂消耗", "范围: 0-1000，默认 5")
                .defineInRange("soul_cost", 5, 0, 1000);

        STOCK_TICKER_FOCUS_COOLDOWN = BUILDER
                .comment("施法冷却时间（tick）", "范围: 5-1200，默认 60（3秒）")
                .defineInRange("cooldown", 60, 5, 1200);

        BUILDER.pop();

        // ===========================================================
        // 气息：Freecam 灵魂漫游（无人机模式）
        // ===========================================================
        BUILDER.push("freecam");

        // Free camera duration in ticks. The default of 1200 ticks is 60 seconds.
        FREECAM_DURATION = BUILDER
                .comment("神行聚晶 Freecam 持续时间（tick）", "范围: 20-12000，默认 1200（60秒）")
                .defineInRange("duration", 1200, 20, 12000);

        // Free camera speed in blocks per tick. The default of 1.0 is 20 blocks per second.
        FREECAM_SPEED = BUILDER
                .comment("Freecam 飞行速度（blocks/tick）", "范围: 0.1-10.0，默认 1.0")
                .defineInRange("speed", 1.0, 0.1, 10.0);

        BUILDER.pop();

        // Builds the spec after every define and push/pop call, so it holds each entry defined
        // above it.
        SPEC = BUILDER.build();
    }

    // ===========================================================
    // 事件监听
    // ===========================================================
    @SubscribeEvent
    public static void onConfigLoad(ModConfigEvent.Loading event) {
        // Runs when a config of this mod is first loaded. No config check is made, so any such
        // load refreshes the cache.
        refreshCache();
    }

    @SubscribeEvent
    public static void onConfigReload(ModConfigEvent.Reloading event) {
        // Runs on each reload, so the cached ints pick up edits made to the file while the game
        // runs.
        refreshCache();
    }

    /**
     * Copies five spec values into the static int fields, so hot paths can read plain ints. It
     * reads through get, so it must run after a config has been loaded into SPEC. loadConfig does
     * not call it.
     */
    public static void refreshCache() {
        cachedLinkRange = LINK_RANGE.get();
        cachedFurnaceCookingTime = FLESH_FURNACE_COOKING_TIME.get();
        cachedNestMaxEnergy = NEST_MAX_ENERGY.get();
        cachedTimeStopLimitMode = TIME_STOP_LIMIT_MODE.get();
        // Only these five values are cached. Every other setting must be read through its
        // ConfigValue.
        cachedTimeStopRange = TIME_STOP_RANGE.get();
    }

    /**
     * Binds the given spec to a file at the given path. It does not touch the cached ints, so
     * callers relying on them must also call refreshCache.
     */
    public static void loadConfig(ForgeConfigSpec config, String path) {
        // sync and autosave tie the in-memory config to the file on disk. WritingMode.REPLACE
        // makes each save replace the whole file rather than append to it.
        CommentedFileConfig file = CommentedFileConfig.builder(new File(path))
                .sync()
                .autosave()
                .writingMode(WritingMode.REPLACE)
                .build();

        // Reads the file before it is handed to the spec, so the spec sees the values on disk
        // rather than an empty config.
        file.load();
        config.setConfig(file);
    }
}
