#!/usr/bin/env bash
# Builds the source tree the compilers see: target/sources = src/main/java + stubs/, less the entries of
# excluded-sources.txt (a path per line, a folder when it ends with "/", then "# reason"). Symlinks, so
# compiler messages name target/sources/<path>: the same <path> under src/main/java or stubs/.
# usage: select-sources.sh <project basedir> <build dir>
set -euo pipefail
base=$1; out=$2/sources
rm -rf "$out"; mkdir -p "$out"
list=$base/excluded-sources.txt
pats=$(mktemp)
[ -f "$list" ] && sed -E 's/#.*//; s/[[:space:]]+$//; /^$/d' "$list" > "$pats"
n=0
for root in "$base/src/main/java" "$base/stubs"; do
  [ -d "$root" ] || continue
  (cd "$root" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##') |
    awk -v pats="$pats" 'BEGIN { while ((getline l < pats) > 0) { if (l ~ /\/$/) dirs[l] = 1; else files[l] = 1 } }
      { if ($0 in files) next; for (d in dirs) if (index($0, d) == 1) next; print }' > "$out.list"
  while IFS= read -r f; do
    mkdir -p "$out/$(dirname "$f")"; ln -s "$root/$f" "$out/$f"; n=$((n + 1))
  done < "$out.list"
done
rm -f "$pats" "$out.list"
echo "select-sources: $n source files in $out"
