// Stand-in for Create's CreateLang: only the members evdelio calls.
package com.simibubi.create.foundation.utility;

public class CreateLang {
}
