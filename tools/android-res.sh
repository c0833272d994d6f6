#!/usr/bin/env bash
# Android resources without the Android Gradle plugin, with Debian's aapt2 (the same on Arm and x86):
# unpacks the AARs that maven-dependency-plugin copied to target/aars (their classes into
# target/classes, test-only ones into target/test-classes), compiles each AAR's res/ and the app's,
# links them into one resources apk with R classes for the app and every library package, and points
# Robolectric at the result.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-x" "$T/res-z" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/res-z" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

# Framework attributes that this framework-res.apk (API 29) knows; a library's use of a newer one
# becomes a local attribute of the same R field name (android:lStar -> android_lStar).
known=" $(aapt2 dump resources "$FW" | sed -n 's/^ *resource 0x0101[0-9a-f]* attr\/\([A-Za-z0-9_]*\).*/\1/p' | tr '\n' ' ') "

packages=()
zips=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-x/$name"
  unzip -q -o "$aar" -d "$dir"
  out="$T/classes"
  case "$name" in androidx.test*) out="$T/test-classes" ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qq -o "$jar" -x 'META-INF/MANIFEST.MF' -d "$out" || [ $? = 11 ]; fi
  done
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    for f in $(grep -rl '<attr name="android:' "$dir/res" || true); do
      for a in $(sed -n 's/.*<attr name="android:\([A-Za-z0-9_]*\)".*/\1/p' "$f" | sort -u); do
        case "$known" in *" $a "*) ;; *)
          sed -i "s|<attr name=\"android:$a\"[^>]*/>|<attr format=\"reference\|string\|integer\|boolean\|color\|float\|dimension\|fraction\" name=\"android_$a\"/>|" "$f" ;;
        esac
      done
    done
    aapt2 compile --dir "$dir/res" -o "$T/res-z/$name.zip"
    zips+=(-R "$T/res-z/$name.zip")
  fi
done
aapt2 compile --dir src/main/res -o "$T/res-z/app.zip"

aapt2 link -I "$FW" --manifest src/main/AndroidManifest.xml \
  --min-sdk-version 26 --target-sdk-version 34 --auto-add-overlay \
  "${zips[@]}" -R "$T/res-z/app.zip" --stable-ids tools/stable-ids.txt \
  --java "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  --output-text-symbols "$T/R.txt" -o "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.caldalia.app
PROPS
