// Stand-in for JEI's IJeiHelpers: only the members evdelio calls.
package mezz.jei.api.helpers;

public class IJeiHelpers {
    private final IGuiHelper guiHelper = new IGuiHelper();

    public IGuiHelper getGuiHelper() {
        return guiHelper;
    }
}
