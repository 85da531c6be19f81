/*
 * An empty class with no state or members of its own.
 */
package com.cybetix.android.kotlinDataModel

class TaggedFriend
