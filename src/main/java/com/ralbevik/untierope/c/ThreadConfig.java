/*
 * init() has an empty body, so calling it changes nothing.
 */
package com.ralbevik.untierope.c;

public class ThreadConfig {

    public static void init() {
    }
}
