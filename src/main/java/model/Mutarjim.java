/*
 * Immutable holder for one translator, with every field set once in the constructor; id is the
 * value the settings list passes on a row click.
 */
package model;

/** One translator row of the mutarjim table. */
public class Mutarjim {
    public final int id;
    public final String name;
    public final String columnName;
    public final boolean shown;
    public final String detail;

    public Mutarjim(int id, String name, String columnName, boolean shown, String detail) {
        this.id = id;
        this.name = name;
        this.columnName = columnName;
        this.shown = shown;
        this.detail = detail;
    }
}
