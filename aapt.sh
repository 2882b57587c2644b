#!/usr/bin/env bash
# Does what Android's build would: unpacks the AARs that Maven copied to target/aar, puts their
# classes in target/classes, where Maven's class paths have them, and links the app's,
# the stand-ins' and the AARs' resources with Debian's aapt into R classes and the resource APK that
# Robolectric reads. Maven runs it in generate-sources.
set -euo pipefail
cd "$(dirname "$0")"
T=target; A=$T/aar
if [ ! -f $A/unpacked ]; then
  for f in $A/*.aar; do d=${f%.aar}; rm -rf "$d"; unzip -qo "$f" -d "$d"; done
  # lifecycle and savedstate declare ids in a form that aapt refuses
  sed -i -E 's|<id name="([^"]+)"\s*/>|<item type="id" name="\1"/>|g' $A/*/res/values/values.xml
  for j in $A/*/classes.jar $A/*/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  touch $A/unpacked
fi
res=(-S src/main/res -S stubs/res)
pkgs=com.just.agentweb
for d in $A/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
  -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_custom_package=com.easy.download.pinrest\n' "$PWD/$T/resources.ap_" \
  > $T/test-classes/com/android/tools/test_config.properties
