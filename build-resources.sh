#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs' classes onto the class paths, then has
# Debian's aapt make R.java and the resource apk, and points Robolectric at that apk.
# Arguments: target dir, framework-res.apk, R.java dir, resource apk.
set -eu
T=$1 FRAMEWORK=$2 GEN=$3 APK=$4
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$GEN"
unpack() { # $1 aars/ subfolder, $2 class folder
  for a in "$T"/aars/"$1"/*.aar; do
    d=$T/aars/x/$1/$(basename "$a" .aar)
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -x 'META-INF/*' -d "$T/$2"; fi
    done
  done
}
unpack main classes
unpack test test-classes
RES=() PKGS=()
for d in "$T"/aars/x/main/*; do
  if [ -d "$d/res" ]; then RES+=(-S "$d/res"); fi
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${RES[@]}" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -A src/main/assets -J "$GEN" -F "$APK"
echo "android_resource_apk=$APK" > "$T/test-classes/com/android/tools/test_config.properties"
