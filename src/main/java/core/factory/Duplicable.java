/*
 * Marker type that adds nothing beyond Cloneable, so Object.clone works for implementers.
 */
package core.factory;

public interface Duplicable extends Cloneable {}
