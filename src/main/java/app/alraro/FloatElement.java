package app.alraro;

/**
 * Marker type shared by the float item classes.
 */
public interface FloatElement
{

}
