// Stand-in for Goety's ModEnchantments: only the members evdelio calls.
package com.Polarice3.Goety.common.enchantments;

public class ModEnchantments {
}
