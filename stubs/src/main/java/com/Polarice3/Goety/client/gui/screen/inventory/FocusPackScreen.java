// Stand-in for Goety's FocusPackScreen: only the members evdelio calls.
package com.Polarice3.Goety.client.gui.screen.inventory;

public class FocusPackScreen {
}
