/*
 * Builds one Smack TCP connection to the chat host as soon as the class is constructed, and starts
 * connecting it. The init block first sets process-wide Smack defaults (stream management and
 * resumption, the PLAIN SASL mechanism, debug output), then calls setupConnection. setupConnection
 * builds the configuration from MyApplication's domain, host and stored login name, and creates
 * the connection. It then attaches reconnection, ping and delivery-receipt managers through
 * setServerSettings, registers an XMPPConnectionListener, publishes the connection in Constant and
 * calls connect. Any exception is printed and swallowed, so the connection field can stay null.
 */
package com.cybetix.android.XMPP.Connection

import android.content.Context

import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Utility.Constant

import java.net.InetAddress

import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.ReconnectionManager
import org.jivesoftware.smack.SASLAuthentication
import org.jivesoftware.smack.SmackConfiguration
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.jivesoftware.smackx.ping.PingManager
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager
import org.jxmpp.jid.impl.JidCreate

class XMPPConfiguration(var mContext: Context) {

    private val TAG: String = XMPPConfiguration::class.java.simpleName
    /**
     * Set in setupConnection; stays null if building fails before the connection is created.
     */
    private var mXMPPTCPConnection: XMPPTCPConnection? = null
    private var xmppConnectionListener: XMPPConnectionListener? = null;

    init {
        try {
            // These are static defaults, so they must be set before the connection below is
            // constructed for it to inherit them.
            XMPPTCPConnection.setUseStreamManagementDefault(true)
            XMPPTCPConnection.setUseStreamManagementResumptionDefault(true)
            SASLAuthentication.unBlacklistSASLMechanism("PLAIN")

            SmackConfiguration.DEBUG = true
            // Forces the ReconnectionManager class to load and run its static initialiser before
            // any connection exists.
            Class.forName("org.jivesoftware.smack.ReconnectionManager")
            setupConnection()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupConnection() {
        try {
            // The host is given both as a name and as an address resolved by
            // InetAddress.getByName, which does a DNS lookup and throws UnknownHostException if
            // the name cannot be resolved; that is caught below.
            val config: XMPPTCPConnectionConfiguration.Builder = XMPPTCPConnectionConfiguration.builder()
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setXmppDomain(JidCreate.domainBareFrom(MyApplication.CHAT_DOMAIN))
                .setHost(MyApplication.CHAT_HOST)
                .setUsernameAndPassword(MyApplication.getAppPref().xmppLoginUserName, "XMPP_PASSWORD_PLACEHOLDER")
                .setPort(5222)
                .setHostAddress(InetAddress.getByName(MyApplication.CHAT_HOST))
                .enableDefaultDebugger().setSendPresence(true) as XMPPTCPConnectionConfiguration.Builder

            val connectionConfiguration: XMPPTCPConnectionConfiguration = config.setCompressionEnabled(true).build()

            mXMPPTCPConnection = XMPPTCPConnection(connectionConfiguration)
            // Reply timeout is in milliseconds, so 10000 waits 10 seconds for a server reply.
            mXMPPTCPConnection!!.replyTimeout = 10000

            mXMPPTCPConnection!!.setUseStreamManagement(true) // Enable Stream Management
            mXMPPTCPConnection!!.setUseStreamManagementResumption(true) // Resume stream if connection breaks

            // Must run after the field is assigned, because setServerSettings dereferences it with
            // !!.
            setServerSettings()

            // Registered before connect() so the listener sees the connected callback, which is
            // where login starts.
            xmppConnectionListener = XMPPConnectionListener(mContext, mXMPPTCPConnection!!)
            mXMPPTCPConnection!!.addConnectionListener(xmppConnectionListener)

            // The listener sends through Constant's connection as soon as it has logged in
            Constant.mXMPPTCPConnection = mXMPPTCPConnection
            // connect() performs the network connection; login happens afterwards in the
            // listener's connected callback.
            mXMPPTCPConnection!!.connect()

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun setServerSettings() {
        // Both calls return the same per-connection manager; retries wait a randomised delay that
        // grows between attempts.
        ReconnectionManager.getInstanceFor(mXMPPTCPConnection!!).enableAutomaticReconnection()
        ReconnectionManager.getInstanceFor(mXMPPTCPConnection!!)
            .setReconnectionPolicy(ReconnectionManager.ReconnectionPolicy.RANDOM_INCREASING_DELAY)

        val pingManager: PingManager =
            PingManager.getInstanceFor(mXMPPTCPConnection!!)
        // Pings the server every 60 seconds.
        pingManager.pingInterval = 60 //60 Seconds

        //Enable Message Delivery Status
        val deliveryRecipt: DeliveryReceiptManager =
            DeliveryReceiptManager.getInstanceFor(mXMPPTCPConnection!!)
        // Incoming messages that ask for a receipt get one sent automatically.
        deliveryRecipt.autoReceiptMode = DeliveryReceiptManager.AutoReceiptMode.always
        // Changes the global default only for connections created later; this connection already
        // has its own 10 s timeout.
        SmackConfiguration.setDefaultPacketReplyTimeout(10000)
    }

    /**
     * Throws NullPointerException if setupConnection failed before creating the connection.
     */
    fun getConnection(): XMPPTCPConnection {
        return mXMPPTCPConnection!!
    }

}
