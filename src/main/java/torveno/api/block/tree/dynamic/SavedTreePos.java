/*
 * Declares the class SavedTreePos, which has no fields or methods.
 */
package torveno.api.block.tree.dynamic;

public class SavedTreePos {
}
