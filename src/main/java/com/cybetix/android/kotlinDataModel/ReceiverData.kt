/*
 * An empty class with no members; it carries only its type.
 */
package com.cybetix.android.kotlinDataModel

class ReceiverData
