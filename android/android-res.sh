#!/usr/bin/env bash
# Unpacks every AAR that the app uses (classes into target/classes, res for aapt), then runs Debian's
# aapt over the app's res and the libraries' res: R.java for the app and each library package, and
# the linked resource APK that Robolectric loads. The libraries' assets and the app's go together into
# one assets folder, as a device build merges them (the app's own win where a name repeats).
set -euo pipefail
SRC=$1; OUT=$2; PKG=$3
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$OUT/aars" "$OUT/classes" "$OUT/android/assets" "$OUT/generated-sources/r"
RES_ARGS=(); EXTRA_PKGS=()
IFS=':' read -r -a MAIN <<< "$(cat "$OUT/aar-main.txt")"
for aar in "${MAIN[@]}"; do
  [ -n "$aar" ] || continue
  base=$(basename "$aar" .aar)
  group=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")
  dir="$OUT/aars/${group}_${base}"
  if [ ! -f "$dir/.stamp" ]; then
    rm -rf "$dir"; unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -print0 |
        xargs -0 -r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
    fi
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$OUT/classes"; done
    touch "$dir/.stamp"
  fi
  # The old support library is there for the classes of a library built on it; its resources repeat
  # androidx's with other formats, so aapt is not given them.
  [ "$group" = support ] && continue
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$OUT/android/assets/"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then RES_ARGS+=(-S "$dir/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  [ -n "$p" ] && EXTRA_PKGS+=("$p")
done
[ -d "$SRC/assets" ] && cp -r "$SRC/assets/." "$OUT/android/assets/"
ASSETS=(-A "$OUT/android/assets")
aapt package -f -m --auto-add-overlay \
  -M "$SRC/AndroidManifest.xml" -S "$SRC/res" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  -J "$OUT/generated-sources/r" \
  --extra-packages "$(printf '%s\n' "${EXTRA_PKGS[@]}" | grep -vx "$PKG" | sort -u | paste -sd: -)" \
  -F "$OUT/android/resources.ap_"
