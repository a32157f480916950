#!/usr/bin/env bash
# Makes R.java for every R package the code imports, and the resource APK that Robolectric loads.
# Unzips each AAR beside itself (its classes.jar goes on the class path; its res/ to aapt).
# Arguments: the folder of unpacked AARs, Debian's framework-res.apk, the build folder.
set -euo pipefail
aars=$1; framework=$2; out=$3
here=$(cd "$(dirname "$0")/.." && pwd)
gen=$out/generated-sources/r
mkdir -p "$gen" "$out/test-classes/com/android/tools"
res=(-S "$here/src/main/res")
pkgs=com.sytalix.finance:com.dralevo.finance_loan_lib:com.dralevo.uilibrary:com.example.appupdate:com.hs.getpicture:com.zenraren.gps
for a in "$aars"/*.aar; do
  d=${a%.aar}
  [ "$d/AndroidManifest.xml" -nt "$a" ] || { rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -qo "$a"); touch "$d/AndroidManifest.xml"; }
done
for d in "$aars"/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs=$pkgs:$p
done
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$gen" -M "$here/src/main/AndroidManifest.xml" "${res[@]}" \
  -A "$here/src/main/assets" -I "$framework" --extra-packages "$pkgs" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$here/src/main/assets
android_custom_package=com.sytalix.ec
PROPS
