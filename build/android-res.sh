#!/bin/bash
# usage: android-res.sh <target dir> <basedir> <app package>
# Unpacks AARs (classes -> target/classes, androidx.test AARs -> target/test-classes), links all resources
# with Debian's aapt v1 against framework-res.apk (API 29), writes R.java for every AAR package and
# Robolectric's test_config.properties.
set -euo pipefail
T=$1; B=$2; PKG=$3
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools" "$T/res-staged"
explode() { mkdir -p "$2"; for f in "$1"/*.aar; do [ -f "$f" ] || continue; n=$(basename "$f" .aar)
  [ -d "$2/$n" ] || unzip -qo "$f" -d "$2/$n"; done; }
explode "$T/aar-files" "$T/aar"; [ -d "$T/aar-test-files" ] && explode "$T/aar-test-files" "$T/aar-test"
unpack_classes() { for j in "$1"/*/classes.jar "$1"/*/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  rm -rf "$2/META-INF/MANIFEST.MF" "$2/META-INF/versions" "$2/module-info.class"; }
unpack_classes "$T/aar" "$T/classes"; [ -d "$T/aar-test" ] && unpack_classes "$T/aar-test" "$T/test-classes"
# Each AAR's res/ is staged with two rewrites aapt v1 needs:
#  - <id name="x"/> (aapt2-only shorthand) -> <item type="id" name="x"/>
#  - androidx.core's <attr name="android:lStar"/> (API 31, unknown to framework-res 29) -> a local float
#    attr "android_lStar", so R.styleable.ColorStateListItem_android_lStar still exists (no NoSuchFieldError)
#    and points at an attribute no XML sets (ColorStateListInflaterCompat then falls back to app:lStar).
res=(-S "$B/src/main/res"); pkgs=()
for d in "$T"/aar/*/; do
  n=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    s="$T/res-staged/$n"
    if [ ! -d "$s" ]; then
      rm -rf "$s.tmp"; cp -r "$d/res" "$s.tmp"
      find "$s.tmp" -path '*/values*/*.xml' -exec perl -0pi -e \
        's{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g; s{<attr name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g' {} +
      mv "$s.tmp" "$s"
    fi
    res+=(-S "$s")
  fi
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
  if [ -n "$p" ] && [ -s "$d/R.txt" ]; then pkgs+=("$p"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$PKG" | paste -sd: -)
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
rm -rf "$T/generated-sources/r"/*
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -I "$FW" "${res[@]}" "${assets[@]}" \
  -J "$T/generated-sources/r" --extra-packages "$extra" --min-sdk-version 21 --target-sdk-version 34 \
  -0 db -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
P
echo "android-res: $(ls "$T"/aar | wc -l) AARs, R for $(echo "$extra" | tr ':' '\n' | wc -l) packages"
