#!/usr/bin/env bash
# Run by Maven (generate-sources) after the AARs are copied into target/aars (main) and
# target/test-aars (test): unpacks them, puts their classes on the class paths, makes R for the app and for each
# library package with Debian's aapt, and writes the file Robolectric finds the app's resources by.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
for aar in $T/aars/*.aar $T/test-aars/*.aar; do rm -rf "${aar%.aar}"; unzip -qo "$aar" -d "${aar%.aar}"; done
for jar in $T/aars/*/classes.jar $T/aars/*/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes; done
for jar in $T/test-aars/*/classes.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $T/test-classes; done
res=() packages=()
for aar in $T/aars/*/; do
    [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && res+=(-S "$aar/res")
    if [ -s "$aar/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    ${extra:+--extra-packages "$extra"} -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.mellevel.develop.mellevel
PROPS
