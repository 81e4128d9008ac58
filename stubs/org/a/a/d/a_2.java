package org.a.a.d;

/** Stand-in for the obfuscated video transcoder's listener (org.a.a, cannot be had here); see org.a.a.b. */
public interface a_2 {
    /** One output line. */
    void a(String line);

    /** The exit code, once at the end. */
    void a(int exitCode);
}
