#!/bin/bash
# Build step run by Maven in generate-sources: unzips the AARs that copy-dependencies put into
# target/aars (test-only ones in target/aars/test), puts their classes on the class paths, makes R
# with Debian's aapt for the app's and the AARs' packages, and writes Robolectric's test config.
set -e
shopt -s nullglob
cd "$(dirname "$0")/target"
for a in aars/*.aar aars/test/*.aar; do
    d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
done
for j in aars/*/classes.jar aars/*/libs/*.jar; do unzip -qo "$j" -d classes; done
for j in aars/test/*/classes.jar aars/test/*/libs/*.jar; do unzip -qo "$j" -d test-classes; done
packages=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' aars/*/AndroidManifest.xml | sort -u | tr '\n' ':')
res=()
for r in aars/*/res; do
    # androidx res clash with the support library's attributes; their classes alone are used.
    case $r in aars/androidx.*) ;; *) res+=(-S "$r") ;; esac
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
    -J generated-sources/r -F resources.ap_ \
    --extra-packages "${packages}cn.valratia:com.brirovio.sina.libcommon:com.tg.kid:com.geetest.sdk"
base=$(cd .. && pwd)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.yaochi.live\n' \
    "$base/src/main/AndroidManifest.xml" "$base/target/resources.ap_" \
    > test-classes/com/android/tools/test_config.properties
