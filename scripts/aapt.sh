#!/usr/bin/env bash
# Runs Debian's aapt over the app's resources and those of the AARs that scripts/prepare-android.sh
# unpacked into target/aar: R classes into target/generated-sources/r, the resource package into target/resources.ap_, and Robolectric's
# com/android/tools/test_config.properties into target/test-classes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res_args=()
packages=(com.umeng)
for dir in "$T"/aar/*/; do
  dir=${dir%/}
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ "$pkg" != androidx.lifecycle.viewmodel.savedstate ] && packages+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I "$FRAMEWORK" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
base=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$T/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.zenbevia.gk
PROPS
