#!/usr/bin/env bash
# Android resource step for the Maven build (run by maven-antrun-plugin in generate-sources).
#  1. (done before by tools/android-aars.groovy: AARs unpacked to target/aar/{main,test}/<name>/)
#  2. rewrites the bits of AAR resources that aapt (v1) cannot compile
#  3. aapt: R.java for the app package and for every AAR package (same ids), and the
#     resources apk that Robolectric loads
#  4. writes com/android/tools/test_config.properties for Robolectric
# usage: android-res.sh <project basedir> <build dir>
# needs: aapt (apt-get install -y aapt android-framework-res)
# env:   FRAMEWORK_RES  the -I apk (default: Debian's framework-res.apk, API 29), or a folder
#        holding AndroidManifest.xml + resources.arsc of a framework (made into an apk here)
set -euo pipefail
base=$1; out=$2
fw=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if [ -d "$fw" ]; then   # e.g. unpacked from org.robolectric:android-all:13-... (aapt cannot open that zip64 jar itself)
  apk=$out/framework-res.apk
  rm -f "$apk"
  jar --create --no-manifest --no-compress --file "$apk" -C "$fw" AndroidManifest.xml -C "$fw" resources.arsc
  fw=$apk
fi
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw not found: apt-get install -y android-framework-res" >&2; exit 1; }
shopt -s nullglob

# ---- 2. make AAR resources digestible for aapt v1
fwattrs=$out/aar/framework-attrs.txt
aapt dump resources "$fw" 2>/dev/null | grep -o 'android:attr/[A-Za-z0-9_]*' | sed 's#attr/##' | sort -u > "$fwattrs"
resdirs=()
for d in "$out"/aar/main/*/res "$out"/aar/test/*/res; do [ -d "$d" ] && resdirs+=("$d"); done
if [ ${#resdirs[@]} -gt 0 ]; then
  # <id name="x"/> is aapt2-only syntax
  find "${resdirs[@]}" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"[[:space:]]*/>#<attr name="\1"/>#g'
  # resources for API 30 and up name framework attributes and colours that the API 29 framework lacks: left out
  find "${resdirs[@]}" -mindepth 1 -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
  # forward @id/ references in layouts (aapt2 takes them, aapt v1 wants @+id/); percent dimens as fractions
  find "${resdirs[@]}" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
  find "${resdirs[@]}" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
  # <macro name="m">value</macro> is aapt2-only: put each value in place of its @macro/m references
  python3 - "${resdirs[@]}" <<'PY'
import glob, re, sys
files = [f for d in sys.argv[1:] for f in glob.glob(d + '/**/*.xml', recursive=True)]
macro = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>\s*')
values = {}
for f in files:
    if '/values' in f:
        for name, value in macro.findall(open(f, encoding='utf-8').read()):
            values[name] = value.strip()
def resolve(v, depth=0):
    m = re.fullmatch(r'@macro/(\S+)', v)
    return resolve(values.get(m.group(1), v), depth + 1) if m and depth < 20 else v
for f in files:
    text = open(f, encoding='utf-8').read()
    if '<macro' not in text and '@macro/' not in text:
        continue
    text = macro.sub('', text)
    text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: resolve('@macro/' + m.group(1)), text)
    open(f, 'w', encoding='utf-8').write(text)
PY
  # android: attributes newer than the framework given to -I (e.g. android:lStar, API 31, with API 29)
  missing=$(grep -rhoE '(name="android:[A-Za-z0-9_]+"|android:[A-Za-z0-9_]+=)' "${resdirs[@]}" \
              | sed -E 's/^name="//; s/["=]+$//' | sort -u | comm -23 - "$fwattrs" || true)
  for a in $missing; do
    n=${a#android:}
    echo "android-res: framework lacks $a: declared locally as attr/android_$n in styleables, dropped elsewhere"
    files=$(grep -rlF "$a" "${resdirs[@]}" || true)
    [ -n "$files" ] && sed -i -E \
      -e "s#<attr name=\"android:$n\"[[:space:]]*/>#<attr name=\"android_$n\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>#g" \
      -e "s#<item name=\"android:$n\">[^<]*</item>##g" \
      -e "s#[[:space:]]android:$n=\"[^\"]*\"##g" $files
  done
fi

# ---- 3. aapt: R.java + resources apk
gen=$out/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
manifest=$base/src/main/AndroidManifest.xml
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
resargs=(-S "$base/src/main/res")
pkgs=()
for d in "$out"/aar/main/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  [ -d "$d/res" ] && resargs+=(-S "${d%/}/res")
done
# R packages the code imports (module R classes of the app) get the app's R too; packages whose R.java
# the sources hold themselves (their own R files, ids pinned in res/values/public.xml) get none
own=$( { find "$base/src/main/java" "$base/stubs" -name R.java 2>/dev/null || true; } | xargs -r sed -n 's/^package \([a-zA-Z0-9_.]*\);.*/\1/p' | sort -u)
used=$(grep -rhoE '(^import [a-zA-Z0-9_.]+\.R( |$|;)|[a-z][a-zA-Z0-9_]*(\.[a-z][a-zA-Z0-9_]*)+\.R\.[a-z]+\.)' "$base/src/main/java" 2>/dev/null \
        | sed -E 's/^import //; s/\.R( |;)?$//; s/\.R\.[a-z]+\.$//' | grep -vE '^android$' | sort -u)
extra=$( { printf '%s\n' "${pkgs[@]}"; printf '%s\n' $used; } | sort -u | grep -vx "$app_pkg" | grep -vxF -f <(printf '%s\n' $own android) | grep . | paste -sd: -)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" -I "$fw" "${resargs[@]}" "${assets[@]}" \
  -J "$gen" --extra-packages "$extra" -F "$out/app-resources.ap_"

# ---- 4. Robolectric: where the resources are
cfg=$out/test-classes/com/android/tools
mkdir -p "$cfg"
# (android_resource_apk alone was enough in the probe: the apk carries the binary manifest,
#  the resources and the assets given to aapt -A)
cat > "$cfg/test_config.properties" <<PROPS
android_resource_apk=$out/app-resources.ap_
android_merged_manifest=$manifest
android_custom_package=$app_pkg
PROPS
echo "android-res: R for $app_pkg and $(echo "$extra" | tr ':' '\n' | grep -c .) AAR packages; $(( ${#resargs[@]} / 2 )) res dirs; -I $fw"
