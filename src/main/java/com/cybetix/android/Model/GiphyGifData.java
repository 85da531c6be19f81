/*
 * Declares an empty class with no fields or methods, so instances carry no state.
 */
package com.cybetix.android.Model;

public class GiphyGifData {
}
