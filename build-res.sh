#!/usr/bin/env bash
# Makes R.java and the resource apk with Debian's aapt, and puts the classes of the unpacked AARs
# on the class path (support library in target/classes, androidx.test in target/test-classes).
# Run by Maven in generate-sources, after the AARs are copied into target/aar (repository layout,
# so that artifacts of one name in two groups stay apart).
set -euo pipefail
cd "$(dirname "$0")"
target=$1
res_args=(-S src/main/res)
packages=com.lanlador.framework
for file in $(find "$target/aar" -name '*.aar' | sort); do
  aar=${file%.aar}
  rm -rf "$aar" && mkdir -p "$aar" && (cd "$aar" && jar xf "$file" classes.jar res AndroidManifest.xml)
  case "$aar" in */androidx/test/*) dest=$target/test-classes ;; *) dest=$target/classes ;; esac
  mkdir -p "$dest"
  [ -f "$aar/classes.jar" ] && (cd "$dest" && jar xf "$aar/classes.jar" && rm -rf META-INF)
  [ "$dest" = "$target/classes" ] || continue
  [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
  packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
done
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" --extra-packages "$packages"
# The project's own Manifest.java stands; aapt's copies are dropped.
find "$target/generated-sources/r" -name Manifest.java -delete
