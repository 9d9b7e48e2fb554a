/*
 * Adds no members and serves only as one more named FloatElement subtype.
 */
package app.alraro;

public interface FloatItemState extends FloatElement
{

}
