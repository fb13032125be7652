/*
 * An empty interface with no members, usable only as a type tag.
 */
package me.hd.wauxv.bridge;

public interface Marker {
}
