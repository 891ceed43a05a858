/*
 * Declares an empty public class with no members.
 */
package com.zalvovel.txz.api;

public class LevelAPI {
}
