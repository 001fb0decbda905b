// Stand-in for Goety's FocusBagScreen: only the members evdelio calls.
package com.Polarice3.Goety.client.gui.screen.inventory;

public class FocusBagScreen {
}
