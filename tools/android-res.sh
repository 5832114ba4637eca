#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources:  bash tools/android-res.sh <project.build.directory> <project.basedir>
#  1. unpack classes.jar (+ libs/*.jar) of every AAR in target/aars into target/classes
#  2. compile src/main/res + all AAR res/ with Debian's aapt (v1) against Android 10's framework-res.apk
#     -> target/app-res.apk (resources.arsc + binary manifest + res) and library R classes in
#        target/generated-sources/aapt (the app's own R is the hand-kept src/main/java/.../R.java)
#  3. write Robolectric's com/android/tools/test_config.properties (binary resources from that apk)
set -euo pipefail
shopt -s nullglob
T=$(mkdir -p "$1" && cd "$1" && pwd); B=$(cd "${2:-$T/..}" && pwd)
APP_PKG=com.eltarex.stream
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
AARS=$T/aars X=$T/aar-extract CLS=$T/classes GEN=$T/generated-sources/aapt
command -v aapt >/dev/null && [ -f $FRAMEWORK ] || { echo "need: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
rm -rf "$X" "$GEN"; mkdir -p "$X" "$CLS" "$GEN"

S_ARGS=(); PKGS=()
for aar in "$AARS"/*.aar; do
  n=$(basename "$aar" .aar); d=$X/$n; mkdir -p "$d"
  unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
  for j in "$d"/classes.ja[r] "$d"/libs/*.jar; do
    unzip -qo "$j" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' -d "$CLS" 2>/dev/null || true
  done
  if [ -d "$d/res" ] && [ -s "$d/R.txt" ]; then
    # aapt 10 (API 29) rejects attributes added after API 29; drop the qualifier dirs that use them
    rm -rf "$d"/res/*-v3[0-9]*
    # aapt2-only syntax -> aapt1: <id name="x"/> becomes <item type="id" name="x"/>
    { grep -rlE '<id name=' "$d/res" || true; } | xargs -r sed -i -E 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g'
    { grep -rlE 'android:(lStar)' "$d/res" || true; } | xargs -r sed -i -E -e 's/ android:lStar="[^"]*"//g' -e '/<attr name="android:lStar"[[:space:]]*\/>/d'
    S_ARGS+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# app resources: copy src/main/res and derive res/values/public.xml from the hand-kept R.java, so aapt
# assigns exactly the kept ids (style fields: '_' -> '.', e.g. Theme_App_Starting -> Theme.App.Starting)
APP_RES=$T/app-res; rm -rf "$APP_RES"; cp -r "$B/src/main/res" "$APP_RES"
KEPT_R=$B/src/main/java/${APP_PKG//.//}/R.java
if [ ! -f "$APP_RES/values/public.xml" ]; then
  awk 'BEGIN { print "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>" }
       /static final class [a-z]+ *\{/ { match($0, /class [a-z]+/); type = substr($0, RSTART + 6, RLENGTH - 6) }
       /public static int [A-Za-z0-9_]+ *= *0x[0-9a-fA-F]+;/ {
         name = $4; id = $6; sub(/;$/, "", id)
         if (type == "style") gsub(/_/, ".", name)
         printf "  <public type=\"%s\" name=\"%s\" id=\"%s\" />\n", type, name, id }
       END { print "</resources>" }' "$KEPT_R" > "$APP_RES/values/public.xml"
fi
ASSETS=; [ -d "$B/src/main/assets" ] && ASSETS=$B/src/main/assets
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" \
  -S "$APP_RES" "${S_ARGS[@]}" \
  -I "$FRAMEWORK" \
  ${ASSETS:+-A "$ASSETS"} \
  --extra-packages "$EXTRA" \
  -J "$GEN" -F "$T/app-res.apk"
# verify: every id of the kept R.java is what aapt put in the resource table
aapt dump resources "$T/app-res.apk" > "$T/app-res.dump"
sed -n 's/.*type="\([^"]*\)" name="\([^"]*\)" id="\([^"]*\)".*/\3 \1\/\2/p' "$APP_RES/values/public.xml" | while read -r id tn; do
  grep -q "spec resource $id $APP_PKG:$tn:" "$T/app-res.dump" || { echo "id mismatch: $tn expected $id" >&2; exit 1; }
done
# the app keeps its own R.java with fixed ids (res/values/public.xml pins them); drop aapt's copy
rm -f "$GEN/${APP_PKG//.//}/R.java"

mkdir -p "$T/generated-test-resources/robolectric/com/android/tools"
cat > "$T/generated-test-resources/robolectric/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/app-res.apk
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=$APP_PKG
PROPS
echo "android-res: ${#PKGS[@]} library res dirs, R classes for: $EXTRA" | cut -c1-300
