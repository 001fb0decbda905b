package com.evdelio.addon.init;

import com.Polarice3.Goety.api.ritual.RitualType;
import com.evdelio.addon.common.ritual.type.MechanicalRitualType;

public class ModRitualTypes {
    /**
     * 注册所有自定义仪式类型
     */
    public static void register() {
        // "mechanical" 是 Ritual JSON 中 "type" 字段对应的字符串
        RitualType.addRitualType("mechanical", new MechanicalRitualType());
    }
}
