// Stand-in for Create's Create: only the members evdelio calls.
package com.simibubi.create;

import com.simibubi.create.content.logistics.packagerLink.GlobalLogisticsManager;

public class Create {
    public static final GlobalLogisticsManager LOGISTICS = new GlobalLogisticsManager();
}
