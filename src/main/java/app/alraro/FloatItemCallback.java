/*
 * Declares no members, so any implementer is simply also a FloatElement.
 */
package app.alraro;

public interface FloatItemCallback extends FloatElement
{

}
