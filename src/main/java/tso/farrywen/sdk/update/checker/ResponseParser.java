/*
 * Turns a raw response string into an UpdateVersion; SimpleJSONParser implements it.
 */
package tso.farrywen.sdk.update.checker;

public interface ResponseParser {
    public UpdateVersion parser(String response);
}
