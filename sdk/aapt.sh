#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, then makes the resource APK and the R classes
# with Debian's aapt, and writes the test config that points Robolectric at them.
# Usage: aapt.sh ROOT TARGET
set -euo pipefail
root=$1; target=$2
aars=$target/aar; classes=$target/aar-classes; gen=$target/generated-sources/r
mkdir -p "$classes" "$gen" "$target/test-config/com/android/tools"
res_args=(-S "$root/src/main/res"); extra=ppkk.vender.utilcode
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir=$aars/x/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
  fi
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    case "$pkg" in ""|com.blankj.utilcode) ;; *) extra="$extra:$pkg";; esac
  fi
done
# utilcode is relocated: its layout names its own view class under the relocated package
for f in "$aars"/x/utilcode*/res/layout/utils_toast_view.xml; do
  [ -f "$f" ] && sed -i 's/com\.blankj\.utilcode\./ppkk.vender.utilcode./g' "$f"
done
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -A "$root/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
  --custom-package ppkk.hnxd.pksuper --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=ppkk.hnxd.pksuper
PROPS
