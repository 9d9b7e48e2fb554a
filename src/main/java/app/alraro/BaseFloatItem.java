/*
 * Empty abstract class; subclasses get nothing from it except being FloatElement types.
 */
package app.alraro;

public abstract class BaseFloatItem implements FloatElement
{

}
