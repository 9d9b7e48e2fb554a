/*
 * Empty interface that adds no methods to FloatElement; it only names a subtype.
 */
package app.alraro;

public interface FloatItemAction extends FloatElement
{

}
