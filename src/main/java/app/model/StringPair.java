/*
 * Plain mutable pair of two strings, both null until assigned.
 */
package app.model;

public class StringPair {
    public String first;
    public String second;
}
