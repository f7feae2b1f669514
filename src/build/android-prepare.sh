#!/usr/bin/env bash
# Android half of the Maven build; run by exec-maven-plugin in the generate-sources phase,
# from the project root, after maven-dependency-plugin has copied the AARs to
#   target/aar/main/*.aar   (compile-scope AARs: the support library and what it pulls in)
#   target/aar/test/*.aar   (test-scope AARs: androidx.test:monitor, brought by Robolectric)
# It makes:
#   target/aar/exploded/<groupId.artifactId>/     each AAR unpacked
#   target/classes/                               classes of the main AARs (classes.jar, libs/*.jar)
#   target/test-classes/                          classes of the test AARs
#   target/generated-sources/r/**/R.java          R for the app and for each AAR package with a non-empty R.txt
#   target/android/resources.ap_                  compiled resources + manifest, for Robolectric
# Usage: android-prepare.sh TARGET_DIR [EXTRA_R_PACKAGES]   (EXTRA_R_PACKAGES: a:b:c, more packages
#        to get an R class, e.g. those of library code kept in src/main/java without its own R.java)
# Needs: aapt and /usr/share/android-framework-res/framework-res.apk (Debian: apt-get install aapt android-framework-res).
set -euo pipefail

T=${1:-target}
EXTRA_R=${2:-}
MANIFEST=src/main/AndroidManifest.xml
RES=src/main/res
ASSETS=src/main/assets
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
RDIR=$T/generated-sources/r
APK=$T/android/resources.ap_

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

unzip_into() { # archive dir
  local archive=$1 dir=$2
  mkdir -p "$dir"
  if command -v unzip >/dev/null; then
    unzip -qo "$archive" -d "$dir"
  else
    archive=$(cd "$(dirname "$archive")" && pwd)/$(basename "$archive")
    (cd "$dir" && jar xf "$archive")
  fi
}

# 1. unpack each AAR once (again when the .aar is newer); its jars go into the class folder
explode() { # main|test class-folder
  local aar name dir stamp jar
  for aar in "$T/aar/$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$T/aar/exploded/$name
    stamp=$2/.aar-stamps/$name
    if [ ! -f "$stamp" ] || [ "$aar" -nt "$stamp" ]; then
      rm -rf "$dir"
      unzip_into "$aar" "$dir"
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip_into "$jar" "$2"
      done
      mkdir -p "$(dirname "$stamp")" && touch "$stamp"
    fi
  done
}
explode main "$T/classes"
explode test "$T/test-classes"

# 2. aapt: app resources first (first -S wins), then each main AAR's res/ as an overlay
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
S=(-S "$RES")
pkgs=()
for aar in "$T/aar/main"/*.aar; do
  [ -e "$aar" ] || continue
  dir=$T/aar/exploded/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && S+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    # not for the app itself, nor for a package whose R.java is already in the sources
    [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && [ ! -f "src/main/java/${pkg//.//}/R.java" ] && pkgs+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" ${EXTRA_R:+${EXTRA_R//:/ }} | sed '/^$/d' | sort -u | paste -sd: -)
A=(); [ -d "$ASSETS" ] && A=(-A "$ASSETS")

# skip aapt when nothing it reads is newer than its last output
if [ -f "$APK" ] && [ -d "$RDIR" ] && [ -z "$(find "$MANIFEST" "$RES" ${A[@]+"$ASSETS"} "$T/aar/exploded" -newer "$APK" -print -quit)" ]; then
  exit 0
fi
rm -rf "$RDIR" && mkdir -p "$RDIR" "$(dirname "$APK")"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${S[@]}" ${A[@]+"${A[@]}"} \
  -I "$FRAMEWORK" \
  -J "$RDIR" ${extra:+--extra-packages "$extra"} \
  -F "$APK"
# aapt writes a Manifest class for the permissions the manifest declares; the sources hold it already
[ -f "src/main/java/${app_pkg//.//}/Manifest.java" ] && rm -f "$RDIR/${app_pkg//.//}/Manifest.java"
exit 0
