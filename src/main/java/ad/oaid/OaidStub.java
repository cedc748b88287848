/*
 * Declares an empty final class with no fields or methods and no subclasses.
 */
package ad.oaid;

public final class OaidStub {
}
