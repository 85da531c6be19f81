#!/bin/sh
# Runs Debian's prosody in the foreground on $CHAT_HOST (default 127.0.0.1):5222 with prosody.cfg.lua, data in a temp
# folder (or $PROSODY_DATA), after registering each user named in the arguments with the app's
# chat password. Ends prosody and removes the temp folder on TERM/INT.
cfg="$(cd "$(dirname "$0")" && pwd)/prosody.cfg.lua"
[ -n "$PROSODY_DATA" ] || { PROSODY_DATA=$(mktemp -d); cleanup="$PROSODY_DATA"; }
export PROSODY_DATA CHAT_DOMAIN="${CHAT_DOMAIN:-localhost}"
for user in "$@"; do
  prosodyctl --config "$cfg" register "$user" "$CHAT_DOMAIN" XMPP_PASSWORD_PLACEHOLDER || exit 1
done
prosody --config "$cfg" -F & pid=$!
trap 'kill $pid; wait $pid; rm -rf $cleanup' EXIT
trap 'exit 0' TERM INT
wait $pid
