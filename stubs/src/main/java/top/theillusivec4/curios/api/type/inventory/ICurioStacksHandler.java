// Stand-in for Curios's ICurioStacksHandler: the slots of one curio slot type.
package top.theillusivec4.curios.api.type.inventory;

public class ICurioStacksHandler {
    private final IDynamicStackHandler stacks;

    public ICurioStacksHandler(int slots) {
        this.stacks = new IDynamicStackHandler(slots);
    }

    public int getSlots() {
        return stacks.getSlots();
    }

    public IDynamicStackHandler getStacks() {
        return stacks;
    }
}
