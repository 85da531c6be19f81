/*
 * Declares an empty class with no fields or methods.
 */
package com.cybetix.android.Model;

public class PostTabCategories {
}
