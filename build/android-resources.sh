#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (their classes onto the class path, their res
# for aapt) and runs Debian's aapt: R.java for the app and each library, and the resources apk
# that Robolectric loads. Called by the pom in generate-sources; usage: android-resources.sh <target> <package>
set -euo pipefail
T=$1 PACKAGE=$2 BASE=$(cd "$(dirname "$0")/.." && pwd)
X=$T/aar-unpacked
mkdir -p "$X" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

unpack() { # <aar dir> <class output dir>
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$X/$(basename "$aar" .aar)
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$2"
    done
  done
  return 0
}
rm -rf "$X"
unpack "$T/aar" "$T/classes"
unpack "$T/aar-test" "$T/test-classes"

resources=() packages=()
for d in "$X"/*/; do
  [ -d "$d/res" ] && resources+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
extra=$(printf '%s\n' "${packages[@]}" | grep -vx "$PACKAGE" | sort -u | paste -sd:)

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$BASE/src/main/res" "${resources[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
