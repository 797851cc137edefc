#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the support library's AARs onto the class
# path, builds R and the resource apk with aapt, and writes Robolectric's test_config.properties.
# Usage: android-build.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")" && pwd)
res=(-S "$base/src/main/res")
mkdir -p "$target/classes" "$target/aar-test-classes" "$target/generated-sources/r" \
    "$target/test-classes/com/android/tools"
for aar in "$target"/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -q "$aar" -d "$dir"
    case $(basename "$aar") in
        androidx.*) classes=$target/aar-test-classes ;;
        *) classes=$target/classes; [ -d "$dir/res" ] && res+=(-S "$dir/res") ;;
    esac
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.caltaren.passportphotomaker
PROPS
