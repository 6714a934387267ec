/*
 * Declares an empty public SDK class that has no members at all.
 */
package tso.farrywen.sdk;

public class Farrywen {
}
