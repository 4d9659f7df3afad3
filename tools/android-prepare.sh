#!/bin/bash
# Build step: puts the classes of each unpacked AAR on the class path, then links the app's and every AAR's
# resources with Debian's aapt in one call (final ids, R for the app and each AAR package) and writes the
# config that tells Robolectric where the manifest and the resources are.
set -e
T=$1; B=$2
GEN=$T/generated-sources/r; mkdir -p "$GEN" "$T/classes/com/android/tools"
res=(); pkgs=()
for a in "$T"/aar/*.aar; do
  d=${a%.aar}/
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  for j in "$d"classes.jar "$d"libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes" -x 'META-INF/*' 'module-info.class' || [ $? = 11 ]; fi
  done
  if [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ]; then
    find "$d"res -path '*values*' -name '*.xml' -exec sed -i 's|<id name=\("[^"]*"\) */>|<item type="id" name=\1/>|g' {} +
    res+=(-S "$d"res)
  fi
  if [ -s "$d"R.txt ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -J "$GEN" -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res[@]}" \
  -A "$B/src/main/assets" --auto-add-overlay ${extra:+--extra-packages $extra} \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.quarotec.androidp2pclientwithlt
PROPS
