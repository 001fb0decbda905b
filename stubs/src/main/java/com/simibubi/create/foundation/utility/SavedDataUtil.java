// Stand-in for Create's SavedDataUtil: only the members evdelio calls.
package com.simibubi.create.foundation.utility;

public class SavedDataUtil {
}
