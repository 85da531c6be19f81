/*
 * Defines the Smack extension elements that the chat-marker code attaches to messages and reads
 * back from them. Markable is a stateless singleton with no attributes. The id-carrying markers
 * share one base that writes a single id attribute under one shared namespace, and each subclass
 * supplies only its element name, taken from a ChatMarkersState constant. Each marker class offers
 * a static from() that casts the message's matching extension, and a Check method that reports
 * whether the message carries it. The delete element has its own base class and its own namespace.
 */
package com.cybetix.android.XMPP.ChatMarkersSetting.element;

import com.cybetix.android.XMPP.ChatMarkersSetting.ChatMarkersState;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class ChatMarkersElements {

    /**
     * Namespace shared by every marker element below except DeleteMessage, which declares its own;
     * Smack finds an extension by this pair of element name and namespace.
     */
    public static final String NAMESPACE = "urn:xmpp:chat-markers:0";

    public static final class MarkableExtension implements ExtensionElement {
        /**
         * Carries no per-message data, so one shared instance can be added to any number of
         * outgoing messages.
         */
        public static final MarkableExtension INSTANCE = new MarkableExtension();
        public static final String ELEMENT = ChatMarkersState.markable.toString();
        /**
         * Private, so INSTANCE is the only instance created here.
         */
        private MarkableExtension() {
        }

        @Override
        public String getNamespace() {
            return NAMESPACE;
        }

        @Override
        public String getElementName() {
            return ELEMENT;
        }

        @Override
        public CharSequence toXML(String string) {
            // The builder opens the tag with getElementName and getNamespace; the string argument
            // is not read.
            final XmlStringBuilder xml = new XmlStringBuilder(this);

            // Ends the tag as self-closing, with no attributes or body.
            xml.closeEmptyElement();
            return xml;
        }

        public static MarkableExtension from(Message message) {
            // Returns null when the message has no extension with this element name and namespace.
            return (MarkableExtension) message.getExtension(ELEMENT, NAMESPACE);
        }

        /**
         * True only when the extension is present and its element name equals the enum constant's
         * name(); the message is searched twice, once for the null check and once for the name.
         */
        public static boolean CheckForMarkable(Message message) {

            if (message.getExtension(ELEMENT, NAMESPACE) == null)
                return false;

            String temp = message.getExtension(ELEMENT, NAMESPACE).getElementName();

            if (temp.equals(ChatMarkersState.markable.name()))
                return true;

            return false;
        }
    }

    /**
     * Base for markers that refer to another message. Subclasses give only the element name, while
     * the namespace, the id and the serialization are fixed here as final methods.
     */
    protected static abstract class ChatMarkerExtensionWithId implements ExtensionElement {

        protected final String id;

        protected ChatMarkerExtensionWithId(String messageId) {
            // An empty id is replaced by a fixed text string, so the attribute is never empty; a
            // null id throws NullPointerException from isEmpty.
            this.id = messageId.isEmpty() ? "Message ID must not be null" : messageId;
        }

        public final String getNamespace() {
            return NAMESPACE;
        }

        public final String getId() {
            return id;
        }

        @Override
        public final XmlStringBuilder toXML(String namespace) {
            XmlStringBuilder xml = new XmlStringBuilder(this);

            // The referenced message id is the only attribute, and the element is closed as
            // self-closing, so the output is one empty tag in NAMESPACE.
            xml.attribute("id", id);
            xml.closeEmptyElement();
            return xml;
        }
    }

    public static class ReceivedExtension extends ChatMarkerExtensionWithId {

        /**
         * The element name comes from the enum's toString(), but CheckForReceived compares against
         * name(), so both must give the same text for the check to match.
         */
        public static final String ELEMENT = ChatMarkersState.received.toString();


        public ReceivedExtension(String messageId) {
            super(messageId);
        }

        @Override
        public String getElementName() {
            return ELEMENT;
        }

        public static ReceivedExtension from(Message message) {
            // Returns null when the message has no received marker in the chat-marker namespace.
            return (ReceivedExtension) message.getExtension(ELEMENT, NAMESPACE);
        }

        public static boolean CheckForReceived(Message message) {

            if (message.getExtension(ELEMENT, NAMESPACE) == null)
                return false;

            String temp = message.getExtension(ELEMENT, NAMESPACE).getElementName();

            if (temp.equals(ChatMarkersState.received.name()))
                return true;

            return false;
        }
    }

    public static class DisplayedExtension extends ChatMarkerExtensionWithId {

        public static final String ELEMENT = ChatMarkersState.displayed.toString();


        public DisplayedExtension(String messageId) {
            super(messageId);
        }

        @Override
        public String getElementName() {
            return ELEMENT;
        }

        public static DisplayedExtension from(Message message) {
            return (DisplayedExtension) message.getExtension(ELEMENT, NAMESPACE);
        }

        public static boolean CheckForDisplayed(Message message) {

            if (message.getExtension(ELEMENT, NAMESPACE) == null)
                return false;

            String temp = message.getExtension(ELEMENT, NAMESPACE).getElementName();

            if (temp.equals(ChatMarkersState.displayed.name()))
                return true;

            return false;
        }
    }

    public static class AcknowledgedExtension extends ChatMarkerExtensionWithId {

        public static final String ELEMENT = ChatMarkersState.acknowledged.toString();


        public AcknowledgedExtension(String messageId) {
            super(messageId);
        }

        @Override
        public String getElementName() {
            return ELEMENT;
        }

        public static AcknowledgedExtension from(Message message) {
            return (AcknowledgedExtension) message.getExtension(ELEMENT, NAMESPACE);
        }

        public static boolean CheckForAcknowledged(Message message) {

            if (message.getExtension(ELEMENT, NAMESPACE) == null)
                return false;

            String temp = message.getExtension(ELEMENT, NAMESPACE).getElementName();

            if (temp.equals(ChatMarkersState.acknowledged.name()))
                return true;

            return false;
        }
    }

    /**
     * Same shape as the other id markers; the element name comes from the dissolve state.
     */
    public static class DissolveMessageExtension extends ChatMarkerExtensionWithId {

        public static final String ELEMENT = ChatMarkersState.dissolve.toString();


        public DissolveMessageExtension(String messageId) {
            super(messageId);
        }

        @Override
        public String getElementName() {
            return ELEMENT;
        }

        public static DissolveMessageExtension from(Message message) {
            return (DissolveMessageExtension) message.getExtension(ELEMENT, NAMESPACE);
        }

        public static boolean CheckForDissolved(Message message) {

            if (message.getExtension(ELEMENT, NAMESPACE) == null)
                return false;

            String temp = message.getExtension(ELEMENT, NAMESPACE).getElementName();

            if (temp.equals(ChatMarkersState.dissolve.name()))
                return true;

            return false;
        }
    }

    /**
     * Same shape as the other id markers; the element name comes from the p2p_startViewing state,
     * and the id is whatever message id the caller passes.
     */
    public static class P2PStartViewingeMessageExtension extends ChatMarkerExtensionWithId {

        public static final String ELEMENT = ChatMarkersState.p2p_startViewing.toString();


        public P2PStartViewingeMessageExtension(String messageId) {
            super(messageId);
        }

        @Override
        public String getElementName() {
            return ELEMENT;
        }

        public static P2PStartViewingeMessageExtension from(Message message) {
            return (P2PStartViewingeMessageExtension) message.getExtension(ELEMENT, NAMESPACE);
        }

        public static boolean CheckForStartViewingStatus(Message message) {

            if (message.getExtension(ELEMENT, NAMESPACE) == null)
                return false;

            String temp = message.getExtension(ELEMENT, NAMESPACE).getElementName();

            if (temp.equals(ChatMarkersState.p2p_startViewing.name()))
                return true;

            return false;
        }
    }

    /**
     * Counterpart of the start-viewing marker; the element name comes from the p2p_stopViewing
     * state.
     */
    public static class P2PStopViewingeMessageExtension extends ChatMarkerExtensionWithId {

        public static final String ELEMENT = ChatMarkersState.p2p_stopViewing.toString();


        public P2PStopViewingeMessageExtension(String messageId) {
            super(messageId);
        }

        @Override
        public String getElementName() {
            return ELEMENT;
        }

        public static P2PStopViewingeMessageExtension from(Message message) {
            return (P2PStopViewingeMessageExtension) message.getExtension(ELEMENT, NAMESPACE);
        }

        public static boolean CheckForStopViewingStatus(Message message) {

            if (message.getExtension(ELEMENT, NAMESPACE) == null)
                return false;

            String temp = message.getExtension(ELEMENT, NAMESPACE).getElementName();

            if (temp.equals(ChatMarkersState.p2p_stopViewing.name()))
                return true;

            return false;
        }
    }

    /**
     * Mirrors ChatMarkerExtensionWithId but leaves getNamespace to subclasses, so the element can
     * sit in a namespace other than the chat-marker one.
     */
    protected static abstract class DeleteMessageExtention implements ExtensionElement {

        protected final String id;

        protected DeleteMessageExtention(String messageId) {
            // Same empty-id substitution as the marker base.
            this.id = messageId.isEmpty() ? "Message ID must not be null" : messageId;
        }

        public final String getId() {
            return id;
        }

        @Override
        public final XmlStringBuilder toXML(String namespace) {
            XmlStringBuilder xml = new XmlStringBuilder(this);

            xml.attribute("id", id);
            xml.closeEmptyElement();
            return xml;
        }
    }

    public static class DeleteMessage extends DeleteMessageExtention {

        public static final String ELEMENT = "remove";
        /**
         * Hides the outer NAMESPACE, so getNamespace and from() in this class use the
         * message-delete namespace and not the chat-marker one.
         */
        public static final String NAMESPACE = "urn:xmpp:message-delete:0";

        public DeleteMessage(String messageId) {
            super(messageId);
        }

        @Override
        public String getElementName() {
            return ELEMENT;
        }

        @Override
        public String getNamespace() {
            return NAMESPACE;
        }

        public static DeleteMessage from(Message message) {
            // Returns null when no remove element in the message-delete namespace is present.
            return (DeleteMessage) message.getExtension(ELEMENT, NAMESPACE);
        }
    }
}
