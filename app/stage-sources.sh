#!/usr/bin/env bash
# Links the files that the lists in sources/*.txt name (paths or globs under src/main/java, one a
# line, '#' starts a comment) into one folder that both compilers read. A file left out of every
# list is not built.
set -euo pipefail
LISTS=$1; SRC=$2; OUT=$3
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$SRC"
shopt -s nullglob globstar
for list in "$LISTS"/*.txt; do
  while IFS= read -r line || [ -n "$line" ]; do
    line=${line%%#*}; line=$(echo "$line" | xargs)
    [ -n "$line" ] || continue
    matched=0
    for f in $line; do
      [ -f "$f" ] || continue
      matched=1
      mkdir -p "$OUT/$(dirname "$f")"
      ln -sf "$SRC/$f" "$OUT/$f"
    done
    [ $matched = 1 ] || { echo "stage-sources: $list: nothing matches '$line'" >&2; exit 1; }
  done < "$list"
done
