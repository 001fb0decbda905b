// Stand-in for Create's Outliner: only the members evdelio calls.
package net.createmod.catnip.outliner;

public class Outliner {
}
