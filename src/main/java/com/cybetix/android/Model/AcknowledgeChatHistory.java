/*
 * Adds no fields, so it carries only the inherited success code and message.
 */
package com.cybetix.android.Model;

public class AcknowledgeChatHistory extends CommonModel {
}
