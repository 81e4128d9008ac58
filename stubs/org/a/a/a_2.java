package org.a.a;

/**
 * Stand-in for the obfuscated video transcoder's clip (org.a.a, an ffmpeg wrapper with a native
 * binary that cannot be had here): a file and the output settings that VideoCompressThread sets.
 * The field meanings are inferred from the values the app sets.
 */
public class a_2 {
    /** The file. */
    final String path;
    /** Width. */
    public int a;
    /** Height. */
    public int b;
    /** Video codec. */
    public String c;
    /** Frame rate. */
    public String d;
    /** Audio codec. */
    public String g;

    public a_2(String path) {
        this.path = path;
    }
}
