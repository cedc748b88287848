/*
 * Empty interface with no methods, usable only as a type tag.
 */
package ads.api;

public interface AdSlot2 {
}
