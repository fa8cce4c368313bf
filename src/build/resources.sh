#!/usr/bin/env bash
# Unpacks the .aar libraries that Maven copied to target/aar, puts their classes into target/classes,
# compiles the app's and the libraries' resources with aapt into R classes and a resource apk, and
# tells Robolectric where the manifest and that apk are.
set -euo pipefail
t=target
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=()
for aar in $t/aar/*.aar; do
    d=${aar%.aar}
    rm -rf "$d"
    unzip -q -o "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d $t/classes -x 'META-INF/*'; fi
    if [ -f "$d/res/values/values.xml" ]; then
        # Debian's aapt (API 29) reads neither the <id/> shorthand nor android:lStar (API 31).
        sed -i -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
            -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|g' "$d/res/values/values.xml"
    fi
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
done
packages=androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.fragment:androidx.activity
packages=$packages:androidx.recyclerview:androidx.savedstate:androidx.lifecycle.runtime
packages=$packages:androidx.lifecycle.viewmodel:androidx.startup:androidx.customview.poolingcontainer
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -J $t/generated-sources/r --extra-packages $packages -F $t/anivar.apk
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/anivar.apk" > $t/test-classes/com/android/tools/test_config.properties
