#!/bin/sh
# The start: brings up the chat server (stubs/prosody) and, inside the launcher, the back-end
# stand-in (stubs/backend) on loopback, then launches SplashScreenActivity under Robolectric and
# prints what each screen shows.
cd "$(dirname "$0")" || exit 1
export PROSODY_DATA="$(mktemp -d)"
sh stubs/prosody/start.sh > "$PROSODY_DATA/prosody.log" 2>&1 & chat=$!
trap 'kill $chat 2>/dev/null' EXIT
mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false \
  -Dcybetix.prosodyctl="prosodyctl --config $PWD/stubs/prosody/prosody.cfg.lua"
