// Stand-in for Create's LangBuilder: only the members evdelio calls.
package net.createmod.catnip.lang;

public class LangBuilder {
}
