-- The app's chat server: Debian's prosody on loopback, plain TCP, SASL PLAIN, rooms, stream management, message archive (mod_mam), rooms' archive (mod_muc_mam).
-- Run by start.sh; PROSODY_DATA is the data folder, CHAT_DOMAIN the XMPP domain (default localhost), CHAT_HOST the address (default 127.0.0.1).
local domain = ENV_CHAT_DOMAIN or "localhost"
data_path = ENV_PROSODY_DATA
run_as_root = true
interfaces = { ENV_CHAT_HOST or "127.0.0.1" }
c2s_ports = { 5222 }
modules_enabled = { "roster", "saslauth", "disco", "ping", "smacks", "mam" }
modules_disabled = { "s2s" }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
certificates = ENV_PROSODY_DATA
log = { info = "*console" }

VirtualHost(domain)

Component("socialappgroup." .. domain) "muc"
    modules_enabled = { "muc_mam" }
    muc_room_locking = false
    muc_room_default_persistent = true
    muc_room_default_history_length = 50
