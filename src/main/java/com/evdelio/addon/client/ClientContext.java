/*
 * Holds one mutable static flag shared by client-side code.
 */
package com.evdelio.addon.client;

public class ClientContext {
    public static boolean isTimeStop_andSameDimension;
}
